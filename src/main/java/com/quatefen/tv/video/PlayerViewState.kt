/*
 * Sealed, serializable base for player view states, each holding a UI-visibility flag and a
 * bottom-sheet update flag and able to copy itself with new values.
 */
package com.quatefen.tv.video

import java.io.Serializable

sealed class PlayerViewState(
    open val uiVisible: Boolean = false,
    open val updateBottomSheetState : Boolean = true
) : Serializable
{
    abstract fun copyPlayerViewState(
        uiVisible: Boolean = false,
        updateBottomSheetState : Boolean = true
    ) : PlayerViewState
}
