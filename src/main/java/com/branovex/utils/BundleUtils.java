package com.branovex.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public class BundleUtils {

    /**
     * Deep comparison: nested bundles recurse, other values use equals, so arrays match only when
     * they are the same instance. A key mapped to null counts as present.
     */
    public static boolean areEqual(@Nullable Bundle bundle1, @Nullable Bundle bundle2) {
        // Are both bundles null?
        if (bundle1 == null && bundle2 == null) {
            return true;
        }
        // Is one of the bundles null?
        if (bundle1 == null ^ bundle2 == null) {
            return false;
        }
        // Different sizes
        if (bundle1.size() != bundle2.size()) {
            return false;
        }

        Set<String> keySet = new HashSet<>(bundle1.keySet());
        keySet.addAll(bundle2.keySet());
        // Compare every value
        for (String key : keySet) {
            // The object is not part of both bundles.
            if (!(bundle1.containsKey(key) && bundle2.containsKey(key))) {
                return false;
            }
            Object o1 = bundle1.get(key);
            Object o2 = bundle2.get(key);
            // Nested bundle
            if (o1 instanceof Bundle && o2 instanceof Bundle) {
                if (!areEqual((Bundle) o1, (Bundle) o2)) {
                    return false;
                }
                continue;
            }
            if (o1 == null) {
                if (o2 != null) {
                    return false;
                }
                // We already know o1 and o2 are both null.
                continue;

            }
            if (!o1.equals(o2)) {
                return false;
            }
        }

        return true;
    }
}
