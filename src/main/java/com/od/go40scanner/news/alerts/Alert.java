/*
 * Stores server alerts in Realm and syncs them by mark and sweep. fetchAlerts requests a JSON
 * array through the application's Volley queue and parses it with Gson. When the array is not
 * empty, it flags every stored alert obsolete, writes each received alert with a parsed
 * notification time, then deletes whatever is still flagged. All of this runs in one Realm
 * transaction, and the caller's query runs inside it to hand fresh results to the callback.
 * getAllAlerts then lists them newest first by that parsed time.
 */
package com.od.go40scanner.news.alerts;

import android.app.Activity;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.callbacks.FetchCallBack;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class Alert extends RealmObject {
    /**
     * As the primary key, it makes copyToRealmOrUpdate replace a stored alert with the same id
     * instead of adding a second one.
     */
    @PrimaryKey
    String id;

    /**
     * Gson matches JSON keys to these exact field names, so lower-case and camel-case pairs such
     * as notititle and notiTitle are separate fields filled from separate keys.
     */
    String status;
    String title;
    String notititle;
    String notidatetime;
    String notitext;
    String event;
    String datecreated;
    String datemodified;
    /**
     * Parsed by Gson with the yyyy-MM-dd pattern and used as the fallback for notiDateTimeObj.
     */
    Date notidate;
    String notitime;
    String archive;
    String to;
    String notiTitle;
    String notiText;
    String notiDate;
    String notiTime;
    /**
     * Set in fetchAlerts from notiDateTime, overwriting anything Gson put here, and used as the
     * sort key of getAllAlerts.
     */
    Date notiDateTimeObj;

    String notiDateTime;
    String dateCreated;
    String dateModified;

    /**
     * Sync flag: it is true between makeAllAlertsObsolete and the rewrite of alerts in the
     * response, and rows still true at the end are deleted.
     */
    boolean isObsolete;

    public Date getNotiDateTimeObj() {
        return notiDateTimeObj;
    }

    public void setNotiDateTimeObj(Date notiDateTimeObj) {
        this.notiDateTimeObj = notiDateTimeObj;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getNotiTitle() {
        return notiTitle;
    }

    public void setNotiTitle(String notiTitle) {
        this.notiTitle = notiTitle;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getNotititle() {
        return notititle;
    }

    public void setNotititle(String notititle) {
        this.notititle = notititle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotidatetime() {
        return notidatetime;
    }

    public void setNotidatetime(String notidatetime) {
        this.notidatetime = notidatetime;
    }

    public String getNotiTime() {
        return notiTime;
    }

    public void setNotiTime(String notiTime) {
        this.notiTime = notiTime;
    }

    public String getNotitime() {
        return notitime;
    }

    public void setNotitime(String notitime) {
        this.notitime = notitime;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(String datecreated) {
        this.datecreated = datecreated;
    }

    public String getNotitext() {
        return notitext;
    }

    public void setNotitext(String notitext) {
        this.notitext = notitext;
    }

    public String getNotiDateTime() {
        return notiDateTime;
    }

    public void setNotiDateTime(String notiDateTime) {
        this.notiDateTime = notiDateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getNotiText() {
        return notiText;
    }

    public void setNotiText(String notiText) {
        this.notiText = notiText;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getNotiDate() {
        return notiDate;
    }

    public void setNotiDate(String notiDate) {
        this.notiDate = notiDate;
    }

    public String getDatemodified() {
        return datemodified;
    }

    public void setDatemodified(String datemodified) {
        this.datemodified = datemodified;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public Date getNotidate() {
        return notidate;
    }

    public void setNotidate(Date notidate) {
        this.notidate = notidate;
    }

    public boolean isObsolete() {
        return isObsolete;
    }

    public void setObsolete(boolean obsolete) {
        isObsolete = obsolete;
    }

    public static RealmResults<Alert> getAllAlerts(Realm realm) {
        // Sorted descending on notiDateTimeObj, so the newest notification comes first.
        return realm.where(Alert.class).findAll().sort("notiDateTimeObj", Sort.DESCENDING);
    }

    public static Alert getAlert(Realm realm, String id) {
        // Returns null when no alert has this id.
        return realm.where(Alert.class).equalTo("id", id).findFirst();
    }

    /**
     * The query runs after the sync, so the callback receives the updated set. Volley delivers the
     * response on the main thread, where the passed Realm is used.
     */
    public static void fetchAlerts(Activity context,final Realm realm, String url, final RealmQuery query,final FetchCallBack callBack) {
        Log.i(AppConstants.TAG, "fetchAlerts = " + url);

        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The transaction opens before the try and commits after the catch. It is
                        // therefore committed even when parsing fails part way, keeping alerts
                        // already written. Both callbacks run while it is still open.
                        realm.beginTransaction();

                        try {
                            // The yyyy-MM-dd pattern applies to Date fields such as notidate;
                            // notiDateTime is a String here and is parsed below.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                            Type collectionType = new TypeToken<ArrayList<Alert>>() {}.getType();
                            ArrayList<Alert> alerts = gson.fromJson(response.toString(), collectionType);

                            // An empty array marks nothing obsolete, so the stored alerts are
                            // kept.
                            if (alerts.size() > 0) {
                                makeAllAlertsObsolete(realm);
                            }

                            for (Alert alert : alerts) {
                                // notiDateTime must read yyyy-MM-dd HH:mm:ss. A null value or
                                // another pattern falls back to notidate, which may itself be
                                // null.
                                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                try {
                                    Date timeObj = simpleDate.parse(alert.getNotiDateTime());
                                    alert.setNotiDateTimeObj(timeObj);
                                    Log.i(AppConstants.TAG,"timeObj ="+timeObj.getTime());
                                } catch (ParseException | NullPointerException e) {
                                    alert.setNotiDateTimeObj(alert.getNotidate());
                                    e.printStackTrace();
                                }

                                Alert localAlert = Alert.getAlert(realm, alert.getId());
                                // A stored alert was flagged obsolete above; clearing the flag on
                                // the incoming copy keeps it through the sweep once
                                // copyToRealmOrUpdate overwrites the stored row.
                                if (localAlert != null) {
                                    alert.setObsolete(false);
                                }

                                realm.copyToRealmOrUpdate(alert);
                            }

                            // Anything still flagged was stored before but is absent from the
                            // response.
                            Alert.deleteAllObsoleteAlerts(realm);

                            RealmResults alertsResultSet = query.findAll();
                            callBack.fetchDidSucceed(alertsResultSet);

                        } catch (Exception ex) {
                            Log.i(AppConstants.TAG, "Exception Error - " + ex.getMessage());
                            callBack.fetchDidFail(ex);
                        }

                        realm.commitTransaction();

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError ex) {
                        callBack.fetchDidFail(ex);
                    }
                });

        // The request runs asynchronously, so fetchAlerts returns before either listener fires.
        GoApplication.getInstance().addToRequestQueue(req);
    }

    /**
     * Set all alerts obsolete to perform sync.
     * Alerts that are still obsolete after the sync are deleted.
     */
    public static void makeAllAlertsObsolete(Realm realm) {
        RealmResults<Alert> realmResults = realm.where(Alert.class).findAll();

        // These writes need an open transaction, which fetchAlerts provides; Realm rejects changes
        // to stored objects outside one.
        for (int i = 0; i < realmResults.size(); i++) {
            Alert alert = realmResults.get(i);
            alert.setObsolete(true);
        }
    }

    /**
     * Delete all obsolete alerts
     */
    public static void deleteAllObsoleteAlerts(Realm realm) {
        // deleteFromRealm is also a write, so this too must run inside a transaction.
        RealmResults<Alert> realmResults = realm.where(Alert.class).equalTo("isObsolete", true).findAll();

        // Backwards, so that rows the live results drop on each delete are not skipped.
        for (int i = realmResults.size() - 1; i >= 0; i--) {
            Alert alert = realmResults.get(i);
            alert.deleteFromRealm();
        }
    }
}
