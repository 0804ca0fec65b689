/*
 * Gives each security level a fixed integer from 1 to 3.
 */
package com.branovex.android.drm;

public enum SecurityLevel {

    SECURE_MEDIA_PATH(1),

    ROOT_OF_TRUST(2),

    SOFTWARE(3);

    public final int level;

    SecurityLevel(int level) {
        this.level = level;
    }
}
