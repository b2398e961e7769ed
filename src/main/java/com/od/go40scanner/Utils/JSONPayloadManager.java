/*
 * Builds the org.json bodies the app posts, all through one helper that turns an ordered list of
 * keys and values into an object. Record bodies nest the row's fields under "data" beside appId,
 * tableName and operation. The event and attendance payloads read the signed-in user from Realm.
 * The instance holds no state, and the singleton only shares one object between callers.
 */
package com.od.go40scanner.Utils;

import com.od.go40scanner.GoApplication;
import com.od.go40scanner.user.User;
import com.od.go40scanner.vouchers.Voucher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies that the app posts. Record payloads name the table and the operation
 * (AppConstants.DB_OP_CREATE or DB_OP_UPDATE) and carry the record under "data".
 */
public class JSONPayloadManager {

    private static JSONPayloadManager instance;

    /**
     * synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized JSONPayloadManager getInstance() {
        if (instance == null) {
            instance = new JSONPayloadManager();
        }
        return instance;
    }

    /**
     * Key and value pairs, in order, as one JSON object.
     */
    private JSONObject payload(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Steps over pairs: ("a", 1, "b", 2) puts a→1, then b→2. The count must be even,
            // because with an odd count the last key's i + 1 is past the end and throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // On Android's JSONObject a null value removes the key instead of storing it, so a
                // null field is absent from the body. Each key must be a String or the cast
                // throws.
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // On a JSONException the loop stops at that pair, and the pairs put before it are
            // still returned.
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject recordPayload(String tableName, String operation, JSONObject data) {
        return payload("appId", AppConstants.JOGET_APP_ID, "tableName", tableName, "operation", operation, "data", data);
    }

    /**
     * The events where the signed-in merchant has a booth, and those booths.
     */
    public JSONObject getFetchEventReqPayload() {
        User user = User.getCurrentUser(GoApplication.realm);
        // Needs a signed-in user, because getCurrentUser gives null otherwise and getId would then
        // throw.
        return payload("appId", AppConstants.JOGET_APP_ID, "merchantId", user.getId());
    }

    public JSONObject getCheckGiftAvailabilityReqPayload(String eventId, String merchantEmail, String visitorId) {
        // The keys are spelled "merchantID" and "visitorID" here, while the attendance body uses
        // "merchantId" and "visitorId", so each spelling must match what its endpoint reads.
        return payload("appId", AppConstants.JOGET_APP_ID, AppConstants.KEY_EVENT_ID, eventId,
                "merchantID", merchantEmail, "visitorID", visitorId);
    }

    public JSONObject getAttendanceReqPayload(String id, String eventId, String eventTitle, String eventOrganizer,
                                              String visitorEmail, String visitorName, String boothName, User merchant) {
        // The attendance's "visitorId" field is filled with the visitor's email.
        return recordPayload(AppConstants.ATTENDANCE_TABLE, AppConstants.DB_OP_CREATE, payload(
                "id", id, "eventId", eventId, "eventTitle", eventTitle, "eventOrganizer", eventOrganizer,
                "visitorId", visitorEmail, "visitorName", visitorName, "booth", boothName,
                "merchantId", merchant.getId(), "merchantName", merchant.getName()));
    }

    public JSONObject getRedeemVoucherReqPayload(String id, Voucher voucher, String visitorId, String visitorName,
                                                 String eventId, String eventTitle, String boothId, String boothName,
                                                 String merchantEmail) {
        // The voucher's id goes out as "voucherCode". The merchant is identified here by email,
        // not by the user id the attendance body uses.
        return recordPayload(AppConstants.REDEEMPTION_TABLE, AppConstants.DB_OP_CREATE, payload(
                "id", id, "voucherCode", voucher.getId(), "title", voucher.getTitle(), "amount", voucher.getAmount(),
                "merchantID", merchantEmail, "visitorID", visitorId, "visitorName", visitorName,
                AppConstants.KEY_EVENT_ID, eventId, "eventTitle", eventTitle, "boothId", boothId, "boothName", boothName));
    }

    /**
     * Adds the redemption with this id to the voucher's redeemedBy.
     */
    public JSONObject getUpdateVoucherRedeemsReqPayload(String id, String visitorId, Voucher voucher) {
        // The data's id is the voucher's id, so the update targets the voucher row. "redeemedBy"
        // carries the redemption id passed in.
        return recordPayload(AppConstants.VOUCHER_TABLE, AppConstants.DB_OP_UPDATE, payload(
                "id", voucher.getId(), "redeemedBy", id, "visitorID", visitorId));
    }
}
