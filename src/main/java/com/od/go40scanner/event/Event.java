package com.od.go40scanner.event;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

/**
 * Stored event, filled from the server's JSON by field name. Dates are "MM/dd/yyyy" text.
 */
public class Event extends RealmObject {
    @PrimaryKey
    String id;

    String title;
    String location;
    String organizer;
    String startDate;
    String endDate;
    String startTime;
    String endTime;
    String imageField;

    /**
     * Set on every stored event before a sync; rows still marked after it are deleted.
     */
    boolean isObsolete;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImageField() {
        return imageField;
    }

    public void setObsolete(boolean obsolete) {
        isObsolete = obsolete;
    }

    public static Event getEventById(String id, Realm realm) {
        return realm.where(Event.class).equalTo("id", id).findFirst();
    }

    public static RealmResults<Event> getAllEvents(Realm realm) {
        return realm.where(Event.class).findAll();
    }

    /**
     * Must be called inside a transaction.
     */
    public static void deleteAllObsoleteEvents(Realm realm) {
        RealmResults<Event> events = realm.where(Event.class).equalTo("isObsolete", true).findAll();
        for (int i = events.size() - 1; i >= 0; i--) {
            events.get(i).deleteFromRealm();
        }
    }
}
