package com.quatefen.cabcommon

import java.io.Serializable

/**
 * Java serialization fails at runtime unless the list and its CabDialogButton elements are
 * serializable.
 */
data class CabDialog(
    val title: String,
    val content: String,
    val buttons: List<CabDialogButton>
) : Serializable
