/*
 * Keeps the app's current user in a behavior relay and derives the user's subscription state from
 * it. initCall merges the access control status with the externally stored user, preferring a
 * recognized access control user, and pushes the result into the relay. The init block then
 * registers the push token whenever a real user appears. getCurrentDreiTvUser, validationStatus
 * and updateUserStatus all read that same relay, while the login and logout methods change the
 * underlying stores that feed initCall's stream. validationStatus also keeps the last subscribed
 * user's features and ad configuration in two public properties.
 */
package com.quatefen.tv.user

import arrow.core.Either
import com.quatefen.doNothing
import com.quatefen.accesscontrol.AccessControlManager
import com.quatefen.accesscontrol.AccessControlUserStatus
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabpushregistration.PushRegistrationManager
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceclient.result.NetworkProblems
import com.quatefen.subscriptionserviceclient.result.ParsingProblems
import com.quatefen.subscriptionserviceclient.result.Response200
import com.quatefen.subscriptionserviceclient.result.ResponseNot200
import com.quatefen.subscriptionserviceclient.result.Result
import com.quatefen.subscriptionserviceclient.result.UnexpectedException
import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.Features
import com.quatefen.subscriptionserviceinterface.validate.UserHasNoSubscription
import com.quatefen.subscriptionserviceinterface.validate.UserHasSubscription
import com.quatefen.subscriptionserviceinterface.validate.ValidationStatus
import com.quatefen.tv.model.EpgCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RealDreiTvUserStatusManager(
    private val externalUserStorage: ExternalUserStorage,
    private val subscriptionServiceClient: SubscriptionServiceClient,
    private val accessControlManager: AccessControlManager,
    private val epgCache: EpgCache,
    private val pushRegistrationManager: PushRegistrationManager
) : DreiTvUserStatusManager {

    /**
     * Uninitialized means no combined user has arrived yet; a non-null throwable marks a failed
     * stream, which readers turn into an error instead of waiting.
     */
    sealed class UserStatus {
        data class Uninitialized(val throwable: Throwable? = null) : UserStatus()
        data class Initialized(val dreiTvUser: DreiTvUser) : UserStatus()
    }

    /**
     * Set only by resolveValidationResult when validation reports a subscription; a later
     * no-subscription or failed result leaves the previous values in place.
     */
    override var features: Features? = null
        private set

    override var adConfiguration: AdConfiguration? = null
        private set

    /**
     * Starts as Uninitialized with no error, so every subscriber gets a value at once and the
     * relay's value is not null after construction.
     */
    private val currentDreiTvUserRelay =
        BehaviorRelay.createDefault<UserStatus>(UserStatus.Uninitialized())

    init {
        // initCall runs before the relay subscription below; because the relay replays only its
        // latest value, the push-token listener starts from whatever status is current when it
        // subscribes.
        initCall()
        currentDreiTvUserRelay
            .map<DreiTvUser> {
                when (it) {
                    is UserStatus.Uninitialized -> DreiTvUser.Unknown
                    is UserStatus.Initialized -> it.dreiTvUser
                }
            }
            .distinctUntilChanged { old, new ->
                if (old is DreiTvUser.DreiAccessControl && new is DreiTvUser.DreiAccessControl) {
                    // For access control users only the inner user is compared, so two Recognized
                    // statuses wrapping equal users count as one change and the token is not
                    // registered again.
                    old.recognizedUser.user == new.recognizedUser.user
                } else {
                    (old == new)
                }
            }
            .subscribe(
                {
                    // Unknown users and Google users without a real account get no token; every
                    // other user change triggers a registration whose result is ignored.
                    when (it) {
                        is DreiTvUser.Unknown -> doNothing()
                        is DreiTvUser.DreiAccessControl -> pushRegistrationManager.registerToken()
                            .subscribe()
                        is DreiTvUser.Amazon -> pushRegistrationManager.registerToken().subscribe()
                        is DreiTvUser.Google -> when (it.user) {
                            is DreiTvUser.Google.User.Unknown -> doNothing()
                            is DreiTvUser.Google.User.Real -> pushRegistrationManager.registerToken()
                                .subscribe()
                        }
                    }
                }, {
                    Timber.e(it)
                    // Storing the error lets getCurrentDreiTvUser, validationStatus and
                    // updateUserStatus fail with it instead of waiting on the relay.
                    currentDreiTvUserRelay.accept(UserStatus.Uninitialized(it))
                }
            )
    }


    override fun getCurrentDreiTvUser(): Single<DreiTvUser> {
        // The relay replays its current value, and take(1) keeps only the first inner Single to
        // succeed, so callers get exactly one user and the subscription then ends.
        return currentDreiTvUserRelay
            .flatMapSingle {
                when (it) {
                    is UserStatus.Uninitialized -> {
                        if (it.throwable != null) {
                            Single.error(it.throwable)
                        } else {
                            TODO("Let's see if this is even possible... (2)")
                        }
                    }
                    is UserStatus.Initialized -> {
                        // An Unknown user is returned through updateUserStatus, which reads the
                        // relay value again at subscription time.
                        when (val user = it.dreiTvUser) {
                            is DreiTvUser.Unknown -> updateUserStatus()
                            is DreiTvUser.DreiAccessControl -> Single.just(user)
                            is DreiTvUser.Amazon -> {
                                // An Amazon user without a service id gets one fetched; on success
                                // the enriched user is saved, and every failure result falls back
                                // to the unchanged user, so service errors do not fail this
                                // Single.
                                if (user.user.dreiServiceId == null) {
                                    subscriptionServiceClient.getDreiServiceId()
                                        .map {
                                            when (it) {
                                                is Response200 -> {
                                                    DreiTvUser.Amazon(
                                                        DreiTvUser.Amazon.User(
                                                            user.user.id,
                                                            dreiServiceId = it.response
                                                        )
                                                    )
                                                        .also {
                                                            // The relay is not touched here; it changes only if
                                                            // the storage stream carries the new value through
                                                            // initCall's combined stream.
                                                            externalUserStorage.storeExternalUserStatusAmazon(
                                                                it.user
                                                            )
                                                        }
                                                }
                                                is NetworkProblems -> user
                                                is ParsingProblems -> user
                                                is UnexpectedException -> user
                                                is ResponseNot200 -> user
                                            }
                                        }
                                } else {
                                    Single.just(user)

                                }
                            }
                            is DreiTvUser.Google -> {
                                // Google users follow the Amazon path, except that a fetched
                                // service id is pushed straight into the relay instead of external
                                // storage, and an Unknown Google user is returned as is.
                                when (val googleUser = user.user) {
                                    is DreiTvUser.Google.User.Real ->
                                        if (googleUser.dreiServiceId == null) {
                                            subscriptionServiceClient.getDreiServiceId()
                                                .map {
                                                    when (it) {
                                                        is Response200 -> {
                                                            DreiTvUser.Google(
                                                                DreiTvUser.Google.User.Real(
                                                                    googleUser.id,
                                                                    dreiServiceId = it.response
                                                                )
                                                            )
                                                                .also {
                                                                    // This new Initialized value also reaches the
                                                                    // push-token listener in init and every other relay
                                                                    // subscriber.
                                                                    currentDreiTvUserRelay.accept(UserStatus.Initialized(it))
                                                                }
                                                        }
                                                        is NetworkProblems -> user
                                                        is ParsingProblems -> user
                                                        is UnexpectedException -> user
                                                        is ResponseNot200 -> user
                                                    }
                                                }
                                        } else {
                                            Single.just(user)
                                        }
                                    is DreiTvUser.Google.User.Unknown -> Single.just(user)
                                }
                            }
                        }
                    }
                }
            }
            .take(1L)
            .singleOrError()
    }

    /**
     * A getter, so each read builds a new Single, and each subscription starts again from the
     * relay rather than reusing an earlier validation.
     */
    override val validationStatus: Single<Result<DreiTvValidationStatus>> get() {
        return currentDreiTvUserRelay
            .flatMapMaybe {
                FirebaseCrashlytics.getInstance()
                    .log("STARTUP - UserStatusManager validationStatus: $it")
                // Wait until the startup checks have initialized the user status
                when (it) {
                    is UserStatus.Uninitialized -> {
                        if (it.throwable != null) {
                            Maybe.error(it.throwable)
                        } else {
                            // An Uninitialized status without an error yields nothing, so the
                            // chain waits for the first Initialized status from initCall instead
                            // of failing.
                            Maybe.empty()
                        }
                    }
                    is UserStatus.Initialized -> Maybe.just(it.dreiTvUser)
                }
            }
            .take(1L)
            .singleOrError()
            .flatMap { currentDreiTvUser ->
                FirebaseCrashlytics.getInstance()
                    .log("STARTUP - UserStatusManager flatMap: $currentDreiTvUser")

                // Only users with an account are validated with the subscription service; an
                // Unknown Google user is reported as having no subscription and no free trial, and
                // an Unknown user as not recognized, both without a network call.
                when (currentDreiTvUser) {
                    is DreiTvUser.DreiAccessControl -> subscriptionServiceClient.validate()
                        .map { resolveValidationResult(it, currentDreiTvUser) }
                    is DreiTvUser.Amazon -> subscriptionServiceClient.validate()
                        .map { resolveValidationResult(it, currentDreiTvUser) }
                    is DreiTvUser.Google -> {
                        when (currentDreiTvUser.user) {
                            is DreiTvUser.Google.User.Real -> subscriptionServiceClient.validate()
                                .map { resolveValidationResult(it, currentDreiTvUser) }
                            is DreiTvUser.Google.User.Unknown -> Single.just(
                                Response200(DreiTvUserHasNoSubscription(currentDreiTvUser, false)) as Result<DreiTvValidationStatus>
                            )
                        }
                    }
                    is DreiTvUser.Unknown -> Single.just(
                        Response200(
                            DreiTvUserNotRecognized()
                        ) as Result<DreiTvValidationStatus>
                    )
                }

            }
    }

    /**
     * Maps the service's validation status onto the app's status for currentUser; non-200 and
     * failure results carry no response, so the same object is passed through with only its type
     * parameter changed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveValidationResult(
        result: Result<ValidationStatus>,
        currentUser: DreiTvUser
    ): Result<DreiTvValidationStatus> =
        when (result) {
            is Response200 -> when (val response = result.response) {
                is UserHasSubscription -> {
                    // Stored as a side effect, so features and adConfiguration reflect the last
                    // successful subscription check.
                    features = response.features
                    adConfiguration = response.adConfiguration
                    Response200(
                        DreiTvUserHasSubscription(
                            currentUser,
                            response.features,
                            response.adConfiguration
                        )
                    )
                }
                is UserHasNoSubscription -> Response200(
                    DreiTvUserHasNoSubscription(
                        currentUser,
                        response.freeTrialMonthAvailable
                    )
                )
            }
            is ResponseNot200,
            is NetworkProblems,
            is ParsingProblems,
            is UnexpectedException -> result as Result<DreiTvValidationStatus>
        }

    override fun initCall() {
        FirebaseCrashlytics.getInstance()
            .log("STARTUP - UserStatusManager initCall()")
        // combineLatest emits only after both sources have emitted at least once, so until then
        // the relay stays Uninitialized and validationStatus waits; repeated equal users are
        // dropped before reaching the relay.
        Flowable
            .combineLatest(
                accessControlManager.subscribeToAccessControlUserStatus,
                externalUserStorage.subscribeToExternalUserStatus,
                { accessControlUserInformation, externalUserIdentifier ->
                    when (accessControlUserInformation) {
                        is AccessControlUserStatus.Recognized -> {
                            // A recognized access control user takes precedence; otherwise the
                            // externally stored user becomes current.
                            DreiTvUser.DreiAccessControl(accessControlUserInformation)
                        }
                        else -> externalUserIdentifier
                    }
                }
            )
            .distinctUntilChanged()
            .subscribe(
                {
                    FirebaseCrashlytics.getInstance()
                        .log("STARTUP - UserStatusManager onNext: $it")
                    currentDreiTvUserRelay.accept(UserStatus.Initialized(it))
                },
                {
                    // Errors are only logged; the relay keeps its last status and no throwable is
                    // stored, so validationStatus keeps waiting on an Uninitialized relay.
                    FirebaseCrashlytics.getInstance()
                        .log("STARTUP - UserStatusManager onError: $it")
                    Timber.e(it, "onError")
                }
            )
    }

    override fun loginWithAccessControl(
        userName: String,
        password: String,
    ): Single<Either<String, AccessControlUserStatus>> {
        // A login that recognizes the user deletes the stored external user, so both kinds of
        // login do not stay stored at once; a Left value or an Unknown status changes nothing.
        return accessControlManager
            .login(userName, password)
            .doOnSuccess {
                when (it) {
                    is Either.Left -> doNothing()
                    is Either.Right -> {
                        when (it.b) {
                            is AccessControlUserStatus.Recognized -> logoutExternalUser()
                            is AccessControlUserStatus.Unknown -> doNothing()
                        }
                    }
                }.exhaustive
            }
    }

    /**
     * Stores the Amazon user and logs out of access control when subscribed, on a new thread; the
     * returned user comes from updateUserStatus's single read of the relay, which does not wait
     * for the stored user to come through initCall.
     */
    override fun loginWithAmazon(amazonUser: DreiTvUser.Amazon.User): Single<DreiTvUser> {
        return updateUserStatus()
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                externalUserStorage.storeExternalUserStatusAmazon(amazonUser)
                accessControlManager.logout()
            }
    }

    override fun loginWithGoogle(googleUser: DreiTvUser.Google.User): Single<DreiTvUser> {
        return updateUserStatus()
            .subscribeOn(Schedulers.newThread())
            .doOnSubscribe {
                // Only a real Google account logs out of access control; an Unknown Google user is
                // stored without touching the access control session.
                when (googleUser) {
                    is DreiTvUser.Google.User.Real -> {
                        "Race (2) - doOnSubscribe - Pushing $googleUser into externalUserStorage".also {
                            externalUserStorage.storeExternalUserStatusGoogle(googleUser)
                        }
                        accessControlManager.logout()
                    }
                    is DreiTvUser.Google.User.Unknown -> "Race (2) - doOnSubscribe - Pushing $googleUser into externalUserStorage".also {
                        externalUserStorage.storeExternalUserStatusGoogle(googleUser)
                    }
                }.exhaustive
            }
    }

    /**
     * Token deregistration runs first; defer keeps the logouts and cache reset from running until
     * it completes, and if it fails none of them run and its error is passed on.
     */
    override fun logout(): Single<DreiTvUser> {
        return pushRegistrationManager.deregisterToken()
            .andThen(Single.defer{
                logoutExternalUser()
                logoutAccessControlUser()
                epgCache.resetEpgCache()
                // Returns whatever the relay holds when read, which need not yet reflect the
                // logouts above.
                updateUserStatus()
            })

    }

    override fun logoutAccessControlUser() {
        accessControlManager.logout()
    }

    override fun logoutExternalUser() {
        externalUserStorage.deleteExternalUserStatus()
    }

    /**
     * Unlike the listener in init, this compares whole users with equals, so any change inside an
     * access control status is emitted; LATEST keeps only the newest value for a slow consumer.
     */
    override fun subscribeToCurrentDreiTvUser(): Flowable<DreiTvUser> {
        return currentDreiTvUserRelay
            .map {
                when (it) {
                    is UserStatus.Uninitialized -> {
                        DreiTvUser.Unknown
                    }
                    is UserStatus.Initialized -> it.dreiTvUser
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged()
    }

    private fun updateUserStatus(): Single<DreiTvUser> {
        // defer makes the relay read happen at each subscription rather than when the Single is
        // built, so a reused Single sees the current status.
        return Single.defer {
            // An Initialized status is returned as is, even when it holds Unknown, while a stored
            // error becomes the Single's error.
            when (val userStatus = currentDreiTvUserRelay.value) {
                is UserStatus.Uninitialized -> {
                    if (userStatus.throwable != null) {
                        Single.error(userStatus.throwable)
                    } else {
                        TODO("Let's see if this is even possible... (1)")
                    }
                }
                is UserStatus.Initialized -> {
                    userStatus.dreiTvUser.also {
                        "Race (3) - Top of defer() - Value from relay: $it"
                    }.let { userInfo -> Single.just(userInfo) }
                }
                null -> TODO("This should never happen, because the BehaviorRelay is initialized with a default value!")
            }
        }
    }
}
