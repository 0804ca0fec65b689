/*
 * Decides whether a bit set of security flags accepts the current playback, based on whether there
 * is a DRM configuration and, if there is, its security level.
 */
package com.branovex.android.utils;

import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmConfiguration;
import com.branovex.android.drm.SecurityLevel;

public class SelectorUtils {

    public static boolean matchesSecurityFlags(int securityFlags, @Nullable DrmConfiguration drmConfiguration) {
        // Bit 32 rejects before anything else, even when bit 2 or a level bit is also set.
        if ((securityFlags & 32) > 0) {
            return false;
        }
        if (drmConfiguration == null) {
            // We are not playing any protected content
            return (securityFlags & 2) > 0;
        }
        // Check with DRM support
        SecurityLevel securityLevel = drmConfiguration.getSecurityLevel();
        // Each level checks exactly one bit, so flags 20 (16 | 4) match SOFTWARE and
        // SECURE_MEDIA_PATH but not ROOT_OF_TRUST.
        if (securityLevel == SecurityLevel.SOFTWARE && (securityFlags & 16) > 0) {
            return true;
        } else if (securityLevel == SecurityLevel.ROOT_OF_TRUST && (securityFlags & 8) > 0) {
            return true;
        } else if (securityLevel == SecurityLevel.SECURE_MEDIA_PATH && (securityFlags & 4) > 0) {
            return true;
        }
        // Any other security level, or a level whose bit is clear, gives no match.
        return false;
    }
}
