/*
 * Renders a throwable and each of its causes, one per line, outermost first.
 */
package com.quatefen.errors

fun pseudoStacktrace(e: Throwable): String =
        if (e.cause == null) "$e"
        else "$e\n${pseudoStacktrace(e.cause!!)}"
