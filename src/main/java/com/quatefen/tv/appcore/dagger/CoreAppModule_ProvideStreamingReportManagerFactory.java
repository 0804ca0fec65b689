/*
 * Supplies a StreamingReportManager assembled from four dependencies: a
 * SaferSharedPreferencesManager, a MobileTvApiService, a Moshi instance and a
 * StreamingReportManager.StreamReportFactory. get() hands its four stored providers to
 * provideInstance, which resolves each one and passes the results to the proxy. The proxy calls
 * CoreAppModule.provideStreamingReportManager and rejects a null result. The parameter order
 * throughout is preferences manager, API service, Moshi, then report factory.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.mobiletvapi.managers.MobileTvApiService;
import com.quatefen.tv.prefs.SaferSharedPreferencesManager;
import com.quatefen.tv.report.StreamingReportManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreAppModule_ProvideStreamingReportManagerFactory implements Factory<StreamingReportManager> {
    /**
     * Fields are declared alphabetically but assigned in the constructor by parameter name, so
     * their order here does not affect which provider feeds which argument.
     */
    private final Provider<MobileTvApiService> mobileTvApiServiceProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider;
    private final Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider;

    public CoreAppModule_ProvideStreamingReportManagerFactory(Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider2, Provider<MobileTvApiService> mobileTvApiServiceProvider2, Provider<Moshi> moshiProvider2, Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider2) {
        this.saferSharedPreferencesManagerProvider = saferSharedPreferencesManagerProvider2;
        this.mobileTvApiServiceProvider = mobileTvApiServiceProvider2;
        this.moshiProvider = moshiProvider2;
        this.streamReportFactoryProvider = streamReportFactoryProvider2;
    }

    @Override // javax.inject.Provider
    public StreamingReportManager get() {
        // Passes the providers in the order provideInstance expects, which differs from the field
        // declaration order.
        return provideInstance(this.saferSharedPreferencesManagerProvider, this.mobileTvApiServiceProvider, this.moshiProvider, this.streamReportFactoryProvider);
    }

    public static CoreAppModule_ProvideStreamingReportManagerFactory create(Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider2, Provider<MobileTvApiService> mobileTvApiServiceProvider2, Provider<Moshi> moshiProvider2, Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider2) {
        return new CoreAppModule_ProvideStreamingReportManagerFactory(saferSharedPreferencesManagerProvider2, mobileTvApiServiceProvider2, moshiProvider2, streamReportFactoryProvider2);
    }

    public static StreamingReportManager provideInstance(Provider<SaferSharedPreferencesManager> saferSharedPreferencesManagerProvider2, Provider<MobileTvApiService> mobileTvApiServiceProvider2, Provider<Moshi> moshiProvider2, Provider<StreamingReportManager.StreamReportFactory> streamReportFactoryProvider2) {
        // The four providers are resolved left to right before the module is called, so a failure
        // in an earlier provider stops the later ones from being consulted.
        return proxyProvideStreamingReportManager(saferSharedPreferencesManagerProvider2.get(), mobileTvApiServiceProvider2.get(), moshiProvider2.get(), streamReportFactoryProvider2.get());
    }

    public static StreamingReportManager proxyProvideStreamingReportManager(SaferSharedPreferencesManager saferSharedPreferencesManager, MobileTvApiService mobileTvApiService, Moshi moshi, StreamingReportManager.StreamReportFactory streamReportFactory) {
        StreamingReportManager provideStreamingReportManager = CoreAppModule.provideStreamingReportManager(saferSharedPreferencesManager, mobileTvApiService, moshi, streamReportFactory);
        // A null from the module surfaces here as a NullPointerException, so consumers never see a
        // null manager.
        Preconditions.checkNotNull(provideStreamingReportManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideStreamingReportManager;
    }
}
