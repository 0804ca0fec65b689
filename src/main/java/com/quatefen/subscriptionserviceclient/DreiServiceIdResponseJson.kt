/*
 * Holds the dreiServiceId value from a response, null when missing.
 */
package com.quatefen.subscriptionserviceclient

data class DreiServiceIdResponseJson(val dreiServiceId: String?)
