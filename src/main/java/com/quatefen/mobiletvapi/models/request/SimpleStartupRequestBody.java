/*
 * Concrete startup body with no fields of its own, giving StartupRequestBody an instantiable form
 * that passes all seven arguments straight up.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public class SimpleStartupRequestBody extends StartupRequestBody {
    public SimpleStartupRequestBody(String osInfo, String clientLanguage, String appVersion, DeviceType deviceType, String appName, int channelMetaDataHash, int categoryDataHash) {
        super(osInfo, clientLanguage, appVersion, deviceType, appName, channelMetaDataHash, categoryDataHash);
    }
}
