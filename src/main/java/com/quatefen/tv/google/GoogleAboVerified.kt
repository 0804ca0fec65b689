/*
 * A single shared instance for a verified subscription, carrying no data.
 */
package com.quatefen.tv.google

object GoogleAboVerified : GoogleAboVerificationStatus()
