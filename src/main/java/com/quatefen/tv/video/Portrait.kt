/*
 * Portrait player state that is visible by default; copyPlayerViewState passes both flags to the
 * data-class copy.
 */
package com.quatefen.tv.video

data class Portrait(
    override val uiVisible: Boolean = true,
    override val updateBottomSheetState : Boolean = true
) : PlayerViewState()
    {
    override fun copyPlayerViewState(uiVisible: Boolean, updateBottomSheetState : Boolean) =
        copy(uiVisible, updateBottomSheetState)
}
