/*
 * The Application subclass holds one reference to the last activity that registered itself. Each
 * registration replaces the previous one.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/**
 * The application; screens register themselves as the current activity when they start.
 */
public class GlobalVariables extends Application {
    private Activity currentActivity;

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
