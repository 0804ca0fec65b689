/*
 * Holds the app's current external store user as a DreiTvUser and restores it from saved Amazon or
 * Google ids at construction. Every change goes through a BehaviorRelay, which both the
 * synchronous getter and the Flowable read. The store methods save the id first and then emit the
 * new value, while delete writes null for both ids and emits Unknown.
 */
package com.quatefen.tv.user

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.android.extensions.exhaustive
import com.quatefen.doNothing
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject

@PerApplication
class ExternalUserStorage @Inject constructor(
    private val saferSharedPreferencesManager: SaferSharedPreferencesManager
) : ExternalUserStatusProvider {
    /**
     * Starts as Unknown so the relay always holds a value; the init block replaces it right away
     * with the restored user.
     */
    private val externalUserStatusRelay: BehaviorRelay<DreiTvUser> =
        BehaviorRelay.createDefault(DreiTvUser.Unknown)
    private val amazonUserIdKey = SaferSharedPreferencesManager.Key("AMAZON_USER_ID")
    private val googleUserIdKey = SaferSharedPreferencesManager.Key("GOOGLE_USER_ID")

    init {
        val externalUserIdAmazon = saferSharedPreferencesManager.loadString(amazonUserIdKey)
        val externalUserIdGoogle = saferSharedPreferencesManager.loadString(googleUserIdKey)

        // A stored Amazon id takes precedence, so if both ids are saved the user is restored as
        // Amazon.
        val initialDreiTvUser = when {
            externalUserIdAmazon != null -> DreiTvUser.Amazon(
                DreiTvUser.Amazon.User(DreiTvUser.Amazon.User.Id(externalUserIdAmazon))
            )
            externalUserIdGoogle != null -> DreiTvUser.Google(
                DreiTvUser.Google.User.Real(DreiTvUser.Google.User.Id(externalUserIdGoogle))
            )
            else -> {
                DreiTvUser.Unknown
            }
        }

        externalUserStatusRelay.accept(initialDreiTvUser)
    }


    override val externalUserStatus: DreiTvUser
        get() {
            return externalUserStatusRelay.value ?: DreiTvUser.Unknown
        }

    override val subscribeToExternalUserStatus: Flowable<DreiTvUser>
        get() {
            // BehaviorRelay replays the current value to each new subscriber; LATEST keeps only
            // the newest value for slow consumers, and distinctUntilChanged drops an emission
            // equal to the previous one.
            return externalUserStatusRelay.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
        }


    fun storeExternalUserStatusAmazon(amazonUser: DreiTvUser.Amazon.User) {
        saferSharedPreferencesManager.saveString(amazonUserIdKey, amazonUser.id.value)
        externalUserStatusRelay.accept(DreiTvUser.Amazon(amazonUser))
    }

    fun storeExternalUserStatusGoogle(googleUser: DreiTvUser.Google.User) {
        // A Google Unknown user is not saved, so an earlier stored Google id stays in place, yet
        // the relay still emits Google wrapping the Unknown user.
        when (googleUser) {
            is DreiTvUser.Google.User.Real -> saferSharedPreferencesManager.saveString(googleUserIdKey,googleUser.id.value)
            is DreiTvUser.Google.User.Unknown -> doNothing()
        }.exhaustive

        externalUserStatusRelay.accept(DreiTvUser.Google(googleUser))
    }

    fun deleteExternalUserStatus(){
        saferSharedPreferencesManager.saveString(amazonUserIdKey,null)
        saferSharedPreferencesManager.saveString(googleUserIdKey,null)
        externalUserStatusRelay.accept(DreiTvUser.Unknown)
    }
}
