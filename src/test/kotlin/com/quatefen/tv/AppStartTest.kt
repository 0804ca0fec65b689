package com.quatefen.tv

import com.quatefen.tv.ui.welcome.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The start end to end (README "Start"). */
@RunWith(AndroidHost::class)
class AppStartTest {

    @Test
    fun anUnknownUserEndsOnTheWelcomeScreen() {
        assertTrue(AppStart().run(emptyList()) is WelcomeActivity)
    }
}
