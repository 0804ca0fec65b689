/*
 * Gives any implementer a single property exposing its WelcomeComponent.
 */
package com.quatefen.tv.welcome.dagger

interface HasWelcomeComponent {
    val welcomeComponent: WelcomeComponent
}
