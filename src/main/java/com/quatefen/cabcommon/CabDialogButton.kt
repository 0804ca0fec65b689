/*
 * Pairs a label with a sealed action; Serializable, so both fields must be serializable too.
 */
package com.quatefen.cabcommon

import java.io.Serializable

data class CabDialogButton(val text : String, val action : CabDialogButtonAction) : Serializable
