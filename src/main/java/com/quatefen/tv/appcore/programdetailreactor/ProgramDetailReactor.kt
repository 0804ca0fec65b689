package com.quatefen.tv.appcore.programdetailreactor

/**
 * Custom-scheme string naming the retry action, not a web link.
 */
const val RETRY_ACTION = "3tv://retry"
