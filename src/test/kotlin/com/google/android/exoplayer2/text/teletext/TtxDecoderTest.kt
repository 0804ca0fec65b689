package com.google.android.exoplayer2.text.teletext

import android.app.Application
import android.os.Looper
import com.google.android.exoplayer2.text.Cue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TtxDecoderTest {

    /** Hamming 8/4 code words of 0 to 15 (ETSI EN 300 706, 8.2), least significant bit sent first. */
    private val hamming = intArrayOf(0x15, 0x02, 0x49, 0x5E, 0x64, 0x73, 0x38, 0x2F,
        0xD0, 0xC7, 0x8C, 0x9B, 0xA1, 0xB6, 0xFD, 0xEA)

    /** DVB carries each teletext byte with its bits in reverse order (ETSI EN 300 472). */
    private fun reversed(value: Int) = (Integer.reverse(value) ushr 24).toByte()

    private fun oddParity(char: Int) = if (Integer.bitCount(char) % 2 == 0) char or 0x80 else char

    /** A 44-byte EBU teletext subtitle data unit with its id and length. */
    private fun dataUnit(magazine: Int, packetNumber: Int, data: IntArray, addressError: Boolean = false): ByteArray {
        val address0 = hamming[(magazine and 7) or ((packetNumber and 1) shl 3)] xor (if (addressError) 0x01 else 0)
        val address1 = hamming[packetNumber shr 1]
        val unit = intArrayOf(0x03, 0x2C, 0xC0, 0xE4).map { it.toByte() } +
            (intArrayOf(address0, address1) + data).map { reversed(it) }
        return unit.toByteArray()
    }

    private fun header(magazine: Int, page: Int) =
        dataUnit(magazine, 0, intArrayOf(hamming[page and 0xF], hamming[page shr 4]) + IntArray(6) { hamming[0] } +
            IntArray(32) { oddParity(' '.code) })

    private fun row(magazine: Int, number: Int, text: String, addressError: Boolean = false): ByteArray {
        // Start box twice, the text, end box, then spaces.
        val chars = (listOf(0x0B, 0x0B) + text.map { it.code } + 0x0A).toMutableList()
        while (chars.size < 40) chars += ' '.code
        return dataUnit(magazine, number, chars.map { oddParity(it) }.toIntArray(), addressError)
    }

    private fun pes(vararg units: ByteArray) = byteArrayOf(0x10) + units.reduce { a, b -> a + b }

    @Test
    fun completedPageBecomesOneCueThatClearsAfterThreeSeconds() {
        // Subtitles on page 888: magazine 8 is sent as 0.
        val decoder = TtxDecoder(listOf(byteArrayOf(2, 0, 0x88.toByte())))
        val data = pes(
            header(0, 0x88),
            row(0, 20, "JUNK", addressError = true),
            row(0, 22, "Hello"),
            row(1, 23, "Other magazine"),
            row(0, 23, "world"),
            // The next header of the magazine completes page 888.
            header(0, 0x89),
            row(0, 22, "Not shown"))

        val cues = decoder.decode(data, data.size, false).getCues(0)

        assertEquals(listOf("Hello\nworld", ""), cues.map { it.text.toString() })
        assertSame(Cue.EMPTY, cues[1])

        // Without a new page the cues stay up to 3 s, then the screen is cleared.
        val empty = pes(header(1, 0x10))
        assertEquals(cues, decoder.decode(empty, empty.size, false).getCues(0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001))
        assertEquals(listOf(Cue.EMPTY), decoder.decode(empty, empty.size, false).getCues(0))

        // A reset buffer is still parsed.
        assertEquals(listOf("Hello\nworld", ""), decoder.decode(data, data.size, true).getCues(0).map { it.text.toString() })
    }
}
