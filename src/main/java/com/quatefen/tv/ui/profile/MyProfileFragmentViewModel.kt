/*
 * Backs the profile screen with observable fields that the layout binds to, and handles the
 * screen's clicks. On resume it asks the user status manager for the current user off the main
 * thread, then fills the account line, profile text and flags on the main thread. Pause clears
 * that subscription. Logout sends the user it gets back through the same update path. Other clicks
 * start web, settings, about or what's-new screens, or hand navigation to the injected navigator.
 */
package com.quatefen.tv.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.quatefen.android.annotations.dagger.scopes.PerFragment
import com.quatefen.android.extensions.exhaustive
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.NavTo
import com.quatefen.tv.NotReallyNavigator
import com.quatefen.tv.R
import com.quatefen.tv.ui.base.view.MvvmView
import com.quatefen.tv.ui.base.viewmodel.BaseViewModel
import com.quatefen.tv.ui.settings.SettingsActivity
import com.quatefen.tv.ui.web.WebActivity
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.mikepenz.aboutlibraries.LibsBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Scoped per fragment. The injected activity supplies strings and starts every screen this class
 * opens.
 */
@PerFragment
class MyProfileFragmentViewModel @Inject constructor(
    val activity: Activity,
    val dreiTvUserStatusManager: DreiTvUserStatusManager,
    val notReallyNavigator: NotReallyNavigator
) : BaseViewModel<MyProfileFragmentViewModel.MyProfileFragmentView>() {

    interface MyProfileFragmentView : MvvmView

    /**
     * Set to true for every known user variant and never set to false in this class.
     */
    val manualLogin = ObservableBoolean()
    /**
     * True from the start of the resume lookup until it ends, whether it succeeds or fails.
     */
    val requestIsPending = ObservableBoolean()
    /**
     * The account line: a display name, a service or account id, or a could-not-load text,
     * depending on the user variant.
     */
    val msisdn = ObservableField<String>()
    val showProfileText = ObservableBoolean()
    val profileText = ObservableField<String>()

    /**
     * Each known variant sets all four display fields. An unknown user instead leaves the profile
     * for the welcome screen.
     */
    private fun updateUserSpecificViews(dreiTvUser: DreiTvUser) {
        when (dreiTvUser) {
            is DreiTvUser.DreiAccessControl -> {
                msisdn.set(dreiTvUser.recognizedUser.user.displayName)
                profileText.set(activity.getString(R.string.profile_logged_in_text_drei))
                showProfileText.set(true)
                manualLogin.set(true)
            }
            is DreiTvUser.Amazon -> {
                // Shows the service id when there is one. If it is null, the account id string is
                // shown instead.
                dreiTvUser.user.dreiServiceId?.let { serviceId ->
                    msisdn.set(activity.getString(R.string.profile_service_id, serviceId.value))
                } ?: msisdn.set(activity.getString(R.string.profile_amazon_id, dreiTvUser.user.id.value))

                profileText.set(activity.getString(R.string.profile_logged_in_text_amazon))
                showProfileText.set(true)
                manualLogin.set(true)
            }
            is DreiTvUser.Google -> {
                // Only a real user with a service id shows that id. A real user without one, or
                // any other user kind, shows the unable-to-load text.
                msisdn.set(
                    when (val user = dreiTvUser.user) {
                        is DreiTvUser.Google.User.Real -> {
                            user.dreiServiceId?.let {
                                activity.getString(R.string.profile_service_id, it.value)
                            } ?: activity.getString(R.string.profile_unable_to_load_user_data)
                        }
                        else -> activity.getString(R.string.profile_unable_to_load_user_data)
                    }
                )
                profileText.set(activity.getString(R.string.profile_logged_in_text_google))
                showProfileText.set(true)
                manualLogin.set(true)
            }
            is DreiTvUser.Unknown -> startWelcomeActivity()
        }.exhaustive
    }

    /**
     * finishAffinity closes this activity and those below it in its task before the welcome screen
     * starts, so Back cannot return to the profile.
     */
    private fun startWelcomeActivity() {
        activity.finishAffinity()
        activity.startActivity(Intent(activity, WelcomeActivity::class.java))
    }

    /**
     * Opens the library about screen, titled with the app name and showing its icon and version.
     */
    fun onAboutClicked(view: View) {
        LibsBuilder().apply {
            withAboutAppName(activity.getString(R.string.app_name))
            withAboutIconShown(true)
            withAboutVersionShown(true)
            // The about screen follows the app's DayNight theme, so night mode needs no style of
            // its own.
        }.start(activity)
    }

    /**
     * The URL is opened by whatever app handles ACTION_VIEW. If starting fails, for example
     * because no app can handle it, the error is only logged.
     */
    fun onFeedbackClicked(view: View) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(activity.getString(R.string.drei_feedback_url)))
            activity.startActivity(intent)
        } catch (e: Exception) {
            Timber.e("could not start activity; help")
        }
    }

    /**
     * The extra keys are string resources. The help URL takes the current night-mode flag as its
     * format argument.
     */
    fun onHelpClicked(view: View) {
        activity.startActivity(
            Intent(activity, WebActivity::class.java).apply {
                putExtra(
                    activity.getString(R.string.web_extra_start_url),
                    activity.getString(R.string.mobile_faq_help, DreiTvApplication.isNightMode())
                )
                putExtra(activity.getString(R.string.web_extra_title), activity.getString(R.string.profile_help_and_contact))
            }
        )
    }

    fun onImprintClicked(view: View) {
        activity.startActivity(
            Intent(activity, WebActivity::class.java).apply {
                putExtra(activity.getString(R.string.web_extra_start_url), activity.getString(R.string.mobile_imprint))
                putExtra(activity.getString(R.string.web_extra_title), activity.getString(R.string.imprint_title))
            }
        )
    }

    /**
     * Logout returns the resulting user, and that user goes through the same update. An unknown
     * user therefore leads to the welcome screen.
     */
    fun onLogoutClicked(view: View) {
        dreiTvUserStatusManager
            .logout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateUserSpecificViews) {
                TODO("updateUserSpecificViews(DreiLegacy.IduError)")
            }
    }

    /**
     * This navigation goes through the navigator rather than an intent from this class.
     */
    fun onMySubscriptionsClicked(view: View) {
        notReallyNavigator.performAction(NavTo.SubscriptionPage)
    }

    /**
     * Disposes the resume lookup, so its callbacks no longer set the fields once the screen is
     * paused.
     */
    fun onPause() {
        compositeDisposable.clear()
    }

    /**
     * The pending flag is set before subscribing and again in doOnSubscribe. doAfterTerminate
     * clears it once the success or error callback has run.
     */
    fun onResume() {
        requestIsPending.set(true)
        dreiTvUserStatusManager
            .getCurrentDreiTvUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { requestIsPending.set(true) }
            .doAfterTerminate { requestIsPending.set(false) }
            .subscribe(this::updateUserSpecificViews) {
                TODO("updateUserSpecificViews(DreiLegacy.IduError)")
            }.addTo(compositeDisposable)
    }

    fun onSettingsClicked(view: View) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun onWhatsNewClicked(view: View) {
        activity.startActivity(Intent(activity, WhatsNewActivity::class.java).putExtra("EXTRA_SHOW_VERSION", 0))
    }
}
