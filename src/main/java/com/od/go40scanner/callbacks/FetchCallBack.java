package com.od.go40scanner.callbacks;

import io.realm.RealmResults;

/**
 * Answer of a list fetch: the caller's query run on the synced data, or the error.
 */
public interface FetchCallBack {
    void fetchDidSucceed(RealmResults results);

    void fetchDidFail(Exception ex);
}
