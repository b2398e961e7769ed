/*
 * Declares Realm field accessors for an attendance record linking a visitor to an event, a
 * merchant and a booth. Each link is held as a plain String id, and names and titles such as
 * visitorName and eventTitle are stored alongside as strings instead of being read from linked
 * objects.
 */
package io.realm;

public interface AttendanceRealmProxyInterface {
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    public String realmGet$visitorId();
    public void realmSet$visitorId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$merchantName();
    public void realmSet$merchantName(String value);
    public String realmGet$eventTitle();
    public void realmSet$eventTitle(String value);
    public String realmGet$eventOrganizer();
    public void realmSet$eventOrganizer(String value);
    public String realmGet$visitorName();
    public void realmSet$visitorName(String value);
    public String realmGet$merchantId();
    public void realmSet$merchantId(String value);
    public String realmGet$booth();
    public void realmSet$booth(String value);
}
