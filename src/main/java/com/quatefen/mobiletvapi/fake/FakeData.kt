/*
 * Supplies fixed sample values for channels and a ticket. Each nested channel object keeps its
 * attributes as constant properties. Its build method passes them, in order, into a new Channel
 * and combines the square and widescreen logo Uris into one Logo. Callers can read single
 * properties to check against a built Channel, or call build to get the whole object. The channel
 * objects share nothing except the Channel and Logo types they produce.
 */
package com.quatefen.mobiletvapi.fake

import android.net.Uri
import com.quatefen.mobiletvapi.models.response.PurchaseTicket
import com.quatefen.tv.core.model.Channel
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.Logo

/**
 * Kotlin initialises each nested object once, on first access, so its Uri values are parsed at
 * that point and reused by every later build call.
 */
object FakeData {
    /**
     * The four channels have defaultOrder values 0, 1, 2 and 377, so sorting by that field gives 3
     * Live, ORF 1, ORF 2 and then FM4.
     */
    object Channels {
        object Fm4 {
            val channelId = ChannelId("fm4")
            val name = "FM4"
            val defaultOrder = 377
            val teletextSupported = false
            val catchupSupported = false
            val epgAvailable = false
            val hexColor = "#ffdf00"
            val squareLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/fm4.png")
            val widescreenLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/fm4_widescreen.png")
            val previewUrl = Uri.parse("https://test-pse-download.mobiletv.example/tv_preview/fm4.png")
            /**
             * This is the only RADIO entry, and also the only one here with epgAvailable set to
             * false.
             */
            val type = Channel.Type.RADIO

            /**
             * The arguments are positional, so their order must match the Channel constructor. The
             * included value is passed straight through, so a test can build the same channel both
             * inside and outside the included set. Each call creates a new Logo and a new Channel.
             */
            fun build(included: Boolean): Channel {
                return Channel(
                    channelId,
                    name,
                    defaultOrder,
                    included,
                    teletextSupported,
                    catchupSupported,
                    epgAvailable,
                    hexColor,
                    Logo(squareLogoUrl, widescreenLogoUrl),
                    previewUrl,
                    type
                )
            }
        }

        object DreiLive {
            val channelId = ChannelId("3live")
            val name = "3 Live"
            val defaultOrder = 0
            val teletextSupported = false
            val catchupSupported = false
            val epgAvailable = true
            val hexColor = "#ffffff"
            val squareLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/3live.png")
            val widescreenLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/3live_widescreen.png")
            val previewUrl = Uri.parse("https://test-pse-download.mobiletv.example/tv_preview/3live.png")
            val type = Channel.Type.TV

            /**
             * Unlike the other three build methods, this one takes no parameter and always passes
             * true in the included position, so 3 Live cannot be built as excluded.
             */
            fun build(): Channel {
                return Channel(
                    channelId,
                    name,
                    defaultOrder,
                    true,
                    teletextSupported,
                    catchupSupported,
                    epgAvailable,
                    hexColor,
                    Logo(squareLogoUrl, widescreenLogoUrl),
                    previewUrl,
                    type
                )
            }
        }

        object Orf1 {
            val channelId = ChannelId("orf1")
            val name = "ORF 1"
            val defaultOrder = 1
            val teletextSupported = true
            val catchupSupported = true
            val epgAvailable = true
            /**
             * ORF 1 and ORF 2 share this colour, so a check on hexColor alone cannot tell the two
             * channels apart.
             */
            val hexColor = "#0b9cb7"
            val squareLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/orf1.png")
            val widescreenLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/orf1_widescreen.png")
            val previewUrl = Uri.parse("https://test-pse-download.mobiletv.example/tv_preview/orf1.png")
            val type = Channel.Type.TV

            fun build(included: Boolean): Channel {
                return Channel(
                    channelId,
                    name,
                    defaultOrder,
                    included,
                    teletextSupported,
                    catchupSupported,
                    epgAvailable,
                    hexColor,
                    Logo(squareLogoUrl, widescreenLogoUrl),
                    previewUrl,
                    type
                )
            }
        }

        object Orf2 {
            val channelId = ChannelId("orf2")
            val name = "ORF 2"
            val defaultOrder = 2
            val teletextSupported = true
            val catchupSupported = true
            val epgAvailable = true
            val hexColor = "#0b9cb7"
            val squareLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/orf2.png")
            val widescreenLogoUrl = Uri.parse("https://live-pse-download.mobiletv.example/tv/epg/epgservice/epgChannelLogos/orf2_widescreen.png")
            val previewUrl = Uri.parse("https://test-pse-download.mobiletv.example/tv_preview/orf2.png")
            val type = Channel.Type.TV

            fun build(included: Boolean): Channel {
                return Channel(
                    channelId,
                    name,
                    defaultOrder,
                    included,
                    teletextSupported,
                    catchupSupported,
                    epgAvailable,
                    hexColor,
                    Logo(squareLogoUrl, widescreenLogoUrl),
                    previewUrl,
                    type
                )
            }
        }
    }

    /**
     * Builds a new PurchaseTicket from constant positional values on every call. The last two
     * arguments are German text strings that mark the ticket as fake.
     */
    fun fakeTagesTicket(): PurchaseTicket {
        return PurchaseTicket(
            0,
            0,
            0.79f,
            "Ein gefaktes Tagesticket",
            "Fake-Tagesticket"
        )
    }
}
