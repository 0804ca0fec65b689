/*
 * Declares the two HTTP calls that Retrofit turns into requests: one registers a notification with
 * a request body, and one cancels a notification by an id placed in the URL path. Both emit the
 * raw Response, so callers check the status themselves.
 */
package com.quatefen.tv.notificationserviceclient

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface NotificationServiceRequests {

    @POST("notificationservice/v1/notification")
    fun requestNotification(@Body requestBody: RequestNotificationRequestBody): Single<Response<Void>>

    @DELETE("notificationservice/v1/notification/{id}")
    fun deleteRequestedNotification(@Path("id") id: String): Single<Response<Void>>
}
