/*
 * Hosts the TV welcome flow. It builds a Dagger activity component and injects itself before the
 * base class's onCreate runs. It then gives BaseWelcomeActivity the fragment container, the intent
 * for the next activity, a progress bar toggle and a renderer for the welcome screen. Dialogs are
 * shown through the injected CabShowDialogService, and only buttons that open an internal URL lead
 * to any action. That URL is mapped to a WelcomeActivityDialogUrl, which switches screens, logs
 * out, refreshes the screen, or re-verifies an Amazon or Google subscription. Each async call runs
 * on the io scheduler and reports on the main thread, and every subscription is added to
 * compositeDisposable.
 */
package com.quatefen.tv.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionCloseApplication
import com.quatefen.cabcommon.CabDialogButtonActionCloseDialog
import com.quatefen.cabcommon.CabDialogButtonActionGoToAppStore
import com.quatefen.cabcommon.CabDialogButtonActionMakesNoSense
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlExternal
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabcommon.CabDialogButtonActionPost
import com.quatefen.cabcommon.CabDialogButtonActionRestartApplication
import com.quatefen.cabcommon.CabDialogButtonDontShowAgain
import com.quatefen.cabcommon.CabDialogButtonNextDialog
import com.quatefen.cabdialog.dialog.CabDialogFragment
import com.quatefen.cabdialog.dialog.CabShowDialogService
import com.quatefen.tv.DreiTvApplication
import com.quatefen.tv.R
import com.quatefen.tv.amazon.AmazonAboNotVerified
import com.quatefen.tv.amazon.AmazonAboVerified
import com.quatefen.tv.google.GoogleAboNotVerified
import com.quatefen.tv.google.GoogleAboVerified
import com.quatefen.tv.injection.component.ActivityComponent
import com.quatefen.tv.injection.component.AppComponent
import com.quatefen.tv.injection.component.DaggerActivityComponent
import com.quatefen.tv.injection.module.ActivityModule
import com.quatefen.tv.ui.HasAppComponent
import com.quatefen.tv.ui.main.MainActivity
import com.quatefen.tv.welcome.BaseWelcomeActivity
import com.quatefen.tv.welcome.SelectAccount
import com.quatefen.tv.welcome.UnknownUser
import com.quatefen.tv.welcome.Welcome
import com.quatefen.tv.welcome.WelcomeActivityDialogUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class WelcomeActivity : BaseWelcomeActivity(), HasAppComponent {

    /**
     * Built in onCreate. Because it is lateinit, reading it before onCreate throws.
     */
    private lateinit var activityComponent: ActivityComponent

    /**
     * Set by activityComponent.inject(this) in onCreate and used only by showCabDialog.
     */
    @Inject
    internal lateinit var cabShowDialogService: CabShowDialogService

    /**
     * The container whose content showWelcomeScreen replaces, so this view must exist in the
     * layout set in onCreate.
     */
    override val fragmentFrameId: Int = R.id.fragment_frame
    /**
     * A new Intent targeting MainActivity is built on every read.
     */
    override val intentForNextActivity: Intent
        get() = Intent(this, MainActivity::class.java)

    /**
     * Read from the application singleton on every read, so this activity and its fragments, which
     * cast the host to HasAppComponent, share one AppComponent.
     */
    override val appComponent: AppComponent
        get() = DreiTvApplication.instance.appComponent

    /**
     * The view is looked up on each call, and the safe call makes this a no-op when the current
     * layout has no progress_bar. GONE is used so the hidden bar takes no layout space.
     */
    override fun hideOrShowProgressBar(show: Boolean) {
        findViewById<ProgressBar>(R.id.progress_bar)?.apply {
            visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so injected fields are already set if the base
        // onCreate uses them.
        activityComponent = DaggerActivityComponent.builder()
            .activityModule(ActivityModule(this))
            .appComponent(appComponent)
            .build()
        activityComponent.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)

    }

    override fun showCabDialog(
        dialog: CabDialog,
        cancelable: Boolean,
    ) {
        dialog.title
        // The callback receives the action of whichever dialog button was pressed.
        cabShowDialogService.showDialogWithCallback(dialog, cancelable, object : CabDialogFragment.ButtonClickCallback {
            override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
                // Every action type is listed so the when stays exhaustive. All of them except
                // internal URL actions are ignored here.
                when (cabDialogButtonAction) {
                    is CabDialogButtonActionCloseApplication,
                    is CabDialogButtonActionRestartApplication,
                    is CabDialogButtonActionCloseDialog,
                    is CabDialogButtonDontShowAgain,
                    is CabDialogButtonActionGoToAppStore,
                    is CabDialogButtonActionPost,
                    is CabDialogButtonActionOpenUrlExternal,
                    is CabDialogButtonNextDialog,
                    is CabDialogButtonActionMakesNoSense,
                    -> Unit

                    is CabDialogButtonActionOpenUrlInternal -> {

                        // If fromUrl yields null, the callback returns and the click is ignored.
                        val dialogUrl = WelcomeActivityDialogUrl.fromUrl(cabDialogButtonAction.url)
                            ?: return

                        when (dialogUrl) {
                            WelcomeActivityDialogUrl.SHOW_LOGIN ->
                                showScreen(SelectAccount)
                            WelcomeActivityDialogUrl.LOGOUT -> {
                                // Logout runs off the main thread. The success handler shows the
                                // logged-out screen first, and doFinally then calls updateScreen
                                // whether logout succeeded or failed. Errors are only logged.
                                dreiTvUserStatusManager
                                    .logout()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doFinally { updateScreen() }
                                    .subscribe({
                                        showScreen(Welcome(UnknownUser))
                                    }, { e -> Timber.e(e) })
                                    .addTo(compositeDisposable)
                            }
                            WelcomeActivityDialogUrl.UPDATE_SCREEN -> updateScreen()

                            // A verified subscription refreshes the screen. A not-verified status
                            // reopens the retry dialog with that status. Errors are only logged,
                            // and the screen stays as it is.
                            WelcomeActivityDialogUrl.VERIFY_AMAZON -> amazonManager
                                .verifyExistingAmazonAbo()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ status ->
                                    when (status) {
                                        is AmazonAboVerified -> updateScreen()
                                        is AmazonAboNotVerified -> showRetryAmazonVerifyDialog(status, true)
                                    }.exhaustive
                                }, { e -> Timber.e(e) })
                                .addTo(compositeDisposable)

                            // Follows the same pattern as the Amazon branch, using the Google
                            // manager and the Google retry dialog.
                            WelcomeActivityDialogUrl.VERIFY_GOOGLE -> googleManager
                                .verifyExistingGoogleAbo()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ status ->
                                    when (status) {
                                        is GoogleAboVerified -> updateScreen()
                                        is GoogleAboNotVerified -> showRetryGoogleVerifyDialog(status, true)
                                    }.exhaustive
                                }, { e -> Timber.e(e) })
                                .addTo(compositeDisposable)
                        }
                    }

                }.exhaustive
            }
        })
    }

    /**
     * Each call builds a new fragment for the state and replaces whatever is in the frame without
     * adding to the back stack. The key listener is swapped first so key events reach the new
     * fragment.
     */
    override fun showWelcomeScreen(state: Welcome) {
        val fragment = WelcomeFragmentNew.newInstance(state)
        welcomeKeyEventListener = fragment.keyEventListener
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(fragmentFrameId, fragment, WelcomeFragment::class.simpleName)
        ft.commit()
    }
}
