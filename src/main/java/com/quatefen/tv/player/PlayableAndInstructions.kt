/*
 * Pairs a playable with the instructions startStream consumes together.
 */
package com.quatefen.tv.player

import com.quatefen.tv.core.model.Playable

data class PlayableAndInstructions(
    val playable: Playable,
    val instructions: PlayerInstructions
)
