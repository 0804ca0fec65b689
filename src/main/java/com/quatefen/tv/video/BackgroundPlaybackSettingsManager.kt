/*
 * Turns the stored background-stream preference into one of three policies and answers, per
 * Playable, whether it may keep playing in the background. The policy is read once at construction
 * and again whenever updateBackgroundStreamPreference is called. Between calls the cached policy
 * is used, so callers must refresh it after the preference changes. Preference text is matched
 * against string resources, so the stored values and those resources must stay in step.
 */
package com.quatefen.tv.video

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.R
import com.quatefen.tv.core.model.CatchupStream
import com.quatefen.tv.core.model.ChromecastLiveStream
import com.quatefen.tv.core.model.LiveStream
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.model.RadioLiveStream
import com.quatefen.tv.core.model.StartOverStream
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class BackgroundPlaybackSettingsManager @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val saferSharedPreferencesManager: SaferSharedPreferencesManager
) {

    /**
     * Policy per Playable type: All allows radio and all video streams, Radio allows only
     * RadioLiveStream, None allows none; ChromecastLiveStream and the core None playable are never
     * allowed. Because the when is an expression, the compiler requires every Playable subtype to
     * be covered.
     */
    sealed class PlayStreamInBackground {
        object All: PlayStreamInBackground()
        object Radio: PlayStreamInBackground()
        object None: PlayStreamInBackground()

        fun shouldPlayInBackground(playable: Playable): Boolean = when (playable) {
            is RadioLiveStream -> this == All || this == Radio
            is LiveStream, is StartOverStream, is CatchupStream -> this == All
            is ChromecastLiveStream, is com.quatefen.tv.core.model.None -> false
        }
    }

    private val prefBackgroundStreamKey: SaferSharedPreferencesManager.Key by lazy {
        SaferSharedPreferencesManager.Key(
            applicationContext.getString(R.string.pref_background_stream)
        )
    }

    /**
     * All until the init block below reads the preference; this initializer must stay above that
     * block, or it would run later and overwrite the loaded value.
     */
    private var playStreamInBackground: PlayStreamInBackground = PlayStreamInBackground.All

    fun shouldPlayInBackground(currentlyPlaying: Playable): Boolean =
        playStreamInBackground.shouldPlayInBackground(currentlyPlaying)

    init {
        updateBackgroundStreamPreference()
    }

    fun updateBackgroundStreamPreference() {
        // A missing preference counts as the "all" value, so a fresh install plays everything in
        // the background.
        val backgroundStreamPreference: String =
            saferSharedPreferencesManager.loadString(prefBackgroundStreamKey)
                ?: applicationContext.getString(R.string.pref_background_stream_all_value)
        try {
            playStreamInBackground =
                if (backgroundStreamPreference == applicationContext
                        .getString(R.string.pref_background_stream_all_value))
                    PlayStreamInBackground.All
                else if (backgroundStreamPreference == applicationContext
                        .getString(R.string.pref_background_stream_radio_value))
                    PlayStreamInBackground.Radio
                else if (backgroundStreamPreference == applicationContext
                        .getString(R.string.pref_background_stream_none_value))
                    PlayStreamInBackground.None
                else {
                    // An unrecognised stored value is logged and treated as None, the most
                    // restrictive policy.
                    Timber.e("play stream in background preference value not defined/implemented")
                    PlayStreamInBackground.None
                }
        } catch (e: Exception) {
            // keep the previous setting
        }
    }
}
