package com.quatefen.tv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper while the background threads work, until [found] gives a value (10 s at most). */
internal fun <T : Any> waitFor(found: () -> T?): T {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        found()?.let { return it }
        Thread.sleep(100)
    }
    throw AssertionError("not shown within 10 s")
}

/** The shown view under this one whose text is [text]. */
internal fun View.withText(text: String): View? = when {
    !isShown -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}
