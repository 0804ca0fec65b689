package com.quatefen.cabcommon

/**
 * Action case pairing a URL with a body string, both required and non-null.
 */
data class CabDialogButtonActionPost(val url : String, val body : String) : CabDialogButtonAction()
