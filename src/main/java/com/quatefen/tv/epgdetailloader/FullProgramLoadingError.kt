package com.quatefen.tv.epgdetailloader

import com.quatefen.tv.networkresult.ErrorBody

/**
 * Emitted when loading the program details failed. Carries the error body and code,
 * which can be used to display an error message.
 */
class FullProgramLoadingError(
    val errorBody: ErrorBody?,
    val code: Int
) : EpgDetailLoadingEvent()
