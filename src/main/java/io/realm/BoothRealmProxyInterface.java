/*
 * Declares Realm accessor pairs for a booth record, all String-typed, tying it to an event and a
 * merchant through the eventId and merchantId strings.
 */
package io.realm;

public interface BoothRealmProxyInterface {
    public String realmGet$overview();
    public void realmSet$overview(String value);
    public String realmGet$eventId();
    public void realmSet$eventId(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$merchantId();
    public void realmSet$merchantId(String value);
}
