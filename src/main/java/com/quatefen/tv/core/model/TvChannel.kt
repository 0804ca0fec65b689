/*
 * Read-only channel contract supplying identity, display name and logo.
 */
package com.quatefen.tv.core.model

interface TvChannel {
    val id: ChannelId
    val name: String
    val logo: Logo
}
