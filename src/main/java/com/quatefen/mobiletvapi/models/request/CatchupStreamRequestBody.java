/*
 * Stream request body that adds a broadcast id to the shared client and stream fields.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public final class CatchupStreamRequestBody extends StreamRequestBody {
    public final String broadcastId;

    /**
     * Takes StreamRequestBody's arguments in the same order, with broadcastId appended last.
     */
    public CatchupStreamRequestBody(String osInfo, String clientLanguage, String appVersion, boolean chromeCastFlag, String sequenceName, DeviceType deviceType, String appName, String broadcastId) {
        super(osInfo, clientLanguage, appVersion, chromeCastFlag, sequenceName, deviceType, appName);
        this.broadcastId = broadcastId;
    }
}
