/*
 * Declares Realm accessor pairs for one voucher redemption entry, the element type of a voucher's
 * redeemedBy list. Every field is a String, including amount and redemptionDate, and merchantID
 * and visitorID refer to the parties by id text.
 */
package io.realm;

public interface VoucherRedeemmedByRealmProxyInterface {
    public String realmGet$amount();
    public void realmSet$amount(String value);
    public String realmGet$merchantID();
    public void realmSet$merchantID(String value);
    public String realmGet$redemptionDate();
    public void realmSet$redemptionDate(String value);
    public String realmGet$voucherCode();
    public void realmSet$voucherCode(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$visitorID();
    public void realmSet$visitorID(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$dateCreated();
    public void realmSet$dateCreated(String value);
}
