/*
 * Sealed root of all startup outcomes, so a when over its subclasses can be exhaustive.
 */
package com.quatefen.cabstartup

sealed class CabStartupResult
