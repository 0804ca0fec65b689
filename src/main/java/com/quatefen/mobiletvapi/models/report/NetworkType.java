/*
 * Network kinds used in reports; Moshi's @Json names set the JSON strings, so for example WIFI is
 * written and read as "WLAN" and ETHERNET as "LAN".
 */
package com.quatefen.mobiletvapi.models.report;

import com.squareup.moshi.Json;

public enum NetworkType {
    @Json(name = "unknown")
    UNKNOWN,
    @Json(name = "2G")
    TWO_G,
    @Json(name = "3G")
    THREE_G,
    @Json(name = "4G")
    FOUR_G,
    @Json(name = "LAN")
    ETHERNET,
    @Json(name = "WLAN")
    WIFI
}
