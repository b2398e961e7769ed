/*
 * Builds the server's JSON API URLs from SERVER_URL, a plugin name and the app id, and sends the
 * two request shapes the models share. postRecord posts a JSON body, and on a success status with
 * a data object it writes that object into GoApplication.realm before calling the callback.
 * fetchList gets a JSON array, upserts each element as the model, then runs the caller's query on
 * the stored rows. Both add the request to GoApplication's queue and return at once, so the answer
 * arrives later through the listeners.
 */
package com.od.go40scanner.Utils;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.callbacks.FetchCallBack;
import com.od.go40scanner.callbacks.StatusCallBack;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * URLs of the server's JSON API plugins, and the two request shapes that the models share.
 */
public class Api {

    /**
     * Address of the server, ending in "/". Not final, so a test or a build can point it elsewhere.
     */
    public static String SERVER_URL = "http://localhost:8080/";

    private static String service(String pluginName) {
        return SERVER_URL + "jw/web/json/plugin/" + pluginName + "/service?appId=" + AppConstants.JOGET_APP_ID;
    }

    private static String list(String listId) {
        // The list id is appended as it is, with no encoding, unlike the user-supplied values
        // below.
        return service(AppConstants.JSON_API_NAME) + "&listId=" + listId;
    }

    public static String urlFetchEvents() {
        return service(AppConstants.JSON_API_NAME) + "&action=events";
    }

    public static String urlCheckGiftAvailability() {
        return service(AppConstants.JSON_API_NAME) + "&action=checkGiftAvailability";
    }

    public static String urlVoucherList() {
        return list(AppConstants.VoucherListId);
    }

    public static String urlRedemptioList(String merchantEmail) {
        // Uri.encode percent-escapes characters such as "@" and "+" in the email, so they reach
        // the server as part of the value.
        return list(AppConstants.RedeemptionListId) + "&merchantID=" + Uri.encode(merchantEmail);
    }

    public static String urlUserList(String email, String password) {
        // Both values are encoded, so an "&" or "=" inside a password stays in the value and does
        // not start a new parameter.
        return list(AppConstants.UserListId) + "&" + AppConstants.EMAIL + "=" + Uri.encode(email)
                + "&" + AppConstants.PASSWORD + "=" + Uri.encode(password);
    }

    public static String urlAlertList() {
        return list(AppConstants.ArticlesListId);
    }

    /**
     * Create and update requests of the CUD plugin; the table and operation are in the payload.
     */
    public static String urlSaveRecord() {
        return service(AppConstants.JSON_CUD_API_NAME);
    }

    /**
     * Posts the payload. A "success" answer's data is stored as the given model before the callback
     * gets the answer. Any other answer goes to failure with its errorMessage, or, with
     * errorIsAnswer, to success as it is.
     */
    public static void postRecord(String url, JSONObject payload, final Class<? extends RealmObject> model,
                                  final boolean errorIsAnswer, final StatusCallBack callBack) {
        Log.i(AppConstants.TAG, "postRecord " + url + " " + payload);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, payload,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optJSONObject gives null when "data" is missing or is not an object, so
                        // a success without a data object falls to the later branches.
                        final JSONObject data = response.optJSONObject("data");
                        // equalsIgnoreCase also accepts "SUCCESS". Calling it on the literal means
                        // a missing status, which optString turns into "", simply fails the test.
                        if ("success".equalsIgnoreCase(response.optString("status")) && data != null) {
                            // The transaction commits before callBack.success runs, so the
                            // callback can already query the stored record.
                            GoApplication.realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // This matches on the model's primary key, so a stored row
                                    // with the same id is updated in place rather than added
                                    // again. It needs a model with a primary key.
                                    realm.createOrUpdateObjectFromJson(model, data);
                                }
                            });
                            callBack.success(response);
                        } else if (errorIsAnswer) {
                            // Nothing is stored on this path. The caller gets the raw answer and
                            // must read its status itself, as checkGiftAvailability's callers do
                            // with an "ERROR" answer.
                            callBack.success(response);
                        } else {
                            // optString gives "" when errorMessage is absent, so failure may get
                            // an empty string.
                            callBack.failure(response.optString("errorMessage"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // String.valueOf turns the error into text with its toString. A null error
                        // would become "null" rather than throw.
                        callBack.failure(String.valueOf(error));
                    }
                });
        GoApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Gets a list, stores or updates each row as the given model, then hands query.findAll() on.
     */
    public static void fetchList(final Realm realm, String url, final Class<? extends RealmObject> model,
                                 final RealmQuery query, final FetchCallBack callBack) {
        Log.i(AppConstants.TAG, "fetchList = " + url);
        JsonArrayRequest request = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        try {
                            // The write goes through the Realm the caller passed in. postRecord
                            // instead uses GoApplication.realm.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Rows that are stored but absent from this response are left
                                    // in place; only matching ids are updated.
                                    realm.createOrUpdateAllFromJson(model, response);
                                }
                            });
                        } catch (RuntimeException ex) {
                            callBack.fetchDidFail(ex);
                            return;
                        }
                        // The query is evaluated only now, after the commit, so its results
                        // include the rows just written.
                        callBack.fetchDidSucceed(query.findAll());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // VolleyError is an Exception, so it is handed on directly.
                        callBack.fetchDidFail(error);
                    }
                });
        GoApplication.getInstance().addToRequestQueue(request);
    }
}
