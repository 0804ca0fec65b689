/*
 * Abstract base for startup requests; it adds two int hash values, one for channel metadata and
 * one for category data, to the base client fields.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public abstract class StartupRequestBody extends BaseRequestBody {
    public final int channelMetaDataHash;
    public final int categoryDataHash;

    /**
     * Passes the five client values up, then stores both hashes unchanged.
     */
    public StartupRequestBody(String osInfo, String clientLanguage, String appVersion, DeviceType deviceType, String appName, int channelMetaDataHash, int categoryDataHash) {
        super(osInfo, clientLanguage, appVersion, deviceType, appName);
        this.channelMetaDataHash = channelMetaDataHash;
        this.categoryDataHash = categoryDataHash;
    }
}
