/*
 * Models the ad row of the channel detail list, view type 4, as either a configured banner or
 * none.
 */
package com.quatefen.tv.ui.main.player

import com.quatefen.subscriptionserviceinterface.validate.AdConfiguration
import com.quatefen.subscriptionserviceinterface.validate.BannerConfiguration

sealed class AdItem : ChannelDetailItem(4) {
    data class Banner(val adConfiguration: AdConfiguration, val bannerConfiguration: BannerConfiguration) : AdItem()
    object NoBanner: AdItem()
}
