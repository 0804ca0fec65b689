/*
 * Startup outcome variant holding the Throwable behind an unreachable startup.
 */
package com.quatefen.cabstartup

data class CabStartupNotReachable(val throwable: Throwable) : CabStartupResult()
