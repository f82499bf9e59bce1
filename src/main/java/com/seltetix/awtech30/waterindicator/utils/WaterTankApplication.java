package com.seltetix.awtech30.waterindicator.utils;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Android uses this class only if the manifest names it; onCreate adds nothing beyond the base
 * class.
 */
public class WaterTankApplication extends Application {
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /** The one Volley queue that every VolleyRequest of this application sends through. */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }
}
