/*
 * Callers use this abstraction to request or cancel a notification for a broadcast, keyed by
 * BroadcastId, and get back the raw HTTP response.
 */
package com.quatefen.tv.notificationserviceclient

import com.quatefen.tv.core.model.BroadcastId
import io.reactivex.Single
import retrofit2.Response

interface NotificationServiceV1Client {

    fun requestNotification(id: BroadcastId): Single<Response<Void>>

    fun deleteRequestedNotification(id: BroadcastId): Single<Response<Void>>
}
