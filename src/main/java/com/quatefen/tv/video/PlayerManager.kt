package com.quatefen.tv.video

/*
 * Id for the player notification.
 */
const val DREI_TV_PLAYER_NOTIFICATION_ID = 333

/*
 * Id for the queue item.
 */
const val DREI_TV_QUEUE_ITEM_ID = 333L

/*
 * Action to close the player.
 */
const val DREI_TV_ACTION_CLOSE = "com.quatefen.tv.video.PlayerService.Action.CLOSE"

/*
 * Action to show the settings.
 */
const val DREI_TV_ACTION_SETTINGS = "com.quatefen.tv.video.PlayerService.Action.SETTINGS"
