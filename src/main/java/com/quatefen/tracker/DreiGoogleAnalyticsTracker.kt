/*
 * Sends category/action events and screen views to Google Analytics through a single
 * application-scoped tracker. The constructor first sets the shared dispatch period, then creates
 * the tracker from the given tracking id. Each DreiTracker overload passes its optional label and
 * value to one private builder.
 */
package com.quatefen.tracker

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

@PerApplication
class DreiGoogleAnalyticsTracker(
        @ApplicationContext context: Context,
        googleAnalyticsTrackingId: GoogleAnalyticsTrackingId
) : DreiTracker {

    /**
     * Kotlin runs this block before the tracker property below is initialised, because they are
     * declared in that order.
     */
    init {
        GoogleAnalytics.getInstance(context).apply {
            // Queued hits are sent to the server every 60 seconds.
            val cacheTimeoutForDispatchingToServerInSeconds = 60
            setLocalDispatchPeriod(cacheTimeoutForDispatchingToServerInSeconds)
        }
    }

    /**
     * GoogleAnalytics.getInstance returns the shared instance, so the same analytics object
     * configured above creates this tracker.
     */
    val tracker: Tracker = GoogleAnalytics.getInstance(context).newTracker(googleAnalyticsTrackingId.value).apply {
        enableAdvertisingIdCollection(true)
    }

    override fun sendAction(category: String, action: String) {
        sendGAAction(category, action, null, null)
    }

    override fun sendAction(category: String, action: String, label: String) {
        sendGAAction(category, action, label, null)
    }

    override fun sendAction(category: String, action: String, label: String, value: Long) {
        sendGAAction(category, action, label, value)
    }

    /**
     * Sets the screen name on the tracker, so later hits from the same tracker keep this name.
     */
    override fun sendScreenView(screenName: String) {
        "sendGAScreenView: $screenName"
        tracker.run {
            setScreenName(screenName)
            send(HitBuilders.ScreenViewBuilder().build())
        }
    }

    /**
     * Label and value are set only when they are non-null.
     */
    private fun sendGAAction(category: String, action: String, label: String?, value: Long?) {
        "sendGAAction: $category - $action - $label - $value"
        val builder = HitBuilders.EventBuilder().apply {
            setCategory(category)
            setAction(action)
            label?.let { label ->
                setLabel(label)
            }
            value?.let { value ->
                setValue(value)
            }
        }
        tracker.send(builder.build())
    }
}
