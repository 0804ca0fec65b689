/*
 * Holds a Java-serializable status record, all fields nullable, that pairs a DreiServiceId with
 * partner, purchase and user identifiers and a validity flag.
 */
package com.quatefen.subscriptionserviceinterface.create

import com.quatefen.subscriptionserviceinterface.common.DreiServiceId

import java.io.Serializable

data class CreateExternalAboStatus(
    val dreiServiceId: DreiServiceId?,
    val partner: String?,
    val purchaseId: String?,
    val userId: String?,
    val valid: Boolean?
) : Serializable
