/*
 * Holds a button's text, the Action it carries and an optional, nullable hint.
 */
package com.quatefen.tv.mysubscription

data class ButtonInfo(
    val text: String,
    val action: com.quatefen.tv.mysubscription.Action,
    val hint: String?
)
