/*
 * Hosts the settings screen. On creation it records the current night mode, injects its
 * dependencies through a component built on the application component, sets up the toolbar, and
 * puts a SettingsFragment into the main container. While resumed it listens for preference
 * changes. Keys listed as needing a restart raise a shared flag, a design change recreates the
 * activity when the night mode flips, and quality or background-stream changes are passed to their
 * managers. Pressing back at the root with the flag raised shows a dialog whose only button
 * restarts the application, instead of leaving.
 */
package com.quatefen.tv.ui.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonActionRestartApplication
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.injection.component.ActivityComponent
import com.quatefen.tv.injection.component.DaggerActivityComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import javax.inject.Inject

/**
 * These are resource ids, not key strings, so onSharedPreferenceChanged turns them into strings
 * with getString each time before comparing them with the changed key.
 */
val PREF_KEY_IDS_THAT_NEED_RESTART_TO_TAKE_EFFECT = listOf(R.string.pref_send_error_report, R.string.pref_design)
/**
 * Holds a preference key that is passed unchanged to SettingsFragment.newInstance, so the list can
 * scroll to that entry.
 */
const val EXTRA_SCROLL_TO_PREFERENCE = "EXTRA_SCROLL_TO_PREFERENCE"

class SettingsActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener, HasActivityComponent {
    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var userStreamingQualityManager: UserStreamingQualityManager

    @Inject
    lateinit var backgroundPlaybackSettingsManager: BackgroundPlaybackSettingsManager

    @Inject
    lateinit var cabShowDialogService: CabShowDialogService

    @Inject
    lateinit var sharedPreferencesManager: SaferSharedPreferencesManager

    /**
     * Built when the activity is constructed, but injection only happens in onCreate, so the
     * lateinit fields above must not be read before that call.
     */
    override val activityComponent: ActivityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .appComponent(DreiTvApplication.instance.appComponent)
            .build()

    /**
     * Holds the night mode from before super.onCreate, and is compared with the recomputed mode
     * when the design preference changes.
     */
    private var isActivityCreatedInNightMode = false

    companion object {
        /**
         * Kept in the companion so it outlives the recreate caused by a design change. This class
         * only ever sets it to true.
         */
        var shouldShowRestartDialog = false
    }

    private fun setupActionbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(R.string.settings_title)
            show()
        }
        // The navigation icon goes through onBackPressed, so the restart-dialog check applies to
        // it as well.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // A count of zero means the settings list itself is showing rather than a pushed fragment
        // such as the channel reorder screen. Only then is leaving intercepted.
        if (supportFragmentManager.backStackEntryCount == 0 && shouldShowRestartDialog) {
            cabShowDialogService.showDialog(CabDialog(
                    resources.getString(R.string.app_name),
                    resources.getString(R.string.settings_change_message),
                    listOf(CabDialogButton(
                            getString(R.string.dialog_ok),
                            CabDialogButtonActionRestartApplication)
                    )), false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isActivityCreatedInNightMode = DreiTvApplication.isNightMode()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        activityComponent.inject(this)

        setupActionbar()

        // When the back stack already has entries, the restored fragments are kept instead of
        // being replaced.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.main_container, SettingsFragment.newInstance(intent.extras?.getString(EXTRA_SCROLL_TO_PREFERENCE)))
            fragmentTransaction.commit()
        }
    }

    override fun onPause() {
        // Paired with the registration in onResume, so changes are handled only while the activity
        // is in the foreground.
        sharedPreferencesManager.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        sharedPreferencesManager.registerOnSharedPreferenceChangeListener(this)
        tracker.sendScreenView("Settings")
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        val prefKeys = PREF_KEY_IDS_THAT_NEED_RESTART_TO_TAKE_EFFECT.map(this::getString)
        when {
            // For example, toggling pref_send_error_report only raises the flag, while pref_design
            // may also recreate the activity.
            prefKeys.contains(key) -> {
                shouldShowRestartDialog = true

                // recreate only if the resulting night mode differs from the one the activity was created in
                if (key == getString(R.string.pref_design) &&
                        DreiTvApplication.instance.updateNightMode() != isActivityCreatedInNightMode) {
                    recreate()
                }
            }
            // Quality and background-stream changes are only forwarded. Keys that match no branch
            // are ignored.
            key == getString(R.string.pref_preferred_quality) -> userStreamingQualityManager.updateUserPreferredQuality()
            key == getString(R.string.pref_background_stream) -> backgroundPlaybackSettingsManager.updateBackgroundStreamPreference()
        }
    }
}
