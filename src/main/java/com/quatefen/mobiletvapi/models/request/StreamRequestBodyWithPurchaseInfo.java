/*
 * Stream request body that also carries three external-charging strings: an indicator, a receipt
 * id and a user id.
 */
package com.quatefen.mobiletvapi.models.request;

import com.quatefen.cabcommon.DeviceType;

public final class StreamRequestBodyWithPurchaseInfo extends StreamRequestBody {
    public final String externalChargingIndicator;
    public final String externalChargingReceiptId;
    public final String externalChargingUserId;

    /**
     * The first seven arguments go to StreamRequestBody in its own order; the three charging
     * values follow and are stored without checks, so any of them may be null.
     */
    public StreamRequestBodyWithPurchaseInfo(String osInfo, String clientLanguage, String appVersion, boolean chromeCastFlag, String sequenceName, DeviceType deviceType, String appName, String externalChargingIndicator, String externalChargingReceiptId, String externalChargingUserId) {
        super(osInfo, clientLanguage, appVersion, chromeCastFlag, sequenceName, deviceType, appName);
        this.externalChargingIndicator = externalChargingIndicator;
        this.externalChargingReceiptId = externalChargingReceiptId;
        this.externalChargingUserId = externalChargingUserId;
    }
}
