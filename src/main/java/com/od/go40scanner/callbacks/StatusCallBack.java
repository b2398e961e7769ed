package com.od.go40scanner.callbacks;

import org.json.JSONObject;

/**
 * Answer of a request that sends a record: the server's JSON, or the reason it failed.
 */
public interface StatusCallBack {
    void success(JSONObject response);

    void failure(String response);
}
