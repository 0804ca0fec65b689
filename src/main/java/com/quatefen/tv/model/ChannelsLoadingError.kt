/*
 * Failure case of a channel load, with no attached details.
 */
package com.quatefen.tv.model

object ChannelsLoadingError : ChannelsLoadingResult()
