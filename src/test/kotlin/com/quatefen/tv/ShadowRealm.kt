package com.quatefen.tv

import android.content.Context
import io.realm.Realm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Realm's core is a native library built only for Android devices, so the JVM cannot load it and
 * Realm.init, which the app calls at start, would throw. Under Robolectric Realm.init loads
 * nothing; the app stores its EPG in Room, so no Realm instance is opened.
 */
@Implements(Realm::class)
class ShadowRealm {
    companion object {
        @JvmStatic
        @Implementation
        fun init(context: Context) {
        }
    }
}
