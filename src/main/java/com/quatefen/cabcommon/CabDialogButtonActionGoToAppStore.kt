package com.quatefen.cabcommon

/**
 * Action case holding a single URL string, compared by value as a data class.
 */
data class CabDialogButtonActionGoToAppStore(val url : String) : CabDialogButtonAction()
