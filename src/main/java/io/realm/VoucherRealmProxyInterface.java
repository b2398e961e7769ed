/*
 * Declares Realm accessor pairs for a voucher record. Every field is a string apart from
 * redeemedBy, a RealmList of VoucherRedeemmedBy entries, so a voucher holds its redemption records
 * as a list of linked objects rather than as ids.
 */
package io.realm;

import com.od.go40scanner.vouchers.VoucherRedeemmedBy;

public interface VoucherRealmProxyInterface {
    public String realmGet$amount();
    public void realmSet$amount(String value);
    public RealmList<VoucherRedeemmedBy> realmGet$redeemedBy();
    public void realmSet$redeemedBy(RealmList<VoucherRedeemmedBy> value);
    public String realmGet$expiryType();
    public void realmSet$expiryType(String value);
    /**
     * isExpired is typed as a String rather than a boolean, so it can also be null.
     */
    public String realmGet$isExpired();
    public void realmSet$isExpired(String value);
    public String realmGet$event();
    public void realmSet$event(String value);
    public String realmGet$assigneeMerchant();
    public void realmSet$assigneeMerchant(String value);
    public String realmGet$voucherAssignedMerchant();
    public void realmSet$voucherAssignedMerchant(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$voucherAssigned();
    public void realmSet$voucherAssigned(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
