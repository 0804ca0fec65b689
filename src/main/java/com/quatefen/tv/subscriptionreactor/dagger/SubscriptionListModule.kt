/*
 * Supplies Dagger with two application-scoped bindings for the subscription list feature: a
 * resources loader built from the application Context and a client wrapping a Retrofit-generated
 * request interface. Because both carry PerApplication, each component of that scope builds each
 * object once and shares it with every injection site.
 */
package com.quatefen.tv.subscriptionreactor.dagger

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.subscriptionreactor.RealResourcesLoader
import com.quatefen.tv.subscriptionreactor.RealSubscriptionListClient
import com.quatefen.tv.subscriptionreactor.ResourcesLoader
import com.quatefen.tv.subscriptionreactor.SubscriptionListClient
import com.quatefen.tv.subscriptionreactor.SubscriptionListRequests
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal object SubscriptionListModule {

  @Provides
  @JvmStatic
  @PerApplication
  @JvmName("provideResourcesLoader\$subscriptionreactor_release")
  internal fun provideResourcesLoader(@ApplicationContext context: Context): ResourcesLoader {
    return RealResourcesLoader(context)
  }

  @Provides
  @JvmStatic
  @PerApplication
  @JvmName("provideSubscriptionListClient\$subscriptionreactor_release")
  internal fun provideSubscriptionListClient(retrofit: Retrofit): SubscriptionListClient {
    // retrofit.create builds an implementation of SubscriptionListRequests from the injected
    // Retrofit's configuration, and the real client wraps it.
    return RealSubscriptionListClient(retrofit.create(SubscriptionListRequests::class.java))
  }
}
