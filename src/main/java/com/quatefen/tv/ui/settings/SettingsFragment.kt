/*
 * Builds the settings list from an XML resource and wires up individual entries. The reorder entry
 * pushes ChannelReorderFragment onto the activity's back stack. The streaming metrics switch, and
 * the catchup switch when the user's features allow it, are each bound through
 * setupRemotePreference to a fetch call and a toggle call on the API service. Their results are
 * observed on the main thread and mapped through toEnabledRemotely. All of these subscriptions
 * share one CompositeDisposable, which is cleared on pause. The device id is shown as a summary,
 * and an optional argument key is scrolled to.
 */
package com.quatefen.tv.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.settings.setupRemotePreference
import com.quatefen.tv.settings.toEnabledRemotely
import com.quatefen.tv.ui.channelreorder.ChannelReorderFragment
import com.quatefen.tv.user.DreiTvUserStatusManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * newInstance stores this argument even when its value is null. A null value skips the scroll.
 */
const val ARG_SCROLL_TO_PREFERENCE = "ARG_SCROLL_TO_PREFERENCE"

class SettingsFragment : PreferenceFragmentCompat() {
    @Inject
    lateinit var mobileTvApiService: MobileTvApiService

    @Inject
    lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

    @Inject
    lateinit var saferSharedPreferencesManager: SaferSharedPreferencesManager

    @Inject
    lateinit var deviceId: DeviceId

    private val compositeDisposable = CompositeDisposable()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_old)
        // Injects after the preferences are loaded but before any injected field is read below.
        DreiTvApplication.instance.appComponent.inject(this)

        // Returning true marks the click as handled. addToBackStack keeps the activity's back
        // stack count above zero, so back returns here without the restart dialog.
        findPreference<Preference>(getString(R.string.pref_reorder_channels))?.setOnPreferenceClickListener {
            activity?.supportFragmentManager?.apply {
                val fragmentTransaction = beginTransaction()
                fragmentTransaction.replace(R.id.main_container, ChannelReorderFragment())
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            true
        }

        // The resource must define this key as a SwitchPreference, because the cast throws on null
        // or on any other type.
        val streamingMetricsPreference = findPreference<Preference>(getString(R.string.pref_send_streaming_metrics)) as SwitchPreference
        // Receives one observable that reads the current remote state and a function that turns a
        // chosen value into a request, both already mapped on the main thread.
        setupRemotePreference(
                streamingMetricsPreference,
                mobileTvApiService.getStreamingMetricsInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { toEnabledRemotely(it.enabled) },
                { enabled ->
                    when (enabled) {
                        // The when picks the request, and the observeOn and map chained after it
                        // apply to whichever branch was chosen.
                        true -> mobileTvApiService.enableStreamingMetrics()
                        false -> mobileTvApiService.disableStreamingMetrics()
                    }
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { toEnabledRemotely(it.enabled) }
                },
                compositeDisposable)

        // A null features object counts as no catchup.
        val hasCatchupFeature = dreiTvUserStatusManager.features?.catchupSupported ?: false
        if (hasCatchupFeature) {
            val enableCatchupPreference = findPreference<Preference>(getString(R.string.pref_enable_catchup)) as SwitchPreference
            setupRemotePreference(
                    enableCatchupPreference,
                    mobileTvApiService.getCatchupEnabledInfo()
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { toEnabledRemotely(it.enabled) },
                    { newValue ->
                        when (newValue) {
                            true -> mobileTvApiService.sendEnableCatchup()
                            false -> mobileTvApiService.sendDisableCatchup()
                        }
                                .observeOn(AndroidSchedulers.mainThread())
                                .map { toEnabledRemotely(it.enabled) }
                    },
                    compositeDisposable
            )
        } else {
            // The qualified call searches the whole screen rather than only this category. If
            // either lookup finds nothing, nothing is removed.
            findPreference<PreferenceCategory>(getString(R.string.pref_key_category_streaming))?.apply {
                this@SettingsFragment.findPreference<Preference>(getString(R.string.pref_enable_catchup))?.also { removePreference(it) }
            }
        }

        findPreference<Preference>(getString(R.string.pref_device_id))?.summary = deviceId.value

        // Runs last, after the list and the removals are in place.
        arguments?.getString(ARG_SCROLL_TO_PREFERENCE)?.also { scrollToPreference(it) }
    }

    override fun onPause() {
        // clear disposes pending requests but leaves the container usable for later additions.
        compositeDisposable.clear()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides a toolbar with this id if the fragment's view contains one, since the activity
        // supplies its own toolbar.
        view.findViewById<Toolbar>(com.quatefen.tv.appcore.R.id.toolbar)?.visibility = View.GONE
    }

    companion object {
        fun newInstance(scrollToPreference: String? = null) = SettingsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SCROLL_TO_PREFERENCE, scrollToPreference)
            }
        }
    }
}
