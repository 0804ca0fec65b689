/*
 * Holds the client details that every request body carries: OS info, language, app version, device
 * type and app name.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public abstract class BaseRequestBody {
    public final String osInfo;
    public final String clientLanguage;
    public final String appVersion;
    public final DeviceType deviceType;
    public final String appName;

    /**
     * Subclasses pass these five values up through this constructor, which stores each one as
     * given, nulls included.
     */
    public BaseRequestBody(String osInfo, String clientLanguage, String appVersion, DeviceType deviceType, String appName) {
        this.osInfo = osInfo;
        this.clientLanguage = clientLanguage;
        this.appVersion = appVersion;
        this.deviceType = deviceType;
        this.appName = appName;
    }
}
