/*
 * A static holder of the app identifiers and the server address that ApiHelper.requestJson sends
 * with every request. The address is read once, when the class loads.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

/**
 * Values sent with every request. serverUrl is a setting: it comes from the system property
 * "otoreport.server", and tests and runs point it at the server they use (see README).
 */
public class setting {
    public static String appKey = "android";
    public static String appName = "reseller";
    public static String appCode = "1";
    public static String serverUrl = System.getProperty("otoreport.server", "http://localhost:8080/");

    public setting(Context context) {
    }
}
