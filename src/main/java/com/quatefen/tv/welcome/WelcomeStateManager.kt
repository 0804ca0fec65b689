/*
 * Works out which welcome screen state the TV app should show by turning the user's validation
 * status into a WelcomeState. checkValidationStatus reads the status from DreiTvUserStatusManager
 * and hands subscribed and unsubscribed users to separate checks. Depending on the user kind,
 * those checks ask the Amazon or Google manager to verify a store subscription, fetch the
 * purchasable offer from the subscription service, or query the catchup flag. A successful store
 * verification starts checkValidationStatus again from the top. updateWelcomeState wraps the whole
 * chain and turns stream errors into error states, and features caches the feature list in a relay
 * after the first successful fetch.
 */
package com.quatefen.tv.welcome

import android.content.Context

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.mobiletvapi.managers.MobileTvApiService
import com.quatefen.mobiletvapi.models.response.Feature
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.subscriptionserviceinterface.available.UserCanBuySubscription
import com.quatefen.subscriptionserviceinterface.available.UserCannotBuyAnySubscription
import com.quatefen.subscriptionserviceinterface.available.UserNotRecognized
import com.quatefen.tv.amazon.AmazonAboNotVerified
import com.quatefen.tv.amazon.AmazonAboVerified
import com.quatefen.tv.amazon.AmazonManager
import com.quatefen.tv.google.GoogleAboNotVerified
import com.quatefen.tv.google.GoogleAboVerified
import com.quatefen.tv.google.GoogleManager
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUserHasNoSubscription
import com.quatefen.tv.user.DreiTvUserHasSubscription
import com.quatefen.tv.user.DreiTvUserNotRecognized
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Single

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

@PerApplication
class WelcomeStateManager
@Inject constructor(
    @ApplicationContext val context: Context,
    val subscriptionServiceClient: SubscriptionServiceClient,
    val mobileTvApiService: MobileTvApiService,
    val amazonManager: AmazonManager,
    val googleManager: GoogleManager,
    val dreiTvUserStatusManager: DreiTvUserStatusManager
) {

    // An empty list means "not fetched yet", so the features getter keeps calling the API until a
    // non-empty list is stored here. An API result that is itself empty is stored but still counts
    // as unfetched.
    private var featuresRelay: BehaviorRelay<List<Feature>> = BehaviorRelay.createDefault(emptyList<Feature>())

    // Public and mutable, this starts as the unknown-user welcome and holds whatever state callers
    // assign.
    var currentScreenState: WelcomeState = Welcome(UnknownUser)

    // Chooses a purchase or welcome screen for a recognised user without a subscription, based on
    // how that user logged in.
    private fun checkLoginStateHasNoSubscription(validationStatus: DreiTvUserHasNoSubscription): Single<WelcomeState> {
        val user = validationStatus.user
        return when (user) {
            is DreiTvUser.Unknown -> {
                Single.just(Welcome(UnknownUser))
            }

            is DreiTvUser.DreiAccessControl ->
                getAboToBuy(
                    DreiUser(user.recognizedUser.user)
                )

            is DreiTvUser.Amazon -> {
                // If an existing Amazon subscription verifies, the status is read again from
                // scratch, because it may now report a subscription. Otherwise the Amazon purchase
                // screen is offered, carrying the free-trial flag from the status.
                amazonManager.verifyExistingAmazonAbo().flatMap {
                    when (it) {
                        is AmazonAboVerified -> checkValidationStatus()
                        is AmazonAboNotVerified ->
                            Single.just(Welcome(
                                AmazonUser(
                                    validationStatus.freeTrialMonthAvailable
                                )))
                    }
                }
            }

            is DreiTvUser.Google -> {
                // This is the Google counterpart of the Amazon branch above: a verified
                // subscription re-reads the status, and an unverified one offers the Google
                // purchase screen with the status's free-trial flag.
                googleManager.verifyExistingGoogleAbo().flatMap {
                    when (it) {
                        is GoogleAboVerified -> checkValidationStatus()
                        is GoogleAboNotVerified ->
                            Single.just(Welcome(
                                GoogleUser(
                                    validationStatus.freeTrialMonthAvailable
                                )))
                    }
                }
            }
        }
    }

    // Picks streaming, catchup activation or a purchase path for a user whose status reports a
    // subscription.
    private fun checkLoginStateHasSubscription(
        userHasSubscription: DreiTvUserHasSubscription
    ): Single<WelcomeState> {
        val user = userHasSubscription.user
        return when (user) {
            is DreiTvUser.Unknown -> {
                Single.just(Welcome(UnknownUser))
            }

            is DreiTvUser.DreiAccessControl ->
                if (userHasSubscription.features.deviceSupported) {
                    // On a supported device the catchup flag is queried only when catchup is
                    // supported; otherwise the app streams directly. An unsupported device is
                    // treated like a user without a subscription and gets the purchase offer.
                    if (userHasSubscription.features.catchupSupported) streamOrEnableCatchup()
                    else Single.just(Stream)
                } else {
                    getAboToBuy(
                        DreiUser(user.recognizedUser.user)
                    )
                }

            is DreiTvUser.Amazon ->
                streamOrEnableCatchup()

            is DreiTvUser.Google ->
                if (
                    user.user is DreiTvUser.Google.User.Real
                    && userHasSubscription.features.catchupSupported)
                    // Only a Real Google user with catchup support skips verification. Any other
                    // Google user, or a Real one without catchup, is re-verified, and a failed
                    // verification shows GoogleUser with its default arguments.
                    streamOrEnableCatchup()
                else googleManager.verifyExistingGoogleAbo().flatMap {
                    when (it) {
                        is GoogleAboVerified -> checkValidationStatus()
                        is GoogleAboNotVerified -> Single.just(Welcome(GoogleUser()))
                    }
                }
        }
    }

    // Maps the subscription service's toBuy result to a state. For example, UserCanBuySubscription
    // whose subscription has hasFreeTrialMonth true yields Welcome(dreiUser) with
    // freeTrialMonthAvailable true and the offer attached. Failures become DreiTvError states
    // rather than stream errors.
    private fun getAboToBuy(dreiUser: DreiUser): Single<WelcomeState> =
        subscriptionServiceClient.toBuy().map {
            return@map when (it) {
                is Response200 ->
                    it.response.let handleResponse@ { myAvailableSubscription ->
                        when (myAvailableSubscription) {
                            is UserCanBuySubscription ->
                                Welcome(dreiUser.copy(
                                        freeTrialMonthAvailable = myAvailableSubscription.subscription.hasFreeTrialMonth,
                                        userCanBuySubscription = myAvailableSubscription
                                    )
                                )

                            is UserNotRecognized ->
                                Welcome(dreiUser)

                            is UserCannotBuyAnySubscription ->
                                DreiTvError(LoginOrCancel(
                                        context.getString(R.string.welcome_error_user_cannot_buy, dreiUser.user.displayName)
                                    )
                                )
                        }
                    }

                is ResponseNot200 ->
                    DreiTvError(
                        when (it.errorCode) {
                            // Codes 62101 and 62102 offer logout. Every other non-200 code, such
                            // as 500, gets RetryOrCancel, with both message and code formatted
                            // into welcome_error.
                            62101, 62102 ->
                                LogoutOrCloseApp(
                                    context.getString(R.string.welcome_error, it.errorMessage, it.errorCode)
                                )
                            else ->
                                RetryOrCancel(
                                    context.getString(R.string.welcome_error, it.errorMessage, it.errorCode)
                                )
                        }
                    )
                is NetworkProblems ->
                    DreiTvError(RetryOrCloseApp(context.getString(R.string.welcome_error_connection)))

                is ParsingProblems, is UnexpectedException ->
                    DreiTvError(
                        RetryOrCancel(
                            context.getString(R.string.welcome_error_exception, it.javaClass.simpleName)
                        )
                    )
            }
        }

    // Only an explicit enabled == true gives Stream; false or null give EnableCatchup. Any error
    // in the catchup query falls back to Stream, so a failed lookup does not stop playback.
    private fun streamOrEnableCatchup(): Single<WelcomeState> =
        mobileTvApiService.getCatchupEnabledInfo()
            .map { if (it.enabled == true) Stream else EnableCatchup }
            .onErrorResumeNext { Single.just(Stream) }

    // Errors of the status Single are logged and then passed on unchanged; updateWelcomeState is
    // what turns them into states. Here ParsingProblems and UnexpectedException map to
    // RetryOrCloseApp, whereas getAboToBuy maps them to RetryOrCancel.
    fun checkValidationStatus(): Single<WelcomeState> =
        dreiTvUserStatusManager.validationStatus
            .doOnError { FirebaseCrashlytics.getInstance().log("STARTUP - WelcomeStateManager doOnError") }
            .flatMap {
            // Writes each received status to the Crashlytics log as a startup breadcrumb.
            FirebaseCrashlytics.getInstance().log("STARTUP - WelcomeStateManager checkValidationStatus: $it")
            it.let {
                return@let when (it) {
                    is Response200 ->
                        it.response.let handleResponse@ { validationStatus ->
                            when (validationStatus) {
                                is DreiTvUserHasNoSubscription ->
                                    checkLoginStateHasNoSubscription(validationStatus)

                                is DreiTvUserHasSubscription ->
                                    checkLoginStateHasSubscription(validationStatus)

                                is DreiTvUserNotRecognized ->
                                    Single.just(Welcome(UnknownUser))
                            }
                        }

                    is ResponseNot200 ->
                        Single.just(DreiTvError(
                            when (it.errorCode) {
                                62101, 62102 ->
                                    LogoutOrCloseApp(
                                        context.getString(R.string.welcome_error, it.errorMessage, it.errorCode)
                                    )
                                else ->
                                    RetryOrCancel(
                                        context.getString(R.string.welcome_error, it.errorMessage, it.errorCode)
                                    )
                            }
                        ))
                    is NetworkProblems ->
                        Single.just(DreiTvError(RetryOrCloseApp(context.getString(R.string.welcome_error_connection))))

                    is ParsingProblems, is UnexpectedException ->
                        Single.just(
                            DreiTvError(RetryOrCloseApp(
                                    context.getString(R.string.welcome_error_exception, it.javaClass.simpleName)
                                )
                            )
                        )
                }
            }
        }

    // The relay emits its current value on subscription: a cached list is returned as is, and an
    // empty one triggers getFeatures, whose result is pushed back into the relay. Because the
    // relay never completes, take(1) ends the stream after the first list and singleOrError makes
    // it a Single.
    val features: Single<List<Feature>>
        get() =
            featuresRelay.flatMapSingle { featureList ->
                if (featureList.isEmpty())
                    mobileTvApiService.getFeatures().doAfterSuccess { featuresRelay.accept(it) }
                else Single.just(featureList)
            }.take(1).singleOrError()


    // Only forwards to the user status manager.
    fun initCall() {
        dreiTvUserStatusManager.initCall()
    }

    // Public entry point that never ends in an error. An SSLHandshakeException becomes
    // RestartOrCloseApp with the exception message. Any other throwable, such as an IOException,
    // becomes RetryOrCloseApp with its class name, here "IOException".
    fun updateWelcomeState(): Single<WelcomeState> {
        return checkValidationStatus().onErrorResumeNext {
            Single.just( when(it) {
                is SSLHandshakeException -> DreiTvError(
                    RestartOrCloseApp(context.getString(R.string.welcome_error_exception, it.message)))

                else -> DreiTvError(
                    RetryOrCloseApp(
                        context.getString(R.string.welcome_error_exception, it.javaClass.simpleName)))
            })
        }
    }
}
