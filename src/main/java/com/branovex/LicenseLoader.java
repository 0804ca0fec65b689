package com.branovex;

/**
 * Supplies the licence data of the player SDK. The app implements it and hands it to
 * PlayerSDK.init; the SDK reads it when it registers the licence.
 */
public interface LicenseLoader {

    byte[] getLicenseData();
}
