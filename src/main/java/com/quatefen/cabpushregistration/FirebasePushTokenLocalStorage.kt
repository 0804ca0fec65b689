/*
 * Contract for loading, saving and deleting the locally kept push token, plus the preferences key
 * implementations use.
 */
package com.quatefen.cabpushregistration

import com.quatefen.tv.prefs.SaferSharedPreferencesManager

internal val FIREBASE_TOKEN_KEY = SaferSharedPreferencesManager.Key("FIREBASE_TOKEN_KEY")

interface FirebasePushTokenLocalStorage {

    fun loadFirebasePushToken(): String?

    fun saveFirebasePushToken(token: String)

    fun deleteFirebasePushToken()
}
