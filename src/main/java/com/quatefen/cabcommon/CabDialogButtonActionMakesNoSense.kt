package com.quatefen.cabcommon

/**
 * Action case carrying only a reason string, compared by value as a data class.
 */
data class CabDialogButtonActionMakesNoSense(val reason : String) : CabDialogButtonAction()
