/*
 * Binds a SwitchPreference to an on/off value held remotely as EnabledRemotely.
 * setupRemotePreference first loads the current remote value into the switch. It then installs a
 * change listener that sends each toggle to the remote side. In both paths the switch is disabled
 * when the Single is subscribed and re-enabled once it succeeds. Each subscription joins the
 * caller's CompositeDisposable, so disposing it cancels pending requests.
 */
package com.quatefen.tv.settings

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.quatefen.android.extensions.exhaustive
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

fun initializeWithRemoteValue (
        switchPreference: SwitchPreference,
        isEnabledRemotely: Single<EnabledRemotely>,
        compositeDisposable: CompositeDisposable) {

    // Disabling on subscribe keeps the user from toggling before the remote value has arrived.
    isEnabledRemotely
            .doOnSubscribe { switchPreference.isEnabled = false }
            .subscribe({ t: EnabledRemotely? ->
        Timber.d("onNext: $t (${switchPreference.title})")
        maybeUpdateSwitchPreference(switchPreference, t!!)
        switchPreference.isEnabled = true
    }) { t: Throwable? -> Timber.e(t, "onError") }
            .addTo(compositeDisposable)

}

/**
 * The trailing .exhaustive uses the when as an expression, so the compiler rejects it if any
 * EnabledRemotely case is left unhandled.
 */
fun maybeUpdateSwitchPreference(switchPreference: SwitchPreference, enabledRemotely: EnabledRemotely) {
    when (enabledRemotely) {
        EnabledRemotely.TRUE -> { switchPreference.isChecked = true }
        EnabledRemotely.FALSE -> { switchPreference.isChecked = false }
    }.exhaustive
}

fun toEnabledRemotely(enabled: Boolean) : EnabledRemotely {
    return if (enabled) EnabledRemotely.TRUE else EnabledRemotely.FALSE
}

fun setupRemotePreference(
        switchPreference: SwitchPreference,
        isEnabledRemotely: Single<EnabledRemotely>,
        setRemotelyEnabled: (Boolean) -> Single<EnabledRemotely>,
        compositeDisposable: CompositeDisposable) {

    // Setting isChecked from code does not call the change listener, so the loaded value is not
    // sent back to the remote side.
    initializeWithRemoteValue(switchPreference, isEnabledRemotely, compositeDisposable)
    setupRemoteUpdating(switchPreference, setRemotelyEnabled, compositeDisposable)

}

fun setupRemoteUpdating(
        switchPreference: SwitchPreference,
        setRemotelyEnabled: (Boolean) -> Single<EnabledRemotely>,
        compositeDisposable: CompositeDisposable) {

    switchPreference.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->

        setRemotelyEnabled(newValue as Boolean)
                .doOnSubscribe { preference.isEnabled = false }
                .subscribe({ enabledRemotely: EnabledRemotely ->
                    maybeUpdateSwitchPreference(switchPreference, enabledRemotely)
                    switchPreference.isEnabled = true
                }) { t: Throwable? ->
                    Timber.e(t, "onError")
                    // Example: the user turns the switch on (newValue true) and the request fails,
                    // so isChecked is set back to false.
                    switchPreference.isChecked = !(newValue as Boolean)
                    switchPreference.isEnabled = true
                }
                .addTo(compositeDisposable)
        // Returning true lets the switch flip at once. The remote result then overwrites
        // isChecked, and on error the switch returns to its previous value and is re-enabled.
        true

    }

}
