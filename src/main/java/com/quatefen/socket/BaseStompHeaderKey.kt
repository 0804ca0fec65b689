/*
 * A closed set of STOMP header names; each object's value is the exact key written into a frame.
 */
package com.quatefen.socket

sealed class BaseStompHeaderKey(
    val value: String
) {
    object AcceptVersion : BaseStompHeaderKey("accept-version")
    object HeartBeat : BaseStompHeaderKey("heart-beat")
    object DestinationPath : BaseStompHeaderKey("destination")
    /**
     * In STOMP, the id header labels a subscription so that later frames can refer back to it.
     */
    object DestinationId : BaseStompHeaderKey("id")
}
