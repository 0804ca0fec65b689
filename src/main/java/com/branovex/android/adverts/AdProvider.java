package com.branovex.android.adverts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ad provider containing the name of the provider and the factory method to create the loader
 */
public interface AdProvider {

    /**
     * Returns the name of the ad provider
     */
    @NonNull
    String getName();

    /**
     * Factory method creating a loader for the given {@link AdRequest}.
     *
     * @param request an {@link AdRequest} containing information about the ad
     * @return an {@link AdLoader} for the request or {@code null}
     */
    @Nullable
    AdLoader createLoader(@Nullable AdRequest request);
}
