/*
 * Stateless singleton status signalling a successful subscription verification result.
 */
package com.quatefen.tv.amazon

object AmazonAboVerified : AmazonAboVerificationStatus()
