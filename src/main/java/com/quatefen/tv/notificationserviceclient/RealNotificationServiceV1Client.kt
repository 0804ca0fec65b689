/*
 * Maps BroadcastId-based calls onto the Retrofit interface. A request wraps the whole id in a body
 * object, while a deletion sends only the id's string value as the URL path segment.
 */
package com.quatefen.tv.notificationserviceclient

import com.quatefen.tv.core.model.BroadcastId
import io.reactivex.Single
import retrofit2.Response

internal class RealNotificationServiceV1Client(
        private val notificationServiceRequests: NotificationServiceRequests
) : NotificationServiceV1Client {

    override fun requestNotification(id: BroadcastId): Single<Response<Void>> {
        return notificationServiceRequests.requestNotification(RequestNotificationRequestBody(id))
    }

    override fun deleteRequestedNotification(id: BroadcastId): Single<Response<Void>> {
        return notificationServiceRequests.deleteRequestedNotification(id.value)
    }
}
