/*
 * Callbacks the catch-up view model needs from its attached screen.
 */
package com.quatefen.tv.ui.catchuplibrary

import com.quatefen.tv.ui.base.view.MvvmView

interface CatchupLibraryView : MvvmView {
    fun showErrorRetryDialog()
}
