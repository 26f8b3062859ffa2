/*
 * Does process-wide setup: it starts Flurry when the application is created and hands out Google
 * Analytics trackers to the activities. Trackers are created on first request and cached in
 * mTrackers, one per TrackerName key.
 */
package com.zenrimex.beautyselfiephoto.activity;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.zenrimex.beautyselfiephoto.R;
import com.zenrimex.beautyselfiephoto.utils.Utility;

import java.util.HashMap;

public class MainApplication extends Application {

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        E_COMMERCE_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Flurry
     * */
    private String flurryId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        Flurry();
    }

    private void Flurry(){
        // Flurry
        flurryId = Utility.getTrackingDistinctId(this);
        FlurryAgent.setReportLocation(false);
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogLevel(Log.INFO);
        FlurryAgent.setUserId(flurryId);
        // Init runs in Application.onCreate, before any activity's onStart calls
        // FlurryAgent.onStartSession.
        FlurryAgent.init(this, getResources().getString(R.string.analaytic_flurry_id));
    }

    /**
     * Synchronized so that two threads asking for the same key at once cannot both create and
     * store a tracker. Every key is built from the same R.xml.global_tracker configuration and
     * differs only in being a separate instance.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // Google Analytics
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(R.xml.global_tracker);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
}
