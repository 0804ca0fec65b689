package com.quatefen.tv.epgdetailloader

import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Response

/**
 * Emitted when the epgDetailResponse is done loading successfully.
 */
class FullProgramLoaded(val response: EpgDetailV5Response) : SomeProgramLoaded()
