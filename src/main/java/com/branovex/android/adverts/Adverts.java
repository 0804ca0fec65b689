package com.branovex.android.adverts;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps a process-wide, mutable static list of ad providers and hands out a read-only view of it.
 */
public class Adverts {
    public static List<AdProvider> providers = new ArrayList<>();

    /**
     * @return A list of available ad providers.
     */
    @NonNull
    public static List<AdProvider> getProviders() {
        // The view reflects later changes to providers but rejects writes through itself.
        return Collections.unmodifiableList(providers);
    }
}
