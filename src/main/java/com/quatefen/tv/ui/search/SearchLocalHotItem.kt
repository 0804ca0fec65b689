/*
 * Defines the search list rows. Each subclass passes its own fixed view type, which the adapter
 * reads to choose a layout.
 */
package com.quatefen.tv.ui.search

sealed class SearchLocalHotItem(val viewType: Int) {
    data class Header(val valueResId: Int, val deleteLocal: Boolean = false) :
        SearchLocalHotItem(HEADER_VIEW_TYPE)

    data class LocalHot(val value: String, val hideBottomDivider: Boolean) :
        SearchLocalHotItem(LOCAL_HOT_VIEW_TYPE)
}
