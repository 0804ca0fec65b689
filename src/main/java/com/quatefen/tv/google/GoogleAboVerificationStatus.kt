/*
 * A sealed, serializable base for subscription verification results, so a when over them can be
 * exhaustive.
 */
package com.quatefen.tv.google

import java.io.Serializable

sealed class GoogleAboVerificationStatus : Serializable
