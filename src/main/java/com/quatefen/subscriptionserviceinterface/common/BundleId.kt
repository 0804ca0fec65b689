/*
 * Wraps a bundle id string in its own type so it cannot be passed as another id.
 */
package com.quatefen.subscriptionserviceinterface.common

import java.io.Serializable

data class BundleId(val value: String) : Serializable
