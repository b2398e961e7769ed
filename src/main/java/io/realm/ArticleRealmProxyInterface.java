/*
 * Declares the read and write accessor pairs for an article record stored in Realm, one pair per
 * field, with the same value type on getter and setter. Most fields are strings, startDate and
 * endDate are java.util.Date, and featured, enableSocialMediaSharing and isObsolete are primitive
 * booleans.
 */
package io.realm;

import java.util.Date;

public interface ArticleRealmProxyInterface {
    public String realmGet$articleContentImage();
    public void realmSet$articleContentImage(String value);
    public String realmGet$articleSummaryImage();
    public void realmSet$articleSummaryImage(String value);
    public String realmGet$active();
    public void realmSet$active(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$featured();
    public void realmSet$featured(boolean value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$from();
    public void realmSet$from(String value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    /**
     * sortingSequence is typed as a String, so if it is ordered as text, "10" comes before "9".
     */
    public String realmGet$sortingSequence();
    public void realmSet$sortingSequence(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$enableSocialMediaSharing();
    public void realmSet$enableSocialMediaSharing(boolean value);
    public String realmGet$socialMediaMessage();
    public void realmSet$socialMediaMessage(String value);
    public String realmGet$socialMediaImage();
    public void realmSet$socialMediaImage(String value);
    public boolean realmGet$isObsolete();
    public void realmSet$isObsolete(boolean value);
}
