/*
 * Two header presentations, either a toolbar or a plain text view.
 */
package com.quatefen.tv.mysubscription

enum class ShowHeaderAs {
    TOOLBAR,
    TEXT_VIEW
}
