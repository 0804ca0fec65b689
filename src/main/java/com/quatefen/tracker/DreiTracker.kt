/*
 * Sends user actions with an optional label and value, and reports screen views.
 */
package com.quatefen.tracker

interface DreiTracker {

    fun sendAction(category: String, action: String)

    fun sendAction(category: String, action: String, label: String)

    fun sendAction(category: String, action: String, label: String, value: Long)

    fun sendScreenView(screenName: String)
}
