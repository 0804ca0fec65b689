/*
 * Parsed startup response, where every field is nullable, so any missing value arrives as null.
 */
package com.quatefen.cabstartup

import com.quatefen.cabcommon.CabDialog

data class CabStartupResponseJson(
    val ulr: String?,
    val recommendedUpdate: Boolean?,
    val forcedUpdate: Boolean?,
    val userMessageDialog: CabDialog?
)
