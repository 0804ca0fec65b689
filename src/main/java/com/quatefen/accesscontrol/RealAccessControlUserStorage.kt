/*
 * Persists the signed-in user status as Moshi JSON in a private SharedPreferences file and mirrors
 * it in a BehaviorRelay seeded from disk at construction. The relay answers snapshot reads and
 * replays its latest value to each new subscriber. Saves and removals update the relay before they
 * write preferences.
 */
package com.quatefen.accesscontrol

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import java.text.ParseException

import timber.log.Timber

class RealAccessControlUserStorage(
    context: Context,
    moshi: Moshi
) : AccessControlUserStorage {
    private val userStatusSharedPrefKey = "ACCESS_CONTROL_USER_STATUS"
    private val moshiAdapter: JsonAdapter<AccessControlUserStatus.Recognized> = moshi.adapter(AccessControlUserStatus.Recognized::class.java)
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("AccessControlPersistence", Context.MODE_PRIVATE)

    /**
     * Must stay below sharedPreferences and moshiAdapter: Kotlin runs property initializers in
     * order, and this one reads both.
     */
    private val accessControlUserStatusRelay: BehaviorRelay<AccessControlUserStatus> =
            BehaviorRelay.createDefault(loadAccessControlUserStatus())

    private fun loadAccessControlUserStatus(): AccessControlUserStatus =
        sharedPreferences.getString(userStatusSharedPrefKey, null)?.let {
            // Corrupt JSON makes fromJson throw or return null; either case, like a missing key,
            // yields Unknown.
            try {
                moshiAdapter.fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
            ?: AccessControlUserStatus.Unknown

    override val accessControlUserStatus: AccessControlUserStatus
        get() = accessControlUserStatusRelay.value
                ?: AccessControlUserStatus.Unknown

    /**
     * distinctUntilChanged compares with equals, so re-saving an equal Recognized status or
     * removing twice emits only once.
     */
    override val subscribeToAccessControlUserStatus: Flowable<AccessControlUserStatus>
        get() = accessControlUserStatusRelay.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()

    override fun removeAccessControlUserStatus() {
        accessControlUserStatusRelay.accept(AccessControlUserStatus.Unknown)
        sharedPreferences.edit {
            // Wipes every entry in the file, not only the status key.
            clear()
        }
    }

    @Throws(ParseException::class)
    override fun saveAccessControlUserStatus(accessControlUserStatus: AccessControlUserStatus.Recognized) {
        val stringRepresentation = try {
            moshiAdapter.toJson(accessControlUserStatus)
        } catch (e: Exception) {
            null
        }

        if (stringRepresentation != null) {
            accessControlUserStatusRelay.accept(accessControlUserStatus)
            sharedPreferences.edit {
                putString(userStatusSharedPrefKey, stringRepresentation)
                "saveAccessControlUserStatus successful: $stringRepresentation"
            }
        } else {
            // Relay and preferences stay unchanged here; reading the jti throws ParseException if
            // the refresh token is not a valid JWT.
            FirebaseCrashlytics.getInstance().recordException(
                    StoringAccessControlUserFailedException(getJtiFromToken(accessControlUserStatus.refreshToken))
            )
            Timber.e("saveAccessControlUserStatus failed")
        }
    }
}
