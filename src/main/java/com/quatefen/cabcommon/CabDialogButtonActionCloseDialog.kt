package com.quatefen.cabcommon

/**
 * Singleton action with no payload, one of the sealed hierarchy's object cases.
 */
object CabDialogButtonActionCloseDialog : CabDialogButtonAction()
