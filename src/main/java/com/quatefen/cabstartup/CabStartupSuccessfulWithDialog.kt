/*
 * Startup succeeded but a non-forced dialog must be shown, along with an optional URL.
 */
package com.quatefen.cabstartup

import com.quatefen.cabcommon.CabDialog

data class CabStartupSuccessfulWithDialog(
    val url: String?,
    val cabDialog: CabDialog
) : CabStartupResult()
