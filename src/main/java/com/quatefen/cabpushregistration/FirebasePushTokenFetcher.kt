/*
 * Supplies the Firebase push token as an RxJava Single.
 */
package com.quatefen.cabpushregistration

import io.reactivex.Single

interface FirebasePushTokenFetcher {

    val firebasePushToken: Single<String>

}
