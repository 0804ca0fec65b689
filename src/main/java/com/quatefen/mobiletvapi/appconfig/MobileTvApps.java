/*
 * Each constant of this enum pairs two fixed strings, which are stored exactly as given.
 */
package com.quatefen.mobiletvapi.appconfig;

public enum MobileTvApps {

    UNKNOWN("Unknown", "Unknown"),
    MOBILE_TV_DREI("MobileTV-APP", "MobileTVDrei"),
    FIX_AND_FOXI("FixUndFoxi-MobileTV", "FixUndFoxi-MobileTV"),
    RIC("RiC-MobileTV", "RiC-MobileTV"),
    DREI_LIVE("DreiLive-MobileTV", "DreiLive-MobileTV"),
    OFFICE_TV("OfficeTV", "OfficeTV"),
    KIDS_APP_DREI("KIDS-APP", "KidsAppDrei"),
    BIG_SCREEN("BigScreen-APP", "BigScreenAppDrei"),
    DREI_TV("3TV", "3TV"),
    ;

    /**
     * Some constants repeat one string for both fields and others use two different strings, so
     * callers must read the field that matches the place the text is used.
     */
    public final String nameLikeItShouldAppearInTheUserAgent;
    public final String nameLikeItShouldAppearInEveryRequest;

    MobileTvApps(String nameLikeItShouldAppearInTheUserAgent, String nameLikeItShouldAppearInEveryRequest) {
        this.nameLikeItShouldAppearInTheUserAgent = nameLikeItShouldAppearInTheUserAgent;
        this.nameLikeItShouldAppearInEveryRequest = nameLikeItShouldAppearInEveryRequest;
    }
}
