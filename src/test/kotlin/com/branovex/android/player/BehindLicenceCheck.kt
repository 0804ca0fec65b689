package com.branovex.android.player

import android.content.Context
import com.branovex.LicenseLoader
import com.branovex.android.PlayerSDK
import com.branovex.android.drm.SharedPreferencesKeyStore

/** Where SDK tests begin, behind the licence check: the state PlayerSDK.init leaves once the licence was loaded, and back. */
object BehindLicenceCheck {

    fun enter(context: Context) {
        // An app's start may have begun the SDK's initialisation, which this host refuses: it ends first, its refusal dropped
        runCatching { PlayerSDK.ensureInitialized() }
        PlayerSDK.initError = null
        PlayerSDK.appContext = context
        PlayerSDK.licenseLoader = LicenseLoader { "test licence".toByteArray() }
        PlayerSDK.keyStore = SharedPreferencesKeyStore(context)
        PlayerSDK.trackTypeProvider = DefaultTrackTypeProvider()
        PlayerSDK.initStarted = true
        // init() holds the permit that onLicenseLoaded() gives back; without it each entry adds one, and a later
        // app start's ensureInitialized() would return before its init thread had refused
        PlayerSDK.initSemaphore.acquire()
        PlayerSDK.onLicenseLoaded()
    }

    fun leave() {
        PlayerSDK.initialized = false
        PlayerSDK.initStarted = false
        PlayerSDK.appContext = null
        PlayerSDK.licenseLoader = null
    }
}
