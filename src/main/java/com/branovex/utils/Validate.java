package com.branovex.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

import java.util.Set;

public class Validate {

    /**
     * Same deep comparison as BundleUtils plus an identity shortcut; Util.areEqual treats two
     * nulls as equal, and arrays compare by identity.
     */
    public static boolean equalBundles(@Nullable Bundle bundle1, @Nullable Bundle bundle2) {
        // Are both bundles null?
        if (bundle1 == null && bundle2 == null) {
            return true;
        }
        // Are they the same object?
        if (bundle1 == bundle2) {
            return true;
        }
        // Is one of the bundles null?
        if (bundle1 == null ^ bundle2 == null) {
            return false;
        }
        // Extract keys
        final Set<String> keySet1 = bundle1.keySet();
        final Set<String> keySet2 = bundle2.keySet();
        // Different sizes
        if (keySet1.size() != keySet2.size()) {
            return false;
        }
        // One of the bundles does not contain all the domain keys of the other one
        if (!keySet1.containsAll(keySet2)) {
            return false;
        }

        // Compare every value
        for (String key : keySet1) {
            final Object o1 = bundle1.get(key);
            final Object o2 = bundle2.get(key);
            // Nested bundle
            if ((o1 instanceof Bundle) && (o2 instanceof Bundle)) {
                if (!equalBundles((Bundle) o1, (Bundle) o2)) {
                    return false;
                }
                continue;
            }
            if (!Util.areEqual(o1, o2)) {
                return false;
            }
        }

        return true;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T findCause(@Nullable Throwable throwable, @NonNull Class<T> clazz) {
        while (throwable != null) {
            if (clazz.isInstance(throwable)) {
                return clazz.cast(throwable);
            }
            final Throwable cause = throwable.getCause();
            // Defensive, don't want an infinite loop
            if (throwable == cause) {
                return null;
            }
            throwable = cause;
        }
        return null;
    }
}
