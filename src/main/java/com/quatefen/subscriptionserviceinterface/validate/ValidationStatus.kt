/*
 * Sealed, serializable root for both subscription statuses, so a when over them can be exhaustive.
 */
package com.quatefen.subscriptionserviceinterface.validate

import java.io.Serializable

sealed class ValidationStatus : Serializable
