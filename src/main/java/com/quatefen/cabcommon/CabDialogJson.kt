package com.quatefen.cabcommon

/**
 * Dialog shape whose title, content and button list may each be null.
 */
data class CabDialogJson(val title : String?, val content : String?, val button_area : List<CabDialogButtonJson>?)
