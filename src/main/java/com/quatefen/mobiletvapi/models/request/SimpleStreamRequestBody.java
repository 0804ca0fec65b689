/*
 * Final concrete form of StreamRequestBody with no fields of its own, for stream requests that
 * need only the shared client and stream fields.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public final class SimpleStreamRequestBody extends StreamRequestBody {

    public SimpleStreamRequestBody(String osInfo, String clientLanguage, String appVersion, boolean chromeCastFlag, String sequenceName, DeviceType deviceType, String appName) {
        super(osInfo, clientLanguage, appVersion, chromeCastFlag, sequenceName, deviceType, appName);
    }
}
