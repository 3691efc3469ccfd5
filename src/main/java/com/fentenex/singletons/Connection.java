package com.fentenex.singletons;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class Connection {

    private static Connection instance;

    private final RequestQueue requestQueue;

    /**
     * The queue is built on the application context, so it does not hold the activity that first
     * asked for it.
     */
    private Connection(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized Connection getInstance(Context context) {
        if (instance == null) {
            instance = new Connection(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

}
