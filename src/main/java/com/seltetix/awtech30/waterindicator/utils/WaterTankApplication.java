package com.seltetix.awtech30.waterindicator.utils;

import android.app.Application;

/**
 * Android uses this class only if the manifest names it; onCreate adds nothing beyond the base
 * class.
 */
public class WaterTankApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
