/*
 * Retrofit endpoint definitions for channels: the list is read from the v3 path, while saving and
 * resetting the personal sort order use the v2 path.
 */
package com.quatefen.tv.tvservice.channels

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface TvServiceChannelsRequests {

  @GET("tvservice/v3/channels")
  fun sendChannelsRequest(): Single<List<Channel>>


  /**
   * Cache-Control no-cache makes the request revalidate with the server instead of being served
   * from a cache for the same GET.
   */
  @Headers("Cache-Control: no-cache")
  @GET("tvservice/v3/channels")
  fun sendChannelsRequestForceNetwork(): Single<List<Channel>>

  @POST("tvservice/v2/channels/sort")
  fun savePersonalChannelOrder(@Body channelIds: List<ChannelId>): Single<Response<Void>>

  @DELETE("tvservice/v2/channels/sort")
  fun resetPersonalChannelOrderToDefault(): Single<Response<Void>>

}
