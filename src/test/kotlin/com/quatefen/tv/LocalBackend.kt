package com.quatefen.tv

import com.quatefen.stubserver.StubServer

/**
 * The local backend (README "Local backend") the tests point the app at: one per Robolectric sandbox,
 * started before the app's BuildConfig reads backend.url there, so a test reaches the data the app
 * is served. A -Dbackend.url given to the JVM names another backend instead.
 */
object LocalBackend {
    private const val STARTED = "backend.url.local"
    private val given: String? = System.getProperty("backend.url")?.takeIf { it != System.getProperty(STARTED) }

    val server: StubServer by lazy {
        StubServer().start().also {
            if (given == null) {
                System.setProperty("backend.url", it.url)
                System.setProperty(STARTED, it.url)
            }
        }
    }
}
