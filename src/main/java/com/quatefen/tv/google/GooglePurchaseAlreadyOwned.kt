/*
 * A singleton purchase outcome for the already-owned case, with no payload.
 */
package com.quatefen.tv.google

object GooglePurchaseAlreadyOwned : GooglePurchaseResponse()
