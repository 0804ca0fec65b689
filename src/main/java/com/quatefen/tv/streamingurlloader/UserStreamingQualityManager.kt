package com.quatefen.tv.streamingurlloader

import android.content.Context
import androidx.preference.PreferenceManager
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabcommon.DeviceType
import com.quatefen.mobiletvapi.models.report.NetworkType
import com.quatefen.mobiletvapi.models.response.StreamingServiceResponse
import com.quatefen.tv.core.model.PreferredQuality
import com.quatefen.tv.currentnetworktype.CurrentNetworkTypeManager
import javax.inject.Inject

/**
 * Handles everything which is related to the users preferred streaming quality
 * and the available stream qualities of the currently played video
 */
@PerApplication
class UserStreamingQualityManager @Inject constructor(
    private val currentNetworkTypeManager: CurrentNetworkTypeManager,
    @ApplicationContext private val context: Context,
    private val deviceType: DeviceType
) {

    /**
     * User selected, but not yet applied streaming quality, used in the UI
     */
    var selectedStreamingQuality: StreamingServiceResponse.Quality? = null
        set(value) {
            // A negative id counts as no selection and is stored as null.
            if (value != null && value.id < 0) {
                field = null
            } else {
                field = value
            }
        }

    /**
     * This is only refreshed by updateUserPreferredQuality, so a changed preference takes effect
     * only after that call.
     */
    private lateinit var userPreferredQuality: PreferredQuality

    /**
     * Quality id of the currently streamed video
     */
    var currentStreamQualityId: Int = 0
        private set

    /**
     * List of available stream qualities of the currently played video
     */
    var currentStreamQualities: List<StreamingServiceResponse.Quality> = emptyList()
        private set

    /**
     * This must run at construction so that userPreferredQuality is set before preferredQuality
     * reads it. Reading it earlier throws UninitializedPropertyAccessException.
     */
    init {
        // initialize user preferred quality
        updateUserPreferredQuality()
    }

    /**
     * Updates [currentStreamQualities] and [currentStreamQualityId]
     */
    fun updateCurrentStreamingQualities(
        qualities: List<StreamingServiceResponse.Quality>,
        qualityId: Int
    ) {
        // qualityId is not checked against qualities and may be absent from the list.
        currentStreamQualities = qualities
        currentStreamQualityId = qualityId
    }

    /**
     * Updates [userPreferredQuality] based on the saved user preferences
     * and the device type
     */
    fun updateUserPreferredQuality() {
        with(PreferenceManager.getDefaultSharedPreferences(context)) {
            val prefKey = context.getString(R.string.pref_preferred_quality)
            // if the pref was not found, set the preferred quality as if the app
            // was just installed
            val isMaxQualitySet = getBoolean(prefKey, deviceType == DeviceType.TV)
            // A missing pref defaults to true on TV and false elsewhere, so both device types
            // start with MaxQuality.
            userPreferredQuality = when (deviceType) {
                // on tv a set flag means max quality
                DeviceType.TV ->
                    if (isMaxQualitySet) {
                        PreferredQuality.MaxQuality
                    } else {
                        PreferredQuality.SaveData
                    }
                // on other devices a set flag means saving data
                else ->
                    if (isMaxQualitySet) {
                        PreferredQuality.SaveData
                    } else {
                        PreferredQuality.MaxQuality
                    }
            }
        }
    }

    /**
     * @return The users [PreferredQuality] based on their current network connection
     * and their preferred quality
     */
    val preferredQuality: PreferredQuality get() = when (currentNetworkTypeManager.currentNetworkType) {
        // Cellular networks always follow the saved preference, on every device type.
        NetworkType.TWO_G, NetworkType.THREE_G, NetworkType.FOUR_G -> userPreferredQuality
        // On these networks a non-TV device ignores a saved SaveData preference.
        NetworkType.UNKNOWN, NetworkType.ETHERNET, NetworkType.WIFI -> when {
            // always use user preference for TV
            deviceType == DeviceType.TV -> userPreferredQuality
            // always use max quality for mobile
            else -> PreferredQuality.MaxQuality
        }
    }
}
