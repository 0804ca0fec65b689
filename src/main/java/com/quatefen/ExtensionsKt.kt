/*
 * Declares doNothing, a top-level function that returns Unit and does nothing else.
 */
package com.quatefen

fun doNothing() = Unit
