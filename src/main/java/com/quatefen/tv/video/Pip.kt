/*
 * Player view state that ignores visibility changes and returns itself.
 */
package com.quatefen.tv.video

data class Pip(override val updateBottomSheetState: Boolean = true) : PlayerViewState() {
    override fun copyPlayerViewState(uiVisible: Boolean, updateBottomSheetState: Boolean): Pip =
        this
}
