/*
 * A sealed, serializable purchase outcome: successful, already owned, or failed with a response.
 */
package com.quatefen.tv.google

import java.io.Serializable

sealed class GooglePurchaseResponse : Serializable
