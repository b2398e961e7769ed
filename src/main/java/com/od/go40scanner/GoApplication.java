/*
 * Sets up process-wide services once at startup. onCreate stores the application as a static
 * context and singleton, builds a Volley request queue over an OkHttp client that carries a Stetho
 * network interceptor, opens the default Realm database, and initializes Fresco and Stetho. Other
 * code reaches the queue through getInstance and addToRequestQueue, and the database through the
 * static realm field.
 */
package com.od.go40scanner;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.od.go40scanner.Utils.OkHttpStack;
import com.squareup.okhttp.OkHttpClient;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class GoApplication extends Application
{

    public static Context context = null;
    private static GoApplication mInstance;
    private RequestQueue requestQueue;

    public static Realm realm;

    @Override
    public void onCreate()
    {
        super.onCreate();
        context = this;
        mInstance = this;
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(new StethoInterceptor());
        requestQueue =  Volley.newRequestQueue(GoApplication.this, new OkHttpStack(client));


        // Realm.init must run before the builder and getDefaultInstance. The builder deletes the
        // stored file rather than migrating it whenever the schema no longer matches version 0.
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("GO4.0_DB")
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
        realm = Realm.getDefaultInstance();

        Fresco.initialize(this);

        Stetho.initializeWithDefaults(this);

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static synchronized GoApplication getInstance()
    {
        return mInstance;
    }

    public RequestQueue getRequestQueue()
    {

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req)
    {

        getRequestQueue().add(req);

    }
}
