/*
 * Holds the view type ids shared by the row models and the adapter's holder choice.
 */
package com.quatefen.tv.ui.search

const val HEADER_VIEW_TYPE = 0

const val LOCAL_HOT_VIEW_TYPE = 1
