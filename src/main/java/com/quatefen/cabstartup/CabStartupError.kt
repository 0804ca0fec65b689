/*
 * Failed startup outcome, carrying the Throwable caught from the request or from mapping its
 * response.
 */
package com.quatefen.cabstartup

data class CabStartupError(val throwable: Throwable) : CabStartupResult()
