package com.od.go40scanner.event.booth;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * A merchant's booth at an event. The booths are replaced on every event fetch.
 */
public class Booth extends RealmObject {
    String id;
    String name;
    String overview;
    String eventId;
    String merchantId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Booth getBooth(Realm realm, String eventId, String merchantId) {
        return realm.where(Booth.class).equalTo("eventId", eventId).equalTo("merchantId", merchantId).findFirst();
    }
}
