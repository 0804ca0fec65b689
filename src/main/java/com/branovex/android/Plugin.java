package com.branovex.android;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The base class of all plugins
 */
public abstract class Plugin {
    /**
     * Gets the unique ID of the plugin if required.
     */
    @Nullable
    public String getId() {
        // The default is null, meaning the plugin has no ID.
        return null;
    }

    /**
     * Called when the plugin is registered with {@link PlayerSDK}
     */
    public abstract void onRegistered();

    /**
     * Called once the SDK has finished its initialization.
     *
     * @param context the context of the SDK
     */
    public void onAttached(Context context) {
        // used in subclasses
    }
}
