package com.quatefen.tv.video

/**
 * Argument key; the code that writes the items and the code that reads them must use this same
 * string.
 */
const val ARG_PLAYER_SETTINGS_ITEMS = "ARG_PLAYER_SETTINGS_ITEMS"
