/*
 * Supplies the Cast framework's configuration, which the Cast SDK obtains by calling
 * getCastOptions with the application context. Both the media notification and the expanded
 * controller open ExpandedControlsActivity. The receiver application ID is read from a string
 * resource, and no extra session providers are added.
 */
package com.quatefen.tv.cast

import android.content.Context
import com.quatefen.tv.R
import com.quatefen.tv.ui.cast.ExpandedControlsActivity
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(appContext: Context): CastOptions {
        val notificationOptions: NotificationOptions = NotificationOptions.Builder()
                .setTargetActivityClassName(
                        ExpandedControlsActivity::class.java.name
                )
                .build()
        val mediaOptions = CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(
                        ExpandedControlsActivity::class.java.name
                )
                .build()
        return CastOptions.Builder()
                .setReceiverApplicationId(appContext.getString(R.string.chromecast_app_id))
                .setEnableReconnectionService(true)
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    /**
     * An empty list leaves only the default Cast session provider in use.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider> = mutableListOf()
}
