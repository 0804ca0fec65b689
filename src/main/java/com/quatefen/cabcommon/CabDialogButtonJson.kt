package com.quatefen.cabcommon

/**
 * Button shape with nullable text and action, so either may be missing.
 */
data class CabDialogButtonJson(val text : String?, val action : CabDialogButtonActionJson?)
