/*
 * Player view state whose copy applies both uiVisible and updateBottomSheetState.
 */
package com.quatefen.tv.video

data class Fullscreen(
    override val uiVisible: Boolean = true,
    override val updateBottomSheetState: Boolean = true
) : PlayerViewState() {
    override fun copyPlayerViewState(uiVisible: Boolean, updateBottomSheetState: Boolean): Fullscreen =
            copy(uiVisible, updateBottomSheetState)
}
