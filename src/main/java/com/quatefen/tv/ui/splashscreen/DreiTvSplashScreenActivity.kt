/*
 * Acts as the launch screen: on every resume it starts a 2-second stuck-screen report, stores any
 * deep link from the launching intent and runs the startup check. initApp waits for both the
 * welcome validation status and the startup call, loads channels when the user can stream, and
 * then either shows a startup dialog or routes straight to the welcome, what's-new or main screen.
 * Any error in that chain shows a non-cancelable error dialog whose retry button runs initCall and
 * initApp again. All subscriptions share one CompositeDisposable that onPause clears, so nothing
 * started here fires after the screen is left.
 */
package com.quatefen.tv.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionCloseApplication
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabcommon.network.NetworkUnavailableException
import com.quatefen.cabdialog.dialog.CabDialogFragment
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.cabpushregistration.PushRegistrationManager
import com.quatefen.cabstartup.CabStartupError
import com.quatefen.cabstartup.CabStartupNeedAppUpdate
import com.quatefen.cabstartup.CabStartupNotReachable
import com.quatefen.cabstartup.CabStartupResult
import com.quatefen.cabstartup.CabStartupService
import com.quatefen.cabstartup.CabStartupSuccessful
import com.quatefen.cabstartup.CabStartupSuccessfulWithDialog
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.appcore.deeplinks.DeepLink
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.injection.component.ActivityComponent
import com.quatefen.tv.injection.component.DaggerActivityComponent
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.oewa.OewaTracker
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.ui.welcome.WelcomeActivity
import com.quatefen.tv.ui.whatsnew.WhatsNewActivity
import com.quatefen.tv.welcome.DreiTvError
import com.quatefen.tv.welcome.EnableCatchup
import com.quatefen.tv.welcome.LoginWithDrei
import com.quatefen.tv.welcome.Purchase
import com.quatefen.tv.welcome.SelectAccount
import com.quatefen.tv.welcome.Stream
import com.quatefen.tv.welcome.Welcome
import com.quatefen.tv.welcome.WelcomeState
import com.quatefen.tv.welcome.WelcomeStateManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * Marker URL set on the retry button; the error dialog callback compares the clicked action's url
 * with it to tell retry apart from close.
 */
private const val RETRY_INIT_URL = "3tv://retryInit"

class DreiTvSplashScreenActivity : AppCompatActivity() {

    private var activityComponent: ActivityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .appComponent(DreiTvApplication.instance.appComponent)
            .build()
    /**
     * Holds the stuck-screen timer and the startup chain; it is cleared rather than disposed so
     * onResume can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    internal lateinit var cabShowDialogService: CabShowDialogService
    @Inject
    internal lateinit var welcomeStateManager: WelcomeStateManager
    @Inject
    internal lateinit var cabStartupService: CabStartupService
    @Inject
    internal lateinit var myChannelInfoManager: MyChannelInfoManager
    @Inject
    internal lateinit var oewaTracker: OewaTracker
    @Inject
    internal lateinit var saferSharedPreferencesManager: SaferSharedPreferencesManager
    @Inject
    internal lateinit var deepLinkManager: DeepLinkManager
    @Inject
    internal lateinit var pushRegistrationManager: PushRegistrationManager 

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Injection must come before onResume, which uses deepLinkManager, welcomeStateManager and
        // the other injected services.
        activityComponent.inject(this)
    }

    override fun onPause() {
        FirebaseCrashlytics.getInstance().log("STARTUP - SplashScreen onPause")
        // Clearing drops the pending stuck-screen timer and any startup still running, so no
        // dialog or navigation comes from a screen that is no longer in front; onResume starts
        // both again.
        compositeDisposable.clear()
        super.onPause()
    }

    override fun onResume() {
        FirebaseCrashlytics.getInstance().log("STARTUP - SplashScreen onResume")
        super.onResume()
        // Fires only if nothing cleared the disposable within 2000 ms, and records a non-fatal
        // report. Every navigation path calls finish, which pauses the activity and cancels this
        // timer first.
        Single.timer(2000, TimeUnit.MILLISECONDS)
                .subscribe({
                    FirebaseCrashlytics.getInstance().recordException(StuckInSplashScreenException())
                }, {
                    Timber.e(it, "onError")
                })
                .addTo(compositeDisposable)

        // A data URI on the launching intent replaces any stored deep link before startup runs.
        intent?.data?.let { deepLinkManager.overwriteDeepLink(DeepLink.Uri(it)) }

        initApp()

        oewaTracker.logEventAppeared("Service/Homepage/Homepage")
    }

    /**
     * Sends the user to the next screen and finishes the splash so back does not return here; the
     * when lists every welcome state.
     */
    private fun handleWelcomeState(welcomeState: WelcomeState) {
        when (welcomeState) {
            is Welcome,
            is SelectAccount,
            is LoginWithDrei,
            is Purchase,
            is DreiTvError -> {
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
            }
            is Stream,
            is EnableCatchup -> {
                // The stored what's-new version decides the target: for example 5 opens
                // WhatsNewActivity and 6 or higher opens MainActivity.
                if (saferSharedPreferencesManager.loadWhatsNewVersion() < 6) {
                    startActivity(Intent(this, WhatsNewActivity::class.java))
                    finish()
                } else {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }.exhaustive
    }

    private fun initApp() {
        FirebaseCrashlytics.getInstance().log("STARTUP - SplashScreen initApp")
        // zip emits only once both sources succeed, and an error in either one fails the whole
        // chain into showErrorDialog. Work is subscribed on the io scheduler and results arrive on
        // the main thread, where the UI calls below run.
        Single.zip(welcomeStateManager.checkValidationStatus(),
                cabStartupService.sendStartup()
                        .map {
                            // Other CabStartupError causes pass through as a normal result and are
                            // routed like a success; only a missing network becomes a chain error.
                            if (it is CabStartupError && it.throwable is NetworkUnavailableException) {
                                // a missing network connection fails the whole startup so the error dialog is shown
                                throw Exceptions.propagate(it.throwable)
                            }
                            return@map it
                        },
                BiFunction { welcomeState: WelcomeState, cabStartupResult: CabStartupResult ->
                    return@BiFunction Pair(welcomeState, cabStartupResult)
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The progress bar shows while startup runs and is hidden after either success
                    // or error.
                    hideOrShowProgressBar(true)
                }
                .doAfterTerminate {
                    hideOrShowProgressBar(false)
                }
                .flatMap { welcomeState ->
                    when (welcomeState.first) {
                        is Welcome,
                        is SelectAccount,
                        is LoginWithDrei,
                        is Purchase,
                        is DreiTvError -> {
                            // do nothing
                        }
                        is Stream,
                        is EnableCatchup -> {
                            // Runs only for the states that lead to the main or what's-new screen;
                            // the pair is passed on unchanged because the flatMap wraps it in
                            // Single.just.
                            myChannelInfoManager.loadChannels()
                        }
                    }.exhaustive
                    return@flatMap Single.just(welcomeState)
                }
                .doOnSubscribe {
                    FirebaseCrashlytics.getInstance().log("STARTUP - SplashScreen onOnSubscribe")
                }
                .subscribe({
                    // Startup dialogs come first and routing waits for a button click; for
                    // example, CabStartupNeedAppUpdate shows its dialog with cancelable false.
                    // CabStartupSuccessful, a non-network CabStartupError and
                    // CabStartupNotReachable route at once.
                    when (it.second) {
                        is CabStartupSuccessfulWithDialog -> {
                            showCabDialogAndHandleWelcomeState((it.second as CabStartupSuccessfulWithDialog).cabDialog, it.first)
                        }
                        is CabStartupNeedAppUpdate -> {
                            showCabDialogAndHandleWelcomeState((it.second as CabStartupNeedAppUpdate).cabDialog, it.first, cancelable = false)
                        }
                        is CabStartupSuccessful,
                        is CabStartupError,
                        is CabStartupNotReachable -> {
                            handleWelcomeState(it.first)
                        }
                    }
                }, {
                    Timber.e(it, "onError init App")
                    // Reached on a network failure or any other exception in the chain.
                    showErrorDialog()
                })
                .addTo(compositeDisposable)
    }

    /**
     * The clicked action is not inspected, so any button in the startup dialog continues to the
     * same welcome-state routing.
     */
    private fun showCabDialogAndHandleWelcomeState(cabDialog: CabDialog, welcomeState: WelcomeState, cancelable: Boolean = true) {
        cabShowDialogService.showDialogWithCallback(
                cabDialog,
                cancelable = cancelable,
                buttonClickCallback = object : CabDialogFragment.ButtonClickCallback {
                    override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
                        handleWelcomeState(welcomeState)
                    }
                })
    }

    private fun showErrorDialog(customErrorMessage: String? = null) {
        val errorTitle = getString(R.string.error_dialog_title)
        // A null message falls back to the connection error text; the one call in this class
        // passes no message.
        val errorMessage = customErrorMessage ?: getString(R.string.error_dialog_connection)
        val errorButtons = arrayListOf(
                CabDialogButton(getString(R.string.dialog_retry), CabDialogButtonActionOpenUrlInternal(RETRY_INIT_URL)),
                CabDialogButton(getString(R.string.dialog_close), CabDialogButtonActionCloseApplication)
        )

        val cabDialog = CabDialog(title = errorTitle, content = errorMessage, buttons = errorButtons)
        // Not cancelable, so the dialog stays until a button is pressed; this callback acts only
        // on the retry action and does nothing for close.
        cabShowDialogService.showDialogWithCallback(cabDialog, cancelable = false, buttonClickCallback = object : CabDialogFragment.ButtonClickCallback {
            override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
                if (cabDialogButtonAction is CabDialogButtonActionOpenUrlInternal &&
                        cabDialogButtonAction.url == RETRY_INIT_URL) {
                    // Retry initCall and init app afterwards
                    welcomeStateManager.initCall()
                    // initApp subscribes again into the same compositeDisposable, so an onPause
                    // still stops the retried chain.
                    initApp()
                }
            }
        }
        )
    }

    fun hideOrShowProgressBar(show: Boolean) {
        // Does nothing when no ProgressBar with that id is found in the layout.
        findViewById<ProgressBar>(R.id.progress_bar)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Passed to Crashlytics by the stuck-screen timer as a non-fatal report; the code never throws
     * it.
     */
    class StuckInSplashScreenException : java.lang.Exception("Stuck in splash screen")
}
