/*
 * Implements the channels client by passing every call unchanged to the Retrofit request
 * interface. It adds no caching, mapping or error handling of its own.
 */
package com.quatefen.tv.tvservice.channels

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import io.reactivex.Single
import retrofit2.Response

class RealTvServiceChannelsClient(private val tvServiceChannelsRequests: TvServiceChannelsRequests) : TvServiceChannelsClient {

  override fun sendChannelsRequest(): Single<List<Channel>> {
    return tvServiceChannelsRequests.sendChannelsRequest()
  }

  override fun sendChannelsRequestForceNetwork(): Single<List<Channel>> {
    // Same endpoint as sendChannelsRequest, but the request interface adds a no-cache header so a
    // cached copy is not reused.
    return tvServiceChannelsRequests.sendChannelsRequestForceNetwork()
  }

  override fun savePersonalChannelOrder(channelIds: List<ChannelId>): Single<Response<Void>> {
    // The Void body means callers can only judge success from the Response status.
    return tvServiceChannelsRequests.savePersonalChannelOrder(channelIds)
  }

  override fun resetPersonalChannelOrderToDefault(): Single<Response<Void>> {
    return tvServiceChannelsRequests.resetPersonalChannelOrderToDefault()
  }
}
