/*
 * Runs a welcome and sign-in flow as a state machine over WelcomeState values, each shown as a
 * fragment in fragmentFrameId, as a CabDialog, by the subclass, or by starting the next activity.
 * Fragment callbacks and back presses either pick the next state directly or ask
 * welcomeStateManager.updateWelcomeState for one, with results handled on the main thread and the
 * progress bar shown while the work runs. Every route ends in showScreen, which records the state
 * in welcomeStateManager.currentScreenState, so back handling and duplicate suppression both
 * depend on that field. Subscriptions are collected in compositeDisposable and cleared in onPause,
 * so work still pending at a pause never reaches the screen. onCreate refreshes the Amazon
 * purchase first and only then loads the first screen.
 */
package com.quatefen.tv.welcome

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.transaction

import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonActionCloseApplication
import com.quatefen.cabcommon.CabDialogButtonActionCloseDialog
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabcommon.CabDialogButtonActionRestartApplication
import com.quatefen.tv.amazon.AmazonAboNotVerified
import com.quatefen.tv.amazon.AmazonManager
import com.quatefen.tv.amazon.NoOpAmazonManager
import com.quatefen.tv.google.GoogleAboNotVerified
import com.quatefen.tv.google.GoogleManager
import com.quatefen.tv.google.NoOpGoogleManager
import com.quatefen.tv.model.MyChannelInfoManager
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserStatusManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

/**
 * The various [Activity] types must extend this class as it bundles together all the logic that
 * they all share.
 */
abstract class BaseWelcomeActivity : AppCompatActivity(),
        BaseWelcomeFragment.OnWelcomeFragmentInteractionListener,
        SelectAccountFragment.OnSelectAccountFragmentInteractionListener,
        DreiLoginFragment.OnDreiLoginFragmentInteractionListener,
        ErrorFragment.OnErrorFragmentInteractionListener,
        PurchaseFragment.OnPurchaseFragmentInteractionListener,
        EnableCatchupFragment.OnEnableCatchupFragmentInteractionListener
{
    /**
     * Collects the subscriptions of this Activity; cleared in [onPause]
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * ## UI
     *
     * Enables hiding a progress bar Activity-wide
     */
    abstract override fun hideOrShowProgressBar(show: Boolean)

    // Read in onCreate right after super.onCreate, so it has to be injected by then or the
    // lateinit access throws; showScreen also checks its runtime type against NoOpAmazonManager.
    @Inject lateinit var amazonManager: AmazonManager

    // Performs the Google, Amazon and logout calls; the DreiTvUser subtype it returns is what the
    // login handlers use to decide whether a login took effect.
    @Inject lateinit var dreiTvUserStatusManager: DreiTvUserStatusManager

    // Only its runtime type is read here, checked against NoOpGoogleManager in showScreen.
    @Inject lateinit var googleManager: GoogleManager

    // Its loadChannels is called just before this activity hands over to the next one in
    // showStreamScreen.
    @Inject lateinit var myChannelInfoManager: MyChannelInfoManager

    @Inject lateinit var saferSharedPreferencesManager: SaferSharedPreferencesManager

    // Error dialogs whose second button closes the application are passed cancelable false, those
    // whose second button only closes the dialog pass true, and the verify dialogs pass on the
    // caller's value.
    abstract fun showCabDialog(dialog: CabDialog, cancelable: Boolean)

    /**
     * ## Fragment Frame ID to put [Fragment]s in
     */

    abstract val fragmentFrameId: Int

    /**
     * Reset whenever a new screen is shown
     */
    var welcomeKeyEventListener: WelcomeKeyEventListener? = null

    // Holds currentScreenState, the one record of which state is on screen, and computes the next
    // state through updateWelcomeState; within this class only showScreen writes
    // currentScreenState.
    @Inject lateinit var welcomeStateManager: WelcomeStateManager

    /**
     * Started when the [Stream] screen is reached
     */
    abstract val intentForNextActivity: Intent

    // Welcome is the only state whose screen is built by the subclass; showScreen calls this after
    // currentScreenState has already been set.
    abstract fun showWelcomeScreen(state: Welcome)

    // Goes through showScreen, so when both store managers are no-op implementations this lands on
    // LoginWithDrei instead of SelectAccount.
    override fun onShowLoginButtonClicked()
    {
        showScreen(SelectAccount)
    }

    override fun loginWithDrei()
    {
        showScreen(LoginWithDrei)
    }

    override fun loginWithDreiSuccessful()
    {
        // The state query runs on the io scheduler and its result is handled on the main thread,
        // with the progress bar shown from subscription until the chain ends.
        val disposable = welcomeStateManager.updateWelcomeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { hideOrShowProgressBar(true) }
                .doFinally { hideOrShowProgressBar(false) }
                .subscribe { state ->
                    // a logged in user goes straight on to the purchase screen
                    if (state is Welcome)
                    {
                        showScreen(Purchase(state.welcomeStateLoginStatus))
                    }
                    else
                    {
                        showScreen(state)
                    }
                }

        // Tracked so onPause can dispose it; a result that arrives after the pause is then never
        // shown.
        compositeDisposable.add(disposable)
    }

    override fun loginWithGoogle()
    {
        // Logs in with an unknown Google user, then fetches the new welcome state and pairs both
        // results, so the subscriber judges the login by the returned DreiTvUser subtype and the
        // next screen by the state. This chain has no subscribeOn, so the login is subscribed on
        // the calling thread and where its work runs depends on the Single that loginWithGoogle
        // returns.
        val disposable = dreiTvUserStatusManager.loginWithGoogle(
                DreiTvUser.Google.User.Unknown
        )
                .flatMap { dreiTvLoginStatus ->
                    welcomeStateManager.updateWelcomeState()
                            .map { welcomeState -> Pair(dreiTvLoginStatus, welcomeState) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { hideOrShowProgressBar(true) }
                .doFinally { hideOrShowProgressBar(false) }
                .subscribe(
                        { dreiTvLoginStatusPair ->
                            when (dreiTvLoginStatusPair.first)
                            {
                                is DreiTvUser.Unknown, is DreiTvUser.DreiAccessControl, is DreiTvUser.Amazon -> {

                                    // A non-Google user in the result means the login did not take
                                    // effect: the computed state is still shown and a toast
                                    // reports the failure.
                                    showScreen(dreiTvLoginStatusPair.second)
                                    Toast.makeText(this, getString(R.string.select_account_google_failed), Toast.LENGTH_LONG).show()

                                    Timber.d("onNext: login failed $dreiTvLoginStatusPair")
                                }
                                is DreiTvUser.Google ->
                                {
                                    // try and create google purchase and then go on
                                    when (dreiTvLoginStatusPair.second)
                                    {
                                        is Welcome, is SelectAccount, is LoginWithDrei,
                                        is Purchase, is DreiTvError ->
                                        {
                                            // For any state before streaming, a Google user goes
                                            // to Purchase with a new GoogleUser status; the status
                                            // carried by a Welcome or Purchase state is not reused
                                            // here.
                                            showScreen(Purchase(
                                                    GoogleUser()
                                            ))
                                        }
                                        is Stream, is EnableCatchup ->
                                        {
                                            // Stream or EnableCatchup means nothing more has to be
                                            // bought, so that state is shown directly; Stream
                                            // makes showStreamScreen finish this activity.
                                            showScreen(dreiTvLoginStatusPair.second)
                                        }
                                    }.exhaustive

                                    Timber.v("login successful $dreiTvLoginStatusPair")
                                }
                            }.exhaustive
                        }
                        , { error ->
                            Toast.makeText(this, getString(R.string.select_account_google_failed), Toast.LENGTH_LONG).show()

                            // Errors from the login or from the state update end here with no
                            // screen change, so the current screen stays and doFinally still hides
                            // the progress bar.
                            Timber.d("onError: login failed $error")
                        }
                )

        compositeDisposable.add(disposable)
    }

    override fun loginWithAmazon()
    {
        // Same shape as loginWithGoogle, but it starts by reading the Amazon user data on the io
        // scheduler and logs in with the user id taken from it.
        val disposable = amazonManager.userData
                .subscribeOn(Schedulers.io())
                .flatMap { userDataResponse ->
                    Timber.v("amazon dreiUser data $userDataResponse")
                    // A null userData or userId becomes an error Single, so the login and the
                    // state update are skipped and the chain lands in the error handler with a
                    // toast.
                    userDataResponse.userData?.userId?.let { userId ->
                        dreiTvUserStatusManager.loginWithAmazon(
                                DreiTvUser.Amazon.User(
                                        DreiTvUser.Amazon.User.Id(
                                                value = userId
                                        )
                                )
                        )
                    } ?: Single.error<DreiTvUser>(
                            Throwable("Amazon dreiUser login failed because amazon dreiUser data is null")
                    )
                }
                .flatMap { dreiTvLoginStatus ->
                    welcomeStateManager.updateWelcomeState()
                            .map { welcomeState ->
                                Pair(dreiTvLoginStatus, welcomeState)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { hideOrShowProgressBar(true) }
                .doFinally { hideOrShowProgressBar(false) }
                .subscribe(
                        { dreiTvLoginStatusPair ->
                            when (dreiTvLoginStatusPair.first)
                            {
                                is DreiTvUser.Unknown, is DreiTvUser.DreiAccessControl, is DreiTvUser.Google -> {

                                    // Any user type other than Amazon means the login failed; it
                                    // is handled like the matching Google branch.
                                    showScreen(dreiTvLoginStatusPair.second)
                                    Toast.makeText(this, getString(R.string.select_account_amazon_failed), Toast.LENGTH_LONG).show()

                                    Timber.d("onNext: login failed $dreiTvLoginStatusPair")
                                }
                                is DreiTvUser.Amazon ->
                                {
                                    // try and create amazon purchase and then go on
                                    when (dreiTvLoginStatusPair.second)
                                    {
                                        is Welcome -> showScreen(
                                                Purchase(
                                                        AmazonUser(
                                                                (dreiTvLoginStatusPair.second as Welcome).welcomeStateLoginStatus.freeTrialMonthAvailable
                                                        )
                                                )
                                        )
                                        is SelectAccount, is LoginWithDrei, is Purchase, is DreiTvError -> {
                                            // Only a Welcome state carries a login status, so only
                                            // that branch copies freeTrialMonthAvailable into the
                                            // AmazonUser; for SelectAccount, LoginWithDrei,
                                            // Purchase and DreiTvError the AmazonUser is built
                                            // with its default arguments.
                                            showScreen(
                                                    Purchase(
                                                            AmazonUser()
                                                    )
                                            )
                                        }
                                        is Stream, is EnableCatchup -> {
                                            showScreen(dreiTvLoginStatusPair.second)
                                        }
                                    }.exhaustive

                                    Timber.v("login successful $dreiTvLoginStatusPair")
                                }
                            }.exhaustive
                        }
                        , { error ->
                    Toast.makeText(this, getString(R.string.select_account_amazon_failed), Toast.LENGTH_LONG).show()

                    Timber.d("onError: login failed $error")
                }
                )

        compositeDisposable.add(disposable)
    }

    /**
     * Shows the screen for [state] unless it is already being shown.
     */
    fun showScreen(state: WelcomeState)
    {
        // without Amazon and Google there is nothing to select, so go straight to the login
        if (amazonManager is NoOpAmazonManager && googleManager is NoOpGoogleManager
                && state is SelectAccount
        )
        {
            // With both store managers being no-op implementations there is no account to pick, so
            // SelectAccount is swapped for LoginWithDrei before anything is recorded; the
            // recursive call then runs the checks below for LoginWithDrei.
            return showScreen(LoginWithDrei)
        }

        // A repeat of the current state is skipped only while at least one fragment exists; with
        // no fragments yet, as on first start, an equal state is shown again. States are compared
        // with ==, so whether two Purchase values with the same status count as one screen depends
        // on the state classes' equals.
        if (state == welcomeStateManager.currentScreenState
                && supportFragmentManager.fragments.size != 0)
        {
            return
        }

        // Recorded before the screen is built, so onBackPressed and the next duplicate check see
        // the new state even when the screen is a dialog or an activity switch.
        welcomeStateManager.currentScreenState = state

        // A key listener belongs to the screen being replaced, so it is dropped and the new screen
        // has none until one is assigned again.
        if (welcomeKeyEventListener != null)
        {
            welcomeKeyEventListener = null
        }

        // Each state has exactly one handler: DreiTvError becomes a dialog, Stream leaves the
        // activity, Welcome is left to the subclass and the rest replace the fragment in
        // fragmentFrameId.
        when (state)
        {
            is SelectAccount ->
            {
                showSelectAccountScreen(state)
            }
            is DreiTvError ->
            {
                showDreiTvError(state)
            }
            is Welcome ->
            {
                showWelcomeScreen(state)
            }
            is Purchase ->
            {
                showPurchaseScreen(state)
            }
            is LoginWithDrei ->
            {
                showLoginScreen(state)
            }
            is EnableCatchup ->
            {
                showEnableCatchupScreen(state)
            }
            is Stream ->
            {
                showStreamScreen(state)
            }
        }
    }

    fun showEnableCatchupScreen(state: EnableCatchup)
    {
        // The fragment-ktx transaction helper begins a transaction, runs the block and commits it;
        // replace removes whatever fragment was in fragmentFrameId and tags the new one with its
        // class's simple name.
        supportFragmentManager.transaction {
            replace(
                    fragmentFrameId,
                    EnableCatchupFragment.newInstance(),
                    EnableCatchupFragment::class.simpleName
            )
        }
    }

    // The error is shown as a dialog over whatever fragment is in the frame, while
    // currentScreenState already names the error, so a back press then calls updateScreen.
    fun showDreiTvError(state: DreiTvError)
    {
        showErrorDialog(
                state.dreiTvErrorState
        )
    }

    // Builds one two-button CabDialog per error kind: the first button restarts the app or opens
    // an internal URL from WelcomeActivityDialogUrl, and the second closes the dialog or the whole
    // application.
    private fun showErrorDialog(errorState: DreiTvErrorState)
    {
        when (errorState)
        {
            is RestartOrCloseApp ->
            {
                // RestartOrCloseApp is the only kind whose text is built here: the runtime class
                // name of the error state fills the placeholder of welcome_error_exception, while
                // every other kind shows its own errorMessage.
                CabDialog(
                        title = getString(R.string.error_dialog_title),
                        content = getString(
                                R.string.welcome_error_exception,
                                errorState.javaClass.simpleName
                        ),
                        buttons = arrayListOf(
                                CabDialogButton(
                                        text = getString(R.string.error_dialog_button_restart_app),
                                        action = CabDialogButtonActionRestartApplication
                                ),
                                CabDialogButton(
                                        text = getString(R.string.dialog_close),
                                        action = CabDialogButtonActionCloseApplication
                                )
                        )
                )
                .also { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = false
                    )
                }
            }
            is LoginOrCancel ->
            {
                // Can be dismissed because its second button only closes the dialog; the first
                // button opens the SHOW_LOGIN internal URL.
                CabDialog(
                        title = getString(R.string.error_dialog_title),
                        content = errorState.errorMessage,
                        buttons = arrayListOf(
                                CabDialogButton(
                                        text = getString(R.string.welcome_login),
                                        action = CabDialogButtonActionOpenUrlInternal(
                                                url = WelcomeActivityDialogUrl.SHOW_LOGIN.getUrl()
                                        )
                                ),
                                CabDialogButton(
                                        text = getString(R.string.dialog_cancel),
                                        action = CabDialogButtonActionCloseDialog
                                )
                        )
                )
                .also { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = true
                    )
                }
            }
            is LogoutOrCloseApp ->
            {
                // Cannot be dismissed: the user must either log out through the LOGOUT URL or
                // close the application.
                CabDialog(
                        title = getString(R.string.error_dialog_title),
                        content = errorState.errorMessage,
                        buttons = arrayListOf(
                                CabDialogButton(
                                        text = getString(R.string.welcome_logout),
                                        action = CabDialogButtonActionOpenUrlInternal(
                                                url = WelcomeActivityDialogUrl.LOGOUT.getUrl()
                                        )
                                ),
                                CabDialogButton(
                                        text = getString(R.string.dialog_close),
                                        action = CabDialogButtonActionCloseApplication
                                )
                        )
                )
                .also { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = false
                    )
                }
            }
            is RetryOrCancel ->
            {
                // Retry opens the UPDATE_SCREEN internal URL; cancelling only closes the dialog,
                // so it may also be dismissed.
                CabDialog(
                        title = getString(R.string.error_dialog_title),
                        content = errorState.errorMessage,
                        buttons = arrayListOf(
                                CabDialogButton(
                                        text = getString(R.string.dialog_retry),
                                        action = CabDialogButtonActionOpenUrlInternal(
                                                url = WelcomeActivityDialogUrl.UPDATE_SCREEN.getUrl()
                                        )
                                ),
                                CabDialogButton(
                                        text = getString(R.string.dialog_cancel),
                                        action = CabDialogButtonActionCloseDialog
                                )
                        )
                )
                .also { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = true
                    )
                }
            }
            is RetryOrCloseApp ->
            {
                // Same retry as RetryOrCancel, but the alternative is closing the application, so
                // the dialog cannot be dismissed.
                CabDialog(
                        title = getString(R.string.error_dialog_title),
                        content = errorState.errorMessage,
                        buttons = arrayListOf(
                                CabDialogButton(
                                        text = getString(R.string.dialog_retry),
                                        action = CabDialogButtonActionOpenUrlInternal(
                                                url = WelcomeActivityDialogUrl.UPDATE_SCREEN.getUrl()
                                        )
                                ),
                                CabDialogButton(
                                        text = getString(R.string.dialog_close),
                                        action = CabDialogButtonActionCloseApplication
                                )
                        )
                )
                .also { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = false
                    )
                }
            }
        }
        .exhaustive
    }

    // SelectAccount carries no data, so each change to this state creates a new fragment.
    fun showSelectAccountScreen(state: SelectAccount)
    {
        supportFragmentManager.transaction {
            replace(
                    fragmentFrameId,
                    SelectAccountFragment.newInstance(),
                    SelectAccountFragment::class.simpleName
            )
        }
    }

    fun showLoginScreen(state: LoginWithDrei)
    {
        supportFragmentManager.transaction {
            replace(
                    fragmentFrameId,
                    DreiLoginFragment.newInstance(),
                    DreiLoginFragment::class.simpleName
            )
        }
    }

    // Unlike the other fragment screens, the fragment gets the login status carried by the state,
    // which decides what it offers.
    fun showPurchaseScreen(state: Purchase)
    {
        supportFragmentManager.transaction {
            replace(
                    fragmentFrameId,
                    PurchaseFragment.newInstance(
                            welcomeStateLoginStatus = state.welcomeStateLoginStatus
                    ),
                    PurchaseFragment::class.simpleName
            )
        }
    }

    // Channel loading is started, the next activity is launched and this one is finished, so back
    // from the next activity does not return to the welcome flow.
    fun showStreamScreen(state: Stream)
    {
        myChannelInfoManager.loadChannels()
        startActivity(intentForNextActivity)
        finish()
    }

    /**
     * @return [Boolean] whether the subscription was added to [compositeDisposable]
     */
    fun updateScreen(): Boolean
    {
        // Asks for the current welcome state and shows it; errors are only logged and leave the
        // current screen as it is. The result is CompositeDisposable.add's, which is false only
        // after the container has been disposed, and onPause uses clear, so adding after a resume
        // still succeeds.
        val disposable = welcomeStateManager.updateWelcomeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { hideOrShowProgressBar(true) }
                .doFinally { hideOrShowProgressBar(false) }
                .subscribe(
                        { welcomeState -> showScreen(welcomeState) }
                        , { error -> Timber.e(error) }
                )

        return compositeDisposable.add(disposable)
    }

    override fun onBackPressed()
    {
        // Back follows currentScreenState rather than the fragment back stack, and
        // super.onBackPressed is never called. For example, a Purchase reached by Google login
        // carries GoogleUser, so back goes to SelectAccount, while one carrying a DreiUser goes
        // back to Welcome with the same status; EnableCatchup ignores back.
        when (val currentScreenState = welcomeStateManager.currentScreenState)
        {
            is Welcome -> finishAffinity()
            is SelectAccount -> updateScreen()
            is LoginWithDrei -> showScreen(SelectAccount)
            is Purchase ->
            {
                // if the dreiUser was logged in, go back to Welcome screen, else go back to
                // Select Account Screen.
                when (currentScreenState.welcomeStateLoginStatus)
                {
                    is DreiUser -> showScreen(
                            Welcome(
                                    welcomeStateLoginStatus = currentScreenState.welcomeStateLoginStatus
                            )
                    )
                    else -> showScreen(SelectAccount)
                }
            }
            is EnableCatchup -> true
            is Stream -> updateScreen()
            is DreiTvError -> updateScreen()
        }.exhaustive
    }

    // Uses a generic verification message when the error has none; retry opens the VERIFY_AMAZON
    // internal URL and the caller decides whether the dialog can be dismissed.
    override fun showRetryAmazonVerifyDialog(
            amazonAboNotVerified: AmazonAboNotVerified
            , cancelable: Boolean
    )
    {
        CabDialog(
                title = getString(R.string.verification_dialog_title),
                content = amazonAboNotVerified.errorMessage
                        ?: getString(R.string.verification_dialog_error),
                buttons = arrayListOf(
                        CabDialogButton(
                                text = getString(R.string.dialog_retry),
                                action = CabDialogButtonActionOpenUrlInternal(
                                        url = WelcomeActivityDialogUrl.VERIFY_AMAZON.getUrl()
                                )
                        ),
                        CabDialogButton(
                                text = getString(R.string.dialog_cancel),
                                action = CabDialogButtonActionCloseDialog
                        )
                )
        )
                .let { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = cancelable
                    )
                }
    }

    // Matches the Amazon verify dialog except for the error type and the VERIFY_GOOGLE URL.
    override fun showRetryGoogleVerifyDialog(
            googleAboNotVerified: GoogleAboNotVerified
            , cancelable: Boolean
    )
    {
        CabDialog(
                title = getString(R.string.verification_dialog_title),
                content = googleAboNotVerified.errorMessage
                        ?: getString(R.string.verification_dialog_error),
                buttons = arrayListOf(
                        CabDialogButton(
                                text = getString(R.string.dialog_retry),
                                action = CabDialogButtonActionOpenUrlInternal(
                                        url = WelcomeActivityDialogUrl.VERIFY_GOOGLE.getUrl()
                                )
                        ),
                        CabDialogButton(
                                text = getString(R.string.dialog_cancel),
                                action = CabDialogButtonActionCloseDialog
                        )
                )
        )
                .let { cabDialog ->
                    showCabDialog(
                            dialog = cabDialog,
                            cancelable = cancelable
                    )
                }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The first screen is loaded only after the Amazon purchase update ends: doFinally calls
        // updateScreen on success, on error and also when the chain is disposed. The progress bar
        // shown here is hidden by updateScreen's own doFinally, not by this chain.
        amazonManager.updateAmazonPurchase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { hideOrShowProgressBar(true) }
                .doFinally { updateScreen() }
                .subscribe(
                        { purchaseUpdateResponse ->
                            Timber.v("update amazon purchase on resume successful: $purchaseUpdateResponse")
                        }
                        , { error ->
                            Timber.e(error)
                        }
                )
                .let { disposable -> compositeDisposable.add(disposable) }
    }

    override fun onPause()
    {
        // clear disposes every pending chain but keeps the container usable, so subscriptions
        // added when the activity returns are still tracked; doFinally blocks of the disposed
        // chains still run.
        compositeDisposable.clear()

        super.onPause()
    }

    override fun onErrorCloseAppClicked()
    {
        // finishAffinity finishes this activity together with those below it in the same task.
        finishAffinity()
    }

    override fun onErrorRetryClicked()
    {
        updateScreen()
    }

    override fun onContinueButtonClicked(welcome: Welcome)
    {
        // Only a DreiUser whose userCanBuySubscription is set goes straight to Purchase; every
        // other status, including a DreiUser where it is null, goes to account selection.
        when (val welcomeStateLoginStatus = welcome.welcomeStateLoginStatus)
        {
            is UnknownUser -> {
                showScreen(SelectAccount)
            }
            is DreiUser ->
            {
                if (welcomeStateLoginStatus.userCanBuySubscription != null)
                {
                    showScreen(Purchase(welcomeStateLoginStatus))
                }
                else
                {
                    showScreen(SelectAccount)
                }
            }
            is AmazonUser -> {
                showScreen(SelectAccount)
            }
            is GoogleUser -> {
                showScreen(SelectAccount)
            }
        }.exhaustive
    }

    override fun onPurchaseSuccessful()
    {
        // The next screen after a purchase is not assumed but computed again by
        // welcomeStateManager.
        updateScreen()
    }

    override fun onLogoutButtonClicked()
    {
        // Whether the logout succeeds or fails, doFinally reloads the screen from the new state;
        // the progress bar appears only for that reload, not for the logout itself.
        val disposable = dreiTvUserStatusManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { updateScreen() }
                .subscribe(
                        { dreiTvLoginStatus ->
                            Timber.v("logout $dreiTvLoginStatus")
                        }
                        , { error ->
                            Timber.e(error)
                        }
                )

        compositeDisposable.add(disposable)
    }

    override fun onEnableCatchupFinished()
    {
        // Goes through showScreen, so Stream is recorded as the current state before
        // showStreamScreen hands over to the next activity.
        showScreen(Stream)
    }
}
