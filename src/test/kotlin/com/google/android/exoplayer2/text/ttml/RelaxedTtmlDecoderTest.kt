/*
 * Checks that the lenient TTML decoder accepts a comma as the decimal mark, both in clock times
 * and in offset durations, next to the usual period.
 */
package com.google.android.exoplayer2.text.ttml

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelaxedTtmlDecoderTest {

    @Test
    fun commaSeparatedFractionsAreReadAsDecimals() {
        val ttml = """
            <tt xmlns="http://www.w3.org/ns/ttml"><body><div>
              <p begin="00:00:01,500" end="00:00:03,000">Hello<br/>world</p>
              <p begin="00:00:02.000" dur="2,25s">Second</p>
            </div></body></tt>
        """.trimIndent().toByteArray()

        val subtitle = RelaxedTtmlDecoder().decode(ttml, ttml.size, false)

        // Event times are in microseconds. 01,500 gives 1_500_000, and begin 2.000 plus dur 2,25s
        // ends at 4_250_000.
        assertEquals(listOf(1_500_000L, 2_000_000L, 3_000_000L, 4_250_000L),
            (0 until subtitle.eventTimeCount).map { subtitle.getEventTime(it) })
        // At 2.5 s both cues are showing, and br becomes a newline. By 3.5 s the first cue has
        // ended, since it stops at 3 s.
        assertEquals(listOf("Hello\nworld", "Second"), subtitle.getCues(2_500_000).map { it.text.toString() })
        assertEquals(listOf("Second"), subtitle.getCues(3_500_000).map { it.text.toString() })
    }
}
