/*
 * Device kinds. Moshi reads and writes each @Json name, while generateDreiDefaultUserAgent uses
 * the uppercased constant name.
 */
package com.quatefen.cabcommon

import com.squareup.moshi.Json

enum class DeviceType() {
    @Json(name = "Unknown")
    UNKNOWN,
    @Json(name = "Phone")
    PHONE,
    @Json(name = "Tablet")
    TABLET,
    @Json(name = "PC")
    PC,
    @Json(name = "Mobile")
    BROWSER_MOBILE_TABLET,
    @Json(name = "TV")
    TV
}
