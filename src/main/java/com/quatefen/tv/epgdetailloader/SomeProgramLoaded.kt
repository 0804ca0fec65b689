package com.quatefen.tv.epgdetailloader

/**
 * Emitted when some of the data required to render the epgDetail screen was loaded.
 */
sealed class SomeProgramLoaded : EpgDetailLoadingEvent()
