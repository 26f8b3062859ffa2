/*
 * Stand-in for the Flurry analytics SDK: a plain stand-in with the members this app calls. Nothing
 * is reported anywhere; events and sessions are dropped.
 */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void setReportLocation(boolean reportLocation) {
    }

    public static void setLogEnabled(boolean isEnabled) {
    }

    public static void setLogLevel(int logLevel) {
    }

    public static void setUserId(String userId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }
}
