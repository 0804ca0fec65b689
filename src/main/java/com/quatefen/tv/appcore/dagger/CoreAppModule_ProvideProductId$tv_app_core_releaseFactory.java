/*
 * Supplies a ProductId for injection by calling the input-free
 * CoreAppModule.provideProductId$tv_app_core_release and rejecting a null result. One static
 * instance is reused for all requests, and each get() calls the module method again rather than
 * caching its value.
 */
package com.quatefen.tv.appcore.dagger;

import com.quatefen.tv.core.model.ProductId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreAppModule_ProvideProductId$tv_app_core_releaseFactory implements Factory<ProductId> {
    private static final CoreAppModule_ProvideProductId$tv_app_core_releaseFactory INSTANCE = new CoreAppModule_ProvideProductId$tv_app_core_releaseFactory();

    @Override // javax.inject.Provider
    public ProductId get() {
        return provideInstance();
    }

    public static CoreAppModule_ProvideProductId$tv_app_core_releaseFactory create() {
        return INSTANCE;
    }

    public static ProductId provideInstance() {
        return proxyProvideProductId$tv_app_core_release();
    }

    public static ProductId proxyProvideProductId$tv_app_core_release() {
        ProductId provideProductId$tv_app_core_release = CoreAppModule.provideProductId$tv_app_core_release();
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // instead of returning.
        Preconditions.checkNotNull(provideProductId$tv_app_core_release, "Cannot return null from a non-@Nullable @Provides method");
        return provideProductId$tv_app_core_release;
    }
}
