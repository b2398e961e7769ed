package com.od.go40scanner.vouchers;

import android.app.Activity;

import com.od.go40scanner.GoApplication;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.Utils.JSONPayloadManager;
import com.od.go40scanner.callbacks.FetchCallBack;
import com.od.go40scanner.callbacks.StatusCallBack;
import com.od.go40scanner.user.User;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

/**
 * A free gift of an event. isExpired is "Yes" or "No"; voucherAssigned names who may get it.
 */
public class Voucher extends RealmObject {
    @PrimaryKey
    String id;

    String title;
    String amount;
    String event;
    String expiryType;
    String isExpired;
    String voucherAssigned;
    String assigneeMerchant;
    String voucherAssignedMerchant;
    RealmList<VoucherRedeemmedBy> redeemedBy;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public static Voucher getVoucherById(Realm realm, String id) {
        return realm.where(Voucher.class).equalTo("id", id).findFirst();
    }

    public static void fetchVouchers(Activity context, Realm realm, String url, RealmQuery query, FetchCallBack callBack) {
        Api.fetchList(realm, url, Voucher.class, query, callBack);
    }

    /**
     * A "success" answer carries the available voucher, which is stored; an "ERROR" answer is
     * handed on as it is.
     */
    public static void checkGiftAvailability(String url, JSONObject payload, StatusCallBack callBack) {
        Api.postRecord(url, payload, Voucher.class, true, callBack);
    }

    /**
     * Records the redemption with the given id for the signed-in merchant.
     */
    public static void redeemVoucher(String id, Voucher voucher, String visitorId, String visitorName, String eventId,
                                     String eventTitle, String boothId, String boothName, StatusCallBack callBack) {
        String merchantEmail = User.getCurrentUser(GoApplication.realm).getEmail();
        Api.postRecord(Api.urlSaveRecord(), JSONPayloadManager.getInstance().getRedeemVoucherReqPayload(id, voucher,
                visitorId, visitorName, eventId, eventTitle, boothId, boothName, merchantEmail),
                VoucherRedeemmedBy.class, false, callBack);
    }

    /**
     * Adds the redemption to the voucher's redeemedBy; the updated voucher is stored.
     */
    public static void updateVoucherRedeems(String id, String visitorId, Voucher voucher, StatusCallBack callBack) {
        Api.postRecord(Api.urlSaveRecord(), JSONPayloadManager.getInstance()
                .getUpdateVoucherRedeemsReqPayload(id, visitorId, voucher), Voucher.class, false, callBack);
    }
}
