/*
 * Sealed Serializable root, so every subclass here inherits Serializable and `when` over them can
 * be exhaustive.
 */
package com.quatefen.cabcommon

import java.io.Serializable

sealed class CabDialogButtonAction : Serializable
