/*
 * Declares the channel operations: fetching the channel list, optionally forcing the network, and
 * saving or resetting the personal channel order, each as an RxJava Single.
 */
package com.quatefen.tv.tvservice.channels

import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import io.reactivex.Single
import retrofit2.Response

interface TvServiceChannelsClient {

  fun sendChannelsRequest(): Single<List<Channel>>
  fun sendChannelsRequestForceNetwork(): Single<List<Channel>>

  /**
   * Returns the raw Response so callers can check the status code without a body.
   */
  fun savePersonalChannelOrder(channelIds: List<ChannelId>): Single<Response<Void>>
  fun resetPersonalChannelOrderToDefault(): Single<Response<Void>>
}
