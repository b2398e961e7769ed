/*
 * Declares Realm accessor pairs for an exhibitor-event record, one realmGet$ and one realmSet$ per
 * field, all of them String-typed. Personal details (name, company, designation, nationality,
 * user, password) and event links (event, eventtitle, exhibitor) are all kept as strings.
 */
package io.realm;

public interface ExhibitorEventRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$exhibitorname();
    public void realmSet$exhibitorname(String value);
    public String realmGet$designation();
    public void realmSet$designation(String value);
    public String realmGet$dateModified();
    public void realmSet$dateModified(String value);
    public String realmGet$nationality();
    public void realmSet$nationality(String value);
    public String realmGet$user();
    public void realmSet$user(String value);
    public String realmGet$event();
    public void realmSet$event(String value);
    public String realmGet$exhibitor();
    public void realmSet$exhibitor(String value);
    /**
     * datecreated, datemodified, eventtitle and exhibitorname are distinct from dateCreated,
     * dateModified, eventTitle and exhibitorName, which differ only in letter case; each has its
     * own accessor pair and its own stored value.
     */
    public String realmGet$datecreated();
    public void realmSet$datecreated(String value);
    public String realmGet$datemodified();
    public void realmSet$datemodified(String value);
    public String realmGet$eventtitle();
    public void realmSet$eventtitle(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$exhibitorName();
    public void realmSet$exhibitorName(String value);
    public String realmGet$eventTitle();
    public void realmSet$eventTitle(String value);
    public String realmGet$dateCreated();
    public void realmSet$dateCreated(String value);
}
