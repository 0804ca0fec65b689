/*
 * In-memory token storage for tests; the token starts as the string "init" rather than null, and
 * delete sets it to null.
 */
package com.quatefen.cabpushregistration

class TestFirebasePushTokenLocalStorage : FirebasePushTokenLocalStorage {

    var token: String? = "init"

    override fun loadFirebasePushToken(): String? =
        token

    override fun saveFirebasePushToken(token: String) {
        this.token = token
    }

    override fun deleteFirebasePushToken() {
        this.token = null
    }
}
