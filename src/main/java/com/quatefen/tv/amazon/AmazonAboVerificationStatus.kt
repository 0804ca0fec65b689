/*
 * Serializable sealed base for subscription verification results, usable as Intent extras.
 */
package com.quatefen.tv.amazon

import java.io.Serializable

sealed class AmazonAboVerificationStatus : Serializable
