/*
 * Closed result type of a channel load: ChannelsLoaded or ChannelsLoadingError.
 */
package com.quatefen.tv.model

sealed class ChannelsLoadingResult
