/*
 * Dagger module that provides one application-scoped TvServiceChannelsClient, backed by a
 * Retrofit-generated TvServiceChannelsRequests.
 */
package com.quatefen.tv.tvservice.dagger

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.tvservice.channels.RealTvServiceChannelsClient
import com.quatefen.tv.tvservice.channels.TvServiceChannelsClient
import com.quatefen.tv.tvservice.channels.TvServiceChannelsRequests
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class TvServiceModule {

  /**
   * The provider sits in a companion object marked Module and JvmStatic, so Dagger calls it
   * statically without creating a TvServiceModule.
   */
  @Module
  companion object {

    @Provides
    @JvmStatic
    @PerApplication
    @JvmName("provideTvServiceV2ChannelsClient\$tvserviceclients_release")
    internal fun provideTvServiceV2ChannelsClient(retrofit: Retrofit): TvServiceChannelsClient = RealTvServiceChannelsClient(retrofit.create(TvServiceChannelsRequests::class.java))
  }

}
