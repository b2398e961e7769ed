package com.od.go40scanner.event;

import com.od.go40scanner.GoApplication;
import com.od.go40scanner.Utils.Api;
import com.od.go40scanner.Utils.JSONPayloadManager;
import com.od.go40scanner.callbacks.StatusCallBack;
import com.od.go40scanner.user.User;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.UUID;

/**
 * A visitor's attendance at an event, recorded by the signed-in merchant at a booth.
 */
public class Attendance extends RealmObject {
    @PrimaryKey
    String id;

    String eventId;
    String eventTitle;
    String eventOrganizer;
    String visitorId;
    String visitorName;
    String merchantId;
    String merchantName;
    String booth;

    /**
     * Posts a new attendance record; the server's accepted record is kept in Realm.
     */
    public static void markAttendance(String eventId, String eventTitle, String eventOrganizer, String visitorEmail,
                                      String visitorName, String boothName, StatusCallBack callBack) {
        User merchant = User.getCurrentUser(GoApplication.realm);
        Api.postRecord(Api.urlSaveRecord(), JSONPayloadManager.getInstance().getAttendanceReqPayload(
                UUID.randomUUID().toString(), eventId, eventTitle, eventOrganizer, visitorEmail, visitorName,
                boothName, merchant), Attendance.class, false, callBack);
    }
}
