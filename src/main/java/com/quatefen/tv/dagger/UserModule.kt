/*
 * Provides the app-wide user, billing and push-registration objects through Dagger, with one
 * instance of each per application. At the centre is the user status manager, built from external
 * user storage, the subscription client, access control, the EPG cache and the push registration
 * manager. The Google manager then takes that user status manager together with the billing
 * manager. Push setup is chosen in two steps: Play Services availability picks the status
 * provider, and the manager provider checks that provider's concrete type to pick Firebase or
 * no-op. Both Firebase pieces share one token storage instance backed by the safer shared
 * preferences manager.
 */
package com.quatefen.tv.dagger

import android.content.Context
import android.provider.AppHeaders

import com.quatefen.accesscontrol.AccessControlClientName
import com.quatefen.accesscontrol.AccessControlManager
import com.quatefen.accesscontrol.AccessControlUserStatusProvider
import com.quatefen.accesscontrol.AccessControlUserStorage
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.cabpushregistration.FirebasePushRegistrationManager
import com.quatefen.cabpushregistration.FirebasePushRegistrationStatusProvider
import com.quatefen.cabpushregistration.FirebasePushTokenLocalStorage
import com.quatefen.cabpushregistration.NoopPushRegistrationManager
import com.quatefen.cabpushregistration.NoopPushRegistrationStatusProvider
import com.quatefen.cabpushregistration.PushRegistrationManager
import com.quatefen.cabpushregistration.PushRegistrationStatusProvider
import com.quatefen.cabpushregistration.RealFirebasePushTokenFetcher
import com.quatefen.cabpushregistration.RealFirebasePushTokenLocalStorage
import com.quatefen.pushserviceclient.PushServiceClient
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.tv.R
import com.quatefen.tv.amazon.AmazonManager
import com.quatefen.tv.amazon.NoOpAmazonManager
import com.quatefen.tv.google.GoogleInAppPurchaseItem
import com.quatefen.tv.google.GoogleManager
import com.quatefen.tv.google.GooglePlayServiceAvailability
import com.quatefen.tv.google.GoogleSubscription
import com.quatefen.tv.google.RealGoogleManager
import com.quatefen.tv.google.RxGoogleBillingManager
import com.quatefen.tv.iapgoogle.GoogleInAppPurchaseLoader
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.prefs.SaferSharedPreferencesManager
import com.quatefen.tv.subscriptionreactor.InAppPurchaseLoader
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.quatefen.tv.user.ExternalUserStatusProvider
import com.quatefen.tv.user.ExternalUserStorage
import com.quatefen.tv.user.RealDreiTvUserStatusManager

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
class UserModule {

    @Module
    companion object {

        /**
         * The value is fixed, so access control always sees the Google mobile client name,
         * whatever the device.
         */
        @PerApplication @Provides @JvmStatic fun provideAccessControlClientName() = AccessControlClientName.GOOGLE_MOBILE
        /**
         * The cast makes ExternalUserStatusProvider resolve to the same per-application storage
         * object, so reads through the provider see what the storage holds. If the type does not
         * implement the interface, the cast throws ClassCastException the first time it is
         * injected.
         */
        @PerApplication @Provides @JvmStatic fun provideExternalUserStatusProvider(externalUserStorage: ExternalUserStorage)
                = externalUserStorage as ExternalUserStatusProvider
        /**
         * Same pattern as above: the access-control status provider is the storage instance
         * itself, not a separate object.
         */
        @PerApplication @Provides @JvmStatic fun provideAccessControlUserStatusProvider(accessControlUserStorage: AccessControlUserStorage)
                = accessControlUserStorage as AccessControlUserStatusProvider
        /**
         * Because this takes PushRegistrationManager, the user status manager receives whichever
         * Firebase or no-op manager the push provider below selects.
         */
        @PerApplication @Provides @JvmStatic fun provideDreiTvUserStatusManager(externalUserStorage: ExternalUserStorage,
                                                                   subscriptionServiceClient: SubscriptionServiceClient,
                                                                   accessControlManager: AccessControlManager,
                                                                   epgCache: EpgCache,
                                                                   pushRegistrationManager: PushRegistrationManager): DreiTvUserStatusManager
                = RealDreiTvUserStatusManager(externalUserStorage, subscriptionServiceClient, accessControlManager, epgCache, pushRegistrationManager)
        @PerApplication @Provides @JvmStatic @JvmName("provideGoogleManager\$dreitv_prodAndroidRelease") internal fun provideGoogleManager(@ApplicationContext context: Context,
                                                         subscriptionServiceClient: SubscriptionServiceClient,
                                                         dreiTvUserStatusManager: DreiTvUserStatusManager,
                                                         rxGoogleBillingManager: RxGoogleBillingManager): GoogleManager
                = RealGoogleManager(context, subscriptionServiceClient, dreiTvUserStatusManager, rxGoogleBillingManager)
        /**
         * Every AppHeaders injection shares this one instance, built from a fixed string literal
         * passed in unchanged.
         */
        @PerApplication @Provides @JvmStatic @JvmName("provideAppHeaders\$dreitv_prodAndroidRelease") internal fun provideAppHeaders(): AppHeaders
                = AppHeaders("QmFzaWMgWkhKbGFYUjJMV2R2YjJkc1pTMXRiMkpwYkdVNlZGSjJNV1ZPU1ROT2FYcEdhM1pXWm1kaVVFbEhjRTEzUW5KSFVrbG5TMnR4ZW1WbWNFYzRNVk5xV1ZFNFFrNTBUV2hLUW1WMldtMWxXRWxWUjBoU2NVaE1RbEp1U1ZoSlkzcGFVRVZLYVZGUGVVcHNXRTlOVGxoRmNWbEJSblI2Y2xBMmVnPT0=")
        /**
         * Purchase loading goes through the same per-application billing manager that the Google
         * manager uses.
         */
        @PerApplication @Provides @JvmStatic @JvmName("provideInAppPurchaseLoader\$dreitv_prodAndroidRelease") internal fun provideInAppPurchaseLoader(rxGoogleBillingManager: RxGoogleBillingManager): InAppPurchaseLoader
                = GoogleInAppPurchaseLoader(rxGoogleBillingManager)
        /**
         * A single storage instance, shared by the Firebase status provider and the Firebase
         * registration manager.
         */
        @PerApplication @Provides @JvmStatic fun provideFirebasePushTokenLocalStorage(saferSharedPreferencesManager: SaferSharedPreferencesManager): FirebasePushTokenLocalStorage
                = RealFirebasePushTokenLocalStorage(saferSharedPreferencesManager)
        // Firebase push registration is only used when the Firebase status provider was chosen
        @PerApplication @Provides @JvmStatic @JvmName("providePushRegistrationManager\$dreitv_prodAndroidRelease") internal fun providePushRegistrationManager(firebasePushTokenLocalStorage: FirebasePushTokenLocalStorage,
                                                                   pushRegistrationStatusProvider: PushRegistrationStatusProvider,
                                                                   pushServiceClient: PushServiceClient)
                : PushRegistrationManager = if (pushRegistrationStatusProvider is FirebasePushRegistrationStatusProvider) {
            // The type check depends on the status provider chosen below. When Play Services is
            // available, that provider is the Firebase one, so this branch builds a Firebase
            // manager with a new real token fetcher. When it is not, the no-op manager is returned
            // and the push client and token storage go unused.
            FirebasePushRegistrationManager(RealFirebasePushTokenFetcher(), firebasePushTokenLocalStorage, pushServiceClient)
        } else NoopPushRegistrationManager()
        /**
         * Availability is read only once, because the result is cached per application. A later
         * change in Play Services does not swap the provider for the rest of the process.
         */
        @PerApplication @Provides @JvmStatic fun providePushRegistrationStatusProvider(googlePlayServicesAvailability: GooglePlayServiceAvailability,
                                                                   firebasePushTokenLocalStorage: FirebasePushTokenLocalStorage): PushRegistrationStatusProvider
                = if (googlePlayServicesAvailability.available) FirebasePushRegistrationStatusProvider(firebasePushTokenLocalStorage) else NoopPushRegistrationStatusProvider()
        /**
         * Any AmazonManager injection receives a no-op implementation from this module.
         */
        @PerApplication @Provides @JvmStatic @JvmName("provideAmazonManager\$dreitv_prodAndroidRelease") internal fun provideAmazonManager(): AmazonManager = NoOpAmazonManager()
        @PerApplication @Provides @JvmStatic @JvmName("provideGoogleInAppPurchaseItem\$dreitv_prodAndroidRelease") internal fun provideGoogleInAppPurchaseItem(@ApplicationContext context: Context): GoogleInAppPurchaseItem {
            // The SKU is read from a string resource, so which product is bought can change with
            // the resources and needs no code change.
            val sku: String = context.getString(R.string.google_subscription_sku)
            // The item is always wrapped as a subscription, never as a one-off purchase.
            return GoogleSubscription(sku)
        }


    }
}
