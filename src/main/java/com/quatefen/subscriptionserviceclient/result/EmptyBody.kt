/*
 * Marker type to request when a successful response carries no content.
 */
package com.quatefen.subscriptionserviceclient.result

object EmptyBody
