/*
 * Keeps the push token in SaferSharedPreferencesManager under FIREBASE_TOKEN_KEY. Loading reads
 * that string, and deleting saves null under the same key instead of removing it.
 */
package com.quatefen.cabpushregistration

import com.quatefen.tv.prefs.SaferSharedPreferencesManager

class RealFirebasePushTokenLocalStorage(
    private val saferSharedPreferencesManager: SaferSharedPreferencesManager
) : FirebasePushTokenLocalStorage {

    override fun loadFirebasePushToken(): String? =
        saferSharedPreferencesManager.loadString(FIREBASE_TOKEN_KEY)

    override fun saveFirebasePushToken(token: String) {
        saferSharedPreferencesManager.saveString(FIREBASE_TOKEN_KEY, token)
    }

    override fun deleteFirebasePushToken() {
        saferSharedPreferencesManager.saveString(FIREBASE_TOKEN_KEY, null)
    }
}
