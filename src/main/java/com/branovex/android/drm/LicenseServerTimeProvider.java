/*
 * Single-method contract that supplies a server time as a long.
 */
package com.branovex.android.drm;

public interface LicenseServerTimeProvider {

    long getServerTime();

}
