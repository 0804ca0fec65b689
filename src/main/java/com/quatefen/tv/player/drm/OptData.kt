/*
 * User and session identifiers decoded from the token's optData JSON claim.
 */
package com.quatefen.tv.player.drm

data class OptData(
    val userId: String,
    val sessionId: String
)
