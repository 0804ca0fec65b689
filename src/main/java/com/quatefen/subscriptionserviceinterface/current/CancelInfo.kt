/*
 * Roots a sealed, serializable hierarchy that tells whether a current subscription can be
 * cancelled.
 */
package com.quatefen.subscriptionserviceinterface.current

import java.io.Serializable

sealed class CancelInfo : Serializable
