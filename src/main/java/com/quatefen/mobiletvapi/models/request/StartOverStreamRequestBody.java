/*
 * Stream request body that carries a start date-time alongside the shared client and stream
 * fields.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

import org.threeten.bp.LocalDateTime;

public final class StartOverStreamRequestBody extends StreamRequestBody {
    /**
     * A threetenbp LocalDateTime, so it holds no time zone or offset.
     */
    public final LocalDateTime startDateTime;

    public StartOverStreamRequestBody(String osInfo, String clientLanguage, String appVersion, boolean chromeCastFlag, String sequenceName, DeviceType deviceType, String appName, LocalDateTime startDateTime) {
        super(osInfo, clientLanguage, appVersion, chromeCastFlag, sequenceName, deviceType, appName);
        this.startDateTime = startDateTime;
    }
}
