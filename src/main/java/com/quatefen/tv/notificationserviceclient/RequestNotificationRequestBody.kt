/*
 * Request body for registering a notification, carrying only the broadcast id.
 */
package com.quatefen.tv.notificationserviceclient

import com.quatefen.tv.core.model.BroadcastId

data class RequestNotificationRequestBody(val id: BroadcastId)
