package com.quatefen.cabcommon

/**
 * Action case holding one URL string, structurally distinct from the internal variant.
 */
data class CabDialogButtonActionOpenUrlExternal(val url : String) : CabDialogButtonAction()
