/*
 * Declares the accessor contract for an alert or notification record kept in Realm, with a
 * realmGet$ reader and a realmSet$ writer of the same type for each stored field. Most fields are
 * strings; notidate and notiDateTimeObj carry java.util.Date values and isObsolete a primitive
 * boolean.
 */
package io.realm;

import java.util.Date;

public interface AlertRealmProxyInterface {
    public String realmGet$dateCreated();
    public void realmSet$dateCreated(String value);
    public String realmGet$dateModified();
    public void realmSet$dateModified(String value);
    public String realmGet$notitext();
    public void realmSet$notitext(String value);
    public String realmGet$notititle();
    public void realmSet$notititle(String value);
    /**
     * datecreated and datemodified differ from dateCreated and dateModified only in letter case,
     * so they are separate fields with separate accessors, and writing one leaves the other
     * unchanged.
     */
    public String realmGet$datecreated();
    public void realmSet$datecreated(String value);
    public String realmGet$datemodified();
    public void realmSet$datemodified(String value);
    public String realmGet$notitime();
    public void realmSet$notitime(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$archive();
    public void realmSet$archive(String value);
    public String realmGet$to();
    public void realmSet$to(String value);
    public String realmGet$notidatetime();
    public void realmSet$notidatetime(String value);
    public String realmGet$event();
    public void realmSet$event(String value);
    public Date realmGet$notidate();
    public void realmSet$notidate(Date value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    /**
     * As a primitive boolean, isObsolete cannot hold null, unlike the String and Date fields.
     */
    public boolean realmGet$isObsolete();
    public void realmSet$isObsolete(boolean value);
    public String realmGet$notiTitle();
    public void realmSet$notiTitle(String value);
    public String realmGet$notiText();
    public void realmSet$notiText(String value);
    public String realmGet$notiDateTime();
    public void realmSet$notiDateTime(String value);
    public String realmGet$notiTime();
    public void realmSet$notiTime(String value);
    /**
     * notiDate is a String while notidate is a Date, so the two names hold different kinds of
     * value.
     */
    public String realmGet$notiDate();
    public void realmSet$notiDate(String value);
    public Date realmGet$notiDateTimeObj();
    public void realmSet$notiDateTimeObj(Date value);
}
