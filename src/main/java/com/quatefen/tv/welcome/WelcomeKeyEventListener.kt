package com.quatefen.tv.welcome

/**
 * Left and right key presses on the welcome screen.
 */
interface WelcomeKeyEventListener {
    fun onLeftClicked()
    fun onRightClicked()
}
