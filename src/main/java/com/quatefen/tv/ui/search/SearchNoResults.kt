/*
 * A single shared Throwable that signals a search with no results.
 */
package com.quatefen.tv.ui.search

object SearchNoResults : Throwable()
