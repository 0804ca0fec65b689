/*
 * A closed set of button actions: play a Playable, toggle a notification, or enable catchup.
 */
package com.quatefen.tv.epgdetailloader

import com.quatefen.tv.core.model.Playable

sealed class ButtonActionDescription {
    data class Play(val playable: Playable) : ButtonActionDescription()
    object ToggleNotification : ButtonActionDescription()
    object EnableCatchup: ButtonActionDescription()
}
