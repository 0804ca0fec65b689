/*
 * Sealed root for the cache and network loading events merged in EpgDetailLoader.
 */
package com.quatefen.tv.epgdetailloader

sealed class EpgDetailLoadingEvent
