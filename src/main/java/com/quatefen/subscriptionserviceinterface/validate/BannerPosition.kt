/*
 * Names the two positions a banner can be configured for.
 */
package com.quatefen.subscriptionserviceinterface.validate

enum class BannerPosition {
    PROGRAMDETAIL,
    PLAYERDETAIL
}
