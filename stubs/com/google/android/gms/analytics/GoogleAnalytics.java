/*
 * Stand-in for the Google Analytics tracker (com.google.android.gms.analytics; the registry serves
 * play-services-analytics only as an empty shell without its implementation): a plain stand-in
 * that lets the app's tracking calls run and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private int localDispatchPeriodSeconds;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriodSeconds = seconds;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
