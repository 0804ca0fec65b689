/*
 * Abstract base for stream requests, adding a Chromecast flag and a sequence name to the base
 * client fields; the catchup, start-over, simple and purchase-info bodies extend it.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public abstract class StreamRequestBody extends BaseRequestBody {
    public final boolean chromeCastFlag;
    public final String sequenceName;

    public StreamRequestBody(String osInfo, String clientLanguage, String appVersion, boolean chromeCastFlag, String sequenceName, DeviceType deviceType, String appName) {
        super(osInfo, clientLanguage, appVersion, deviceType, appName);
        this.chromeCastFlag = chromeCastFlag;
        this.sequenceName = sequenceName;
    }
}
