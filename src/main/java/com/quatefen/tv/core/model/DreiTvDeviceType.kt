/*
 * Enumerates the four device kinds: phone, tablet, TV and watch.
 */
package com.quatefen.tv.core.model

enum class DreiTvDeviceType {
    PHONE,
    TABLET,
    TV,
    WATCH
}
