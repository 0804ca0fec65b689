/*
 * Declares a file-private reference to the catch-up category fragment layout.
 */
package com.quatefen.tv.ui.catchuplibrary

import androidx.annotation.LayoutRes
import com.quatefen.tv.R

@LayoutRes
private val layout = R.layout.fragment_catchup_category
