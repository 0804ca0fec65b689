/*
 * Supplies OewaTracker instances to Dagger: every get() call builds a new tracker from whatever
 * Context the stored provider returns at that moment, and the static helpers build one from a
 * provider or a Context directly.
 */
package com.quatefen.tv.oewa;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OewaTracker_Factory implements Factory<OewaTracker> {
    /**
     * Read lazily on each get(), not at construction, so the factory can exist before the Context
     * is available.
     */
    private final Provider<Context> applicationContextProvider;

    public OewaTracker_Factory(Provider<Context> provider) {
        this.applicationContextProvider = provider;
    }

    public static OewaTracker_Factory create(Provider<Context> provider) {
        return new OewaTracker_Factory(provider);
    }

    public static OewaTracker newOewaTracker(Context context) {
        return new OewaTracker(context);
    }

    public static OewaTracker provideInstance(Provider<Context> provider) {
        return new OewaTracker(provider.get());
    }

    @Override
    public OewaTracker get() {
        return provideInstance(this.applicationContextProvider);
    }
}
