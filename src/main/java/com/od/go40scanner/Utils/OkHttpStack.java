/*
 * Lets Volley send its requests through OkHttp. Each request becomes a call on a per-request clone
 * of the given client, and the status, headers and body bytes come back as a Volley HttpResponse.
 */
package com.od.go40scanner.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley stack that sends each request through the given OkHttp client, so its interceptors
 * (Stetho's) see every call.
 */
public class OkHttpStack extends BaseHttpStack {

    /** Indexed by Volley's Request.Method values. */
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Cloning keeps the per-request timeouts off the shared client, so requests running at the
        // same time do not change each other's settings.
        OkHttpClient callClient = client.clone();
        callClient.setConnectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        callClient.setReadTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        // Copying avoids changing the request's own map. additionalHeaders is applied last, so it
        // wins on any header name the two maps share.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // Volley's method constant is the array index, so Request.Method.POST, which is 1, selects
        // "POST". A null body sends the request without one.
        builder.method(METHODS[request.getMethod()],
                body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body));

        // execute blocks on Volley's network thread. A connection failure throws IOException back
        // to Volley.
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        // Headers are read by index, so a header name that repeats becomes one entry per value.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        // bytes() reads the whole body into memory.
        return new HttpResponse(response.code(), responseHeaders, response.body().bytes());
    }
}
