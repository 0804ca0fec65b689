/*
 * Wraps a service id string in its own type, separate from BundleId.
 */
package com.quatefen.subscriptionserviceinterface.common

import java.io.Serializable

data class DreiServiceId(val value: String) : Serializable
