package com.quatefen.cabcommon

/**
 * Action case holding one URL string; equal only to another internal-URL instance with that URL.
 */
data class CabDialogButtonActionOpenUrlInternal(val url : String) : CabDialogButtonAction()
