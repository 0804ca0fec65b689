/*
 * Requests programme-guide data for the time window from fromDateTime to toDateTime, on top of the
 * base client fields.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

import org.threeten.bp.LocalDateTime;

public class EpgRequestBody extends BaseRequestBody {
    public final LocalDateTime fromDateTime;
    public final LocalDateTime toDateTime;
    /**
     * These three values are fixed initialisers, so every instance sends program data on,
     * highlights off and the same hash string.
     */
    public final boolean deliverProgramData = true;
    public final boolean deliverHighLights = false;
    public final String highLightDataHash = "0";

    public EpgRequestBody(String osInfo, String clientLanguage, String appVersion, DeviceType deviceType, String appName, LocalDateTime fromDateTime, LocalDateTime toDateTime) {
        super(osInfo, clientLanguage, appVersion, deviceType, appName);
        this.fromDateTime = fromDateTime;
        this.toDateTime = toDateTime;
    }
}
