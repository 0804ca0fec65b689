package com.quatefen.tv.player.branovex

// Contents of the "optData" claim of the DRM token
data class OptData(
    val userId: String,
    val sessionId: String
)
