/*
 * Concrete startup body with the same fields and constructor as SimpleStartupRequestBody; appName
 * already comes from BaseRequestBody.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public class StartupRequestBodyWithAppName extends StartupRequestBody {
    public StartupRequestBodyWithAppName(String osInfo, String clientLanguage, String appVersion, DeviceType deviceType, String appName, int channelMetaDataHash, int categoryDataHash) {
        super(osInfo, clientLanguage, appVersion, deviceType, appName, channelMetaDataHash, categoryDataHash);
    }
}
