package com.quatefen.tv.ui.epg

/**
 * A listener so the user can go back
 * from the grid to the catchup library. */
interface OnNavigateBackToCatchupLibraryListener {
    /**
     * Called when the user leaves the grid for the catchup library.
     */
    fun onNavigateBackToCatchupLibrary()
}
