/*
 * Provides the application-scoped NotificationServiceV1Client that callers inject, built from the
 * shared Retrofit instance.
 */
package com.quatefen.tv.notificationserviceclient

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal class NotificationServiceModule {

    @Module
    companion object {
        @PerApplication
        @Provides
        @JvmStatic
        @JvmName("provideNotificationServiceV1Client\$notificationserviceclient_release")
        internal fun provideNotificationServiceV1Client(retrofit: Retrofit): NotificationServiceV1Client {
            // Retrofit generates the HTTP interface implementation, which is then wrapped so that
            // callers pass BroadcastId values rather than request bodies and path strings.
            return retrofit.create(NotificationServiceRequests::class.java)
                .let(::RealNotificationServiceV1Client)
        }
    }
}
