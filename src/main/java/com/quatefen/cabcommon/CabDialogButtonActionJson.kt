package com.quatefen.cabcommon

/**
 * All four fields nullable, so a parsed instance may lack any of them; not Serializable.
 */
data class CabDialogButtonActionJson(val type : String?, val url : String?, val value : String?, val dialog : CabDialogJson?)
