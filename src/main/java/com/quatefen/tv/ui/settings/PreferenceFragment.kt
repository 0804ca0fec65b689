/*
 * Shows the app's settings screen from the R.xml.preferences resource and keeps it in step with a
 * SettingsReactor. onCreatePreferences injects the dependencies and inflates the preferences. Each
 * onResume sends LoadData, attaches click and change listeners, and subscribes to parts of the
 * reactor state so it can update summaries and switch states. Switch toggles become reactor
 * actions. Other keys reach onSharedPreferenceChanged, which shows a restart dialog, recreates the
 * activity or notifies a manager. Every subscription goes into one CompositeDisposable that
 * onPause clears, so each resume/pause pair sets up and tears down the whole wiring.
 */
package com.quatefen.tv.ui.settings

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import at.florianschuster.reaktor.changesFrom
import at.florianschuster.reaktor.android.bind
import at.florianschuster.reaktor.ReactorView

import com.quatefen.tv.R
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonActionCloseDialog
import com.quatefen.cabcommon.CabDialogButtonActionRestartApplication
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.tracker.DreiTracker
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.injection.component.DaggerFragmentComponent
import com.quatefen.tv.injection.component.HasActivityComponent
import com.quatefen.tv.injection.module.FragmentModule
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.settings.SettingsReactor
import com.quatefen.tv.settings.customprefs.ProfilePreference
import com.quatefen.tv.settings.maybeUpdateSwitchPreference
import com.quatefen.tv.settings.model.PrefCatchup
import com.quatefen.tv.settings.model.PrefStreamingMetrics
import com.quatefen.tv.settings.toEnabledRemotely
import com.quatefen.tv.streamingurlloader.UserStreamingQualityManager
import com.quatefen.tv.ui.channelreorder.ChannelReorderFragment
import com.quatefen.tv.ui.web.WebActivity
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.video.BackgroundPlaybackSettingsManager
import com.quatefen.doNothing
import com.mikepenz.aboutlibraries.LibsBuilder
import com.selvivex.androidutil.async.Async

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

import timber.log.Timber

/**
 * Serves as the reactor's view and as a shared-preference listener. That listener is registered
 * only between onResume and onPause, so changes made while the screen is paused are not seen here.
 */
class PreferenceFragment : PreferenceFragmentCompat(), ReactorView<SettingsReactor>, SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var tracker: DreiTracker

    @Inject
    lateinit var sharedPreferencesManager: SaferSharedPreferencesManager

    /**
     * Holds the subscriptions made by bind and the init methods. onPause calls clear rather than
     * dispose, so the container stays usable and the next onResume can refill it.
     */
    override val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Used only by the lazy reactor below, so it must be injected before reactor is first read.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var cabShowDialogService: CabShowDialogService

    @Inject
    lateinit var backgroundPlaybackSettingsManager: BackgroundPlaybackSettingsManager

    @Inject
    lateinit var userStreamingQualityManager: UserStreamingQualityManager

    @Inject
    lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

    @Inject
    internal lateinit var notReallyNavigator: NotReallyNavigator

    /**
     * Lazy, so the ViewModel lookup runs after the injection in onCreatePreferences and not during
     * construction. Because it is scoped to this fragment, one SettingsReactor instance outlives
     * configuration changes such as rotation.
     */
    override val reactor: SettingsReactor by lazy { ViewModelProviders.of(this, viewModelFactory)[SettingsReactor::class.java] }

    /**
     * finishAffinity closes this activity and the ones below it in the task before the welcome
     * screen opens, so Back cannot return to settings. Nothing happens while the fragment has no
     * activity.
     */
    private fun startWelcomeActivity() {
        activity?.let {
            it.finishAffinity()
            it.startActivity(Intent(activity, WelcomeActivity::class.java))
        }
    }

    /**
     * Swaps the host's main_container for the reorder screen and adds it to the back stack, so
     * Back returns to settings. Returning true marks the click as handled.
     */
    private fun initChannelSorting() {
        findPreference<Preference>(getString(R.string.pref_reorder_channels))?.setOnPreferenceClickListener {
            activity?.let {
                it.supportFragmentManager?.beginTransaction()?.apply {
                    replace(R.id.main_container, ChannelReorderFragment())
                    addToBackStack(null)
                    commit()
                }
            }
            true
        }
    }

    /**
     * Builds the library-list screen with the app name, icon and version shown. The name falls
     * back to an empty string, and the screen is not started when no activity is attached.
     */
    private fun initAbout() {
        findPreference<Preference>(getString(R.string.pref_about))?.let {
            it.setOnPreferenceClickListener { preference ->
                LibsBuilder().apply {
                    withAboutAppName(activity?.getString(R.string.app_name) ?: "")
                    withAboutIconShown(true)
                    withAboutVersionShown(true)
                    // The libraries screen follows the app's DayNight theme, so night mode needs
                    // no style of its own.
                    activity?.let { start(it) }
                }
                true
            }
        }
    }

    /**
     * Opens WhatsNewActivity with the int extra "EXTRA_SHOW_VERSION" set to 0.
     */
    private fun initNews() {
        findPreference<Preference>(getString(R.string.pref_news))?.let {
            it.setOnPreferenceClickListener { preference ->
                activity?.startActivity(
                    Intent(activity, WhatsNewActivity::class.java)
                        .putExtra("EXTRA_SHOW_VERSION", 0)
                )
                true
            }
        }
    }

    /**
     * Opens the feedback URL from a string resource with ACTION_VIEW, which hands it to whatever
     * app handles that URI.
     */
    private fun initFeedback() {
        findPreference<Preference>(getString(R.string.pref_feedback))?.let {
            it.setOnPreferenceClickListener { preference ->
                try {

                    activity?.let { activity ->
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW).setData(
                                Uri.parse(
                                    activity.getString(R.string.drei_feedback_url) //NON-NLS

                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any failure to start, such as no app being able to handle the URL, is only
                    // logged. The click still counts as handled.
                    Timber.e("could not start activity; help") //NON-NLS
                }
                true
            }
        }
    }

    /**
     * Opens the in-app WebActivity. The help URL resource is formatted with
     * DreiTvApplication.isNightMode() as its argument, so the URL depends on the current theme.
     */
    private fun initHelp() {
        findPreference<Preference>(getString(R.string.pref_help_and_contact))?.let {
            it.setOnPreferenceClickListener { preference ->
                activity?.let { activity ->
                    activity.startActivity(
                        Intent(activity, WebActivity::class.java)
                            .putExtra(activity.getString(R.string.web_extra_start_url), activity.getString(R.string.mobile_faq_help, DreiTvApplication.isNightMode())) //NON-NLS
                            .putExtra(activity.getString(R.string.web_extra_title), activity.getString(R.string.profile_help_and_contact))
                    )
                }
                true
            }
        }
    }

    /**
     * Same WebActivity launch as help, but the URL resource takes no format argument.
     */
    private fun initImprint() {
        findPreference<Preference>(getString(R.string.pref_imprint))?.let {
            it.setOnPreferenceClickListener { preference ->
                activity?.let { activity ->
                    activity.startActivity(
                        Intent(activity, WebActivity::class.java)
                            .putExtra(activity.getString(R.string.web_extra_start_url), activity.getString(R.string.mobile_imprint)) //NON-NLS
                            .putExtra(activity.getString(R.string.web_extra_title), activity.getString(R.string.imprint_title))
                    )
                }
                true
            }
        }
    }

    /**
     * Leaves navigation to NotReallyNavigator instead of starting an activity here.
     */
    private fun initAbo() {
        findPreference<Preference>(getString(R.string.pref_abo))?.setOnPreferenceClickListener {
            notReallyNavigator.performAction(NavTo.SubscriptionPage)
            true
        }
    }

    /**
     * A short tap on logout only shows a toast; a long press logs out. flatMapSingle turns each
     * long press into a logout call, and the returned user goes to updateUserSpecificViews. An
     * error ends this stream, so later long presses do nothing until the next resume subscribes
     * again.
     */
    private fun initUser() {
        findPreference<ProfilePreference>(getString(R.string.pref_profile))?.let { profilePreference ->
            profilePreference.onClickLogout
                .bind { Toast.makeText(profilePreference.context, R.string.profile_logout_long_click_message, Toast.LENGTH_SHORT).show() }
                .addTo(disposables)

            // For example, after a successful logout the returned user would be Unknown, and
            // updateUserSpecificViews then sends the app to the welcome screen.
            profilePreference.onLongClickLogout
                .flatMapSingle { dreiTvUserStatusManager.logout() }
                .subscribe(
                    { dreiTvUser -> updateUserSpecificViews(dreiTvUser) },
                    { Timber.e(it) }
                )
                .addTo(disposables)
        }
    }

    /**
     * updateUserSpecificViews builds one of these for each kind of user. Of its fields, msisdn is
     * the one shown, as the profile summary.
     */
    data class UserData(
        val manualLogin: Boolean,
        val msisdn: String,
        val showProfileText: Boolean,
        val profileText: String
    )

    /**
     * Turns the user into UserData through an exhaustive when over the four user kinds, then
     * writes only msisdn into the profile preference's summary.
     */
    private fun updateUserSpecificViews(dreiTvUser: DreiTvUser) {
        val userData = when (dreiTvUser) {
            is DreiTvUser.Unknown -> {
                // An Unknown user goes back to the welcome screen. The empty UserData is still
                // built and written as the summary before the activity finishes.
                startWelcomeActivity()
                UserData(
                    false,
                    "",
                    false,
                    ""
                )
            }

            is DreiTvUser.DreiAccessControl -> {
                UserData(
                    true,
                    dreiTvUser.recognizedUser.user.displayName,
                    true,
                    requireContext().getString(R.string.profile_logged_in_text_drei)
                )
            }

            is DreiTvUser.Amazon -> {
                // Prefers the service id. Only when dreiServiceId is null does the summary fall
                // back to the user's own id, formatted with the profile_amazon_id resource.
                UserData(
                    true,
                    dreiTvUser.user.dreiServiceId?.let {
                        requireContext().getString(R.string.profile_service_id, it.value)
                    } ?: requireContext().getString(R.string.profile_amazon_id, dreiTvUser.user.id.value),
                    true,
                    requireContext().getString(R.string.profile_logged_in_text_amazon)
                )
            }

            is DreiTvUser.Google -> {
                val user = dreiTvUser.user
                UserData(
                    true,
                    if (user is DreiTvUser.Google.User.Real && user.dreiServiceId != null) {
                        requireContext().getString(R.string.profile_service_id, user.dreiServiceId?.value)
                    } else {
                        requireContext().getString(R.string.profile_unable_to_load_user_data)
                    },
                    true,
                    requireContext().getString(R.string.profile_logged_in_text_google)
                )
            }
        }

        findPreference<Preference>(getString(R.string.pref_profile))?.let {
            it.summary = userData.msisdn
        }
    }

    /**
     * Subscribes to four parts of the state. changesFrom emits only when the selected value
     * differs from the last one, so each view is touched only when its own part changes.
     */
    override fun bind(reactor: SettingsReactor) {

        reactor.state
            .changesFrom { it.user }
            .bind {
                // Only Success updates the views. Loading or error states leave the current
                // summary in place.
                when (it) {
                    is Async.Success -> updateUserSpecificViews(it.element)
                    else -> doNothing()
                }
            }
            .addTo(disposables)

        reactor.state
            .changesFrom { it.deviceId }
            .bind {

                // Success shows the device id's value. Every other Async state clears the summary
                // to an empty string.
                findPreference<Preference>(getString(R.string.pref_device_id))?.let { preference ->
                    (it as? Async.Success)?.let { preference.summary = it.element.value }
                        ?: run { preference.summary = "" }
                }
            }
            .addTo(disposables)

        reactor.state
            .changesFrom { it.catchup }
            .bind { catchup ->
                findPreference<SwitchPreference>(getString(R.string.pref_enable_catchup))?.let { preference ->
                    val successState = (catchup as? Async.Success)
                    // The switch is enabled only once a Success arrives, and then
                    // maybeUpdateSwitchPreference applies the remote value. While loading or after
                    // a failure it stays disabled.
                    if (successState != null) {
                        val restrictions = toEnabledRemotely(successState.element.isEnabled)
                        "State - PrefCatchup: $restrictions" //NON-NLS

                        maybeUpdateSwitchPreference(preference, restrictions)

                        preference.isEnabled = true

                    } else {
                        preference.isEnabled = false
                    }
                }
            }
            .addTo(disposables)

        reactor.state
            .changesFrom { it.streamingMetrics }
            .bind { streamingMetrics ->
                findPreference<SwitchPreference>(getString(R.string.pref_send_streaming_metrics))!!.let { preference ->
                    val successState = (streamingMetrics as? Async.Success)
                    // Same success/disabled rule as the catchup switch above.
                    if (successState != null) {
                        val restrictions = toEnabledRemotely(successState.element.isEnabled)
                        "State - PrefStreamingMetrics: $restrictions" //NON-NLS
                        maybeUpdateSwitchPreference(preference, restrictions)

                        preference.isEnabled = true

                    } else {
                        preference.isEnabled = false
                    }
                }
            }
            .addTo(disposables)
    }

    /**
     * Applies the theme overlay before the preferences are inflated. Injection also happens here,
     * before any injected field is used in onResume.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        context?.theme?.applyStyle(R.style.AppTheme_PreferenceThemeOverlay, true)

        DaggerFragmentComponent.builder()
            .fragmentModule(FragmentModule(this))
            .activityComponent((activity as HasActivityComponent).activityComponent)
            .build()
            .inject(this)

        addPreferencesFromResource(R.xml.preferences)
    }

    /**
     * Undoes everything onResume set up. clear disposes every subscription made in bind and the
     * init methods.
     */
    override fun onPause() {
        sharedPreferencesManager.unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
        disposables.clear()
    }

    /**
     * Because onPause tears everything down, each resume builds it again. It requests data first,
     * then registers the listener, tracks the screen, wires each preference and finally binds the
     * state.
     */
    override fun onResume() {
        super.onResume()
        Observable.just(SettingsReactor.Action.LoadData)
            .bind(reactor.action)
            .addTo(disposables)

        sharedPreferencesManager.registerOnSharedPreferenceChangeListener(this)

        tracker.sendScreenView("Settings") //NON-NLS
        initUser()
        initAbo()
        initChannelSorting()
        initCatchup()
        initStreamingMetrics()
        initFeedback()
        initNews()
        initHelp()
        initImprint()
        initAbout()
        bind(reactor)
    }

    /**
     * A missing feature set (null) counts as unsupported. If catchup is supported, the fragment
     * loads its value and turns each toggle into a SetCatchup action. Otherwise it removes the
     * switch from the user category.
     */
    private fun initCatchup() {
        if (dreiTvUserStatusManager.features?.catchupSupported == true) {
            findPreference<SwitchPreference>(getString(R.string.pref_enable_catchup))!!.let { catchupPref ->
                Observable.just(SettingsReactor.Action.LoadPrefCatchup)
                    .bind(reactor.action)
                    .addTo(disposables)

                // newValue is cast to Boolean, which is always true for a SwitchPreference change.
                catchupPref.setOnPreferenceChangeListener { _, newValue ->
                    Observable.just(newValue as Boolean)
                        .map {
                            SettingsReactor.Action.SetCatchup(
                                PrefCatchup(it)
                            )
                        }
                        .bind(reactor.action)
                        .addTo(disposables)
                    // Returning true accepts the toggle, so the switch shows the new state at once
                    // while the action goes to the reactor.
                    true
                }
            }
        } else {
            // The switch is removed only when both the category and the preference are found.
            findPreference<PreferenceCategory>(getString(R.string.pref_key_category_user))?.let { category ->
                findPreference<Preference>(getString(R.string.pref_enable_catchup))?.let {
                    category.removePreference(it)
                }
            }
        }
    }

    /**
     * Same toggle-to-action wiring as catchup, with no feature check and no load action.
     */
    private fun initStreamingMetrics() {
        findPreference<SwitchPreference>(getString(R.string.pref_send_streaming_metrics))!!.let { streamingMetrics ->
            streamingMetrics.setOnPreferenceChangeListener { _, newValue ->
                Observable.just(newValue as Boolean)
                    .map {
                        SettingsReactor.Action.SetStreamingMetrics(
                            PrefStreamingMetrics(it)
                        )
                    }
                    .bind(reactor.action)
                    .addTo(disposables)
                true
            }
        }
    }

    /**
     * Only four keys are handled; any other key is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        "onSharedPreferenceChanged: $key" //NON-NLS
        when {
            key == getString(R.string.pref_send_error_report) -> {
                // Changing the error-report setting asks for a restart, with one button to restart
                // now and one to close the dialog.
                cabShowDialogService.showDialog(
                    CabDialog(
                        resources.getString(R.string.settings_app_restart_required_dialog_title),
                        resources.getString(R.string.settings_app_restart_required_dialog_content),
                        listOf(
                            CabDialogButton(
                                resources.getString(R.string.settings_app_restart_required_button_now),
                                CabDialogButtonActionRestartApplication
                            ),
                            CabDialogButton(
                                resources.getString(R.string.settings_app_restart_required_button_later),
                                CabDialogButtonActionCloseDialog
                            )
                        )
                    ),
                    true
                )
            }

            key == getString(R.string.pref_design) -> {
                // updateNightMode() runs before isNightMode(). The activity is recreated only when
                // the two results differ.
                if (DreiTvApplication.instance.updateNightMode() != DreiTvApplication.isNightMode()) {
                    activity?.recreate()
                }
            }

            key == getString(R.string.pref_preferred_quality) -> {
                // The call passes no value, so the manager has to read the new preference itself.
                // The same holds for the background-stream call below.
                userStreamingQualityManager.updateUserPreferredQuality()
            }

            key == getString(R.string.pref_background_stream) -> {
                backgroundPlaybackSettingsManager.updateBackgroundStreamPreference()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment's view has no toolbar with this id, the title step is skipped.
        view.findViewById<Toolbar>(R.id.toolbar)?.setTitle(R.string.profile_title)
    }
}
