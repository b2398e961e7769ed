/*
 * A Realm-stored record of one voucher redemption, keyed by id, with read accessors for its
 * fields. fetchRedeemption adds nothing of its own: it passes the Realm, URL, query and callback
 * to Api.fetchList along with this class.
 */
package com.od.go40scanner.vouchers;

import android.app.Activity;

import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.callbacks.FetchCallBack;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

/**
 * One redemption of a voucher: which merchant gave it to which visitor, and when.
 */
public class VoucherRedeemmedBy extends RealmObject {
    /**
     * Realm keeps id unique among stored redemptions, so two objects with the same id can't be
     * stored as two rows.
     */
    @PrimaryKey
    String id;

    /**
     * Amount and dates are plain strings on this class; nothing here parses or checks them.
     */
    String voucherCode;
    String title;
    String amount;
    String merchantID;
    String visitorID;
    String redemptionDate;
    String dateCreated;

    public String getId() {
        return id;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getVisitorID() {
        return visitorID;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public static void fetchRedeemption(Activity context, Realm realm, String url, RealmQuery query, FetchCallBack callBack) {
        Api.fetchList(realm, url, VoucherRedeemmedBy.class, query, callBack);
    }
}
