/*
 * Startup outcome saying an update is forced, carrying the dialog to show.
 */
package com.quatefen.cabstartup

import com.quatefen.cabcommon.CabDialog

data class CabStartupNeedAppUpdate(val cabDialog: CabDialog) : CabStartupResult()
