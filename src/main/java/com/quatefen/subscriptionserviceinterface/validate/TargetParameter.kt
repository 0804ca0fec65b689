/*
 * One key/value targeting pair, which AdConfiguration renders into a setProfile call.
 */
package com.quatefen.subscriptionserviceinterface.validate

import java.io.Serializable

data class TargetParameter(
    val key: String,
    val value: String
) : Serializable
