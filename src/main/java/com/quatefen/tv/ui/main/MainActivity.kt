package com.quatefen.tv.ui.main

/**
 * Retry dialog buttons must carry exactly this string to trigger the retry callback.
 */
const val RETRY_ACTION = "3tv://retry"
