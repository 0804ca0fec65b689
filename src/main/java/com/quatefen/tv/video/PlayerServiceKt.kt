@file:JvmName("PlayerServiceKt")

package com.quatefen.tv.video

/**
 * Session Tag for PlayerService
 */
const val PLAYER_SERVICE_SESSION_TAG: String = "com.quatefen.tv.video.PlayerService.Session"
