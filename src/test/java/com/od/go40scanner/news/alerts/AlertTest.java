/*
 * Checks Alert.fetchAlerts against the server's alert table. sync starts a fetch, waits for the
 * callback and returns the callback's answer followed by the stored ids, in Alert.getAllAlerts
 * order. The test covers newest-first order, removal of alerts that the server drops and an empty
 * answer that keeps what is stored.
 */
package com.od.go40scanner.news.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.od.go40scanner.AppTest;
import com.od.go40scanner.GoApplication;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.Utils.AppConstants;
import com.od.go40scanner.callbacks.FetchCallBack;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AlertTest extends AppTest {

    private String sync() throws Exception {
        // Holds the result count or the exception. Only the first answer is used, so a failure
        // shows as the exception text before the colon.
        final List<Object> answers = new ArrayList<>();
        Realm realm = GoApplication.realm;
        Alert.fetchAlerts(null, realm, Api.urlAlertList(), realm.where(Alert.class), new FetchCallBack() {
            public void fetchDidSucceed(RealmResults results) {
                answers.add(results.size());
            }

            public void fetchDidFail(Exception ex) {
                answers.add(ex);
            }
        });
        idleUntil(() -> !answers.isEmpty());
        StringBuilder ids = new StringBuilder(answers.get(0) + ":");
        for (Alert alert : Alert.getAllAlerts(realm)) ids.append(' ').append(alert.getId());
        return ids.toString();
    }

    @Test
    public void fetchStoresAlertsNewestFirstAndSyncsDeletions() throws Exception {
        // a-3's notiDateTime doesn't parse, so it sorts by its notidate, the oldest
        assertEquals("3: a-2 a-1 a-3", sync());
        assertEquals("Lucky draw", Alert.getAlert(GoApplication.realm, "a-2").getNotiTitle());

        // The alerts are served from the table named ArticlesListId.
        JsonArray alerts = server.data.getAsJsonArray(AppConstants.ArticlesListId);
        // Removing index 1 drops a-2 on the server, and the next sync must delete it from Realm
        // too.
        alerts.remove(1);
        alerts.get(1).getAsJsonObject().remove("notiDateTime"); // a-3 with no time: sorts by notidate too
        assertEquals("2: a-1 a-3", sync());
        assertNull(Alert.getAlert(GoApplication.realm, "a-2"));

        server.data.add(AppConstants.ArticlesListId, new JsonArray());
        // The count comes from the Realm results after the fetch, so 2 shows that an empty server
        // list deleted nothing.
        assertEquals("2: a-1 a-3", sync());
    }
}
