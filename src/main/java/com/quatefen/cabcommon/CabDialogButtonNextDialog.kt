package com.quatefen.cabcommon

/**
 * Action case nesting a CabDialog, which must be serializable for this to serialize.
 */
data class CabDialogButtonNextDialog(val dialog : CabDialog) : CabDialogButtonAction()
