/*
 * Singleton operating-system value that passes the name ANDROID to OperatingSystem.
 */
package com.quatefen.tv.core.model

object Android : OperatingSystem("ANDROID")
