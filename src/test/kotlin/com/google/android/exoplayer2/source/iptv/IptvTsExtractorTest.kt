/*
 * Feeds a hand-built MPEG-TS stream to IptvTsExtractor through consume(bytes, offset, length), in
 * 100-byte pieces behind two stray bytes. A fake ExtractorOutput records each track's format, data
 * bytes and sample metadata. A PAT and PMT declare an H.264 stream and a teletext stream. The test
 * checks the track IDs, the formats taken from the PMT descriptors, and the sample boundaries. A
 * video sample spans whole TS packets up to the next unit start, and a teletext sample carries the
 * PES payload timed by its PTS.
 */
package com.google.android.exoplayer2.source.iptv

import android.app.Application
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.util.ParsableByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IptvTsExtractorTest {

    /**
     * The fake track skips the sample bytes and only counts them. Each sample is logged as
     * "time/flags/size", and the subsample sizes are kept from any crypto data.
     */
    private class Track : TrackOutput {
        var format: Format? = null
        var bytes = 0
        val samples = mutableListOf<String>()
        val subsampleSizes = mutableListOf<Int>()

        override fun format(format: Format) { this.format = format }
        override fun sampleData(data: ParsableByteArray, length: Int) {
            data.skipBytes(length)
            bytes += length
        }
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int,
                                    cryptoData: TrackOutput.CryptoData?, casData: ByteArray?) {
            samples += "$timeUs/$flags/$size"
            cryptoData?.let { subsampleSizes += it.subsampleSizes.toList() }
        }
    }

    /**
     * The map is sorted, so keys come out in PID order for the assertion, and getOrPut returns the
     * same Track when an ID repeats.
     */
    private val tracks = sortedMapOf<Int, Track>()
    private var tracksEnded = 0
    private val output = object : ExtractorOutput {
        override fun track(id: Int, type: Int) = tracks.getOrPut(id) { Track() }
        override fun endTracks() { tracksEnded++ }
    }

    /**
     * The counter's low four bits go into the continuity counter. A payload longer than 184 bytes
     * is cut to fit, and a shorter one is padded with 0xFF.
     */
    private fun packet(pid: Int, start: Boolean, payload: ByteArray, counter: Int = 0): ByteArray {
        val packet = ByteArray(188) { 0xFF.toByte() }
        packet[0] = 0x47
        packet[1] = ((if (start) 0x40 else 0) or (pid shr 8)).toByte()
        packet[2] = pid.toByte()
        packet[3] = (0x10 or (counter and 0xF)).toByte()
        payload.copyInto(packet, 4, 0, minOf(payload.size, 184))
        return packet
    }

    /** A PSI section after a zero pointer field, with a dummy CRC. */
    private fun section(tableId: Int, vararg body: Int): ByteArray {
        // The section length counts the body plus the four CRC bytes. 0xB0 sets the syntax and
        // reserved bits above the high length bits; for the 9-byte PAT body the length is 13.
        val length = body.size + 4
        return (listOf(0, tableId, 0xB0 or (length shr 8), length and 0xFF) + body.toList() + listOf(0, 0, 0, 0))
            .map { it.toByte() }.toByteArray()
    }

    private fun bytes(vararg values: Int) = values.map { it.toByte() }.toByteArray()

    @Test
    fun programTablesGiveReadersThatWriteSamplesPerPayloadUnit() {
        // The body holds transport stream id 1, version byte 0xC1 and section numbers 0, 0, then
        // program 1 with its PMT on PID 0x100.
        val pat = section(0x00, 0x00, 0x01, 0xC1, 0, 0, /* program 1 */ 0x00, 0x01, 0xE1, 0x00)
        // The body holds program 1, PCR PID 0x101 and no program descriptors. Then come the stream
        // entries: 0x1B with an ISO 639 descriptor (tag 0x0A), and 0x06 with a teletext descriptor
        // (tag 0x56).
        val pmt = section(0x02, 0x00, 0x01, 0xC1, 0, 0, 0xE1, 0x01, 0xF0, 0x00,
            // H.264 on PID 0x101 in English, teletext on PID 0x102 (German, subtitles, magazine 8, page 88).
            0x1B, 0xE1, 0x01, 0xF0, 0x06, 0x0A, 0x04, 'e'.code, 'n'.code, 'g'.code, 0,
            0x06, 0xE1, 0x02, 0xF0, 0x07, 0x56, 0x05, 'd'.code, 'e'.code, 'u'.code, 0x10, 0x88)
        // A PES header with the data alignment flag and a PTS of 90000 (one second at 90 kHz).
        val teletextPes = bytes(0, 0, 1, 0xBD, 0, 0xB2, 0x84, 0x80, 5, 0x21, 0x00, 0x05, 0xBF, 0x21) +
            ByteArray(170) { 0x10 }
        // The order is PAT, PMT, the six video packets with counters 0–5, then a teletext unit
        // start. Next comes a new video unit start with counter 6, which closes the first video
        // unit, and a second teletext start, which closes the first teletext PES.
        val stream = pat.let { packet(0, true, it) } + packet(0x100, true, pmt) +
            // A video unit (a frame) over six packets.
            packet(0x101, true, ByteArray(184) { 1 }) +
            (1..5).map { packet(0x101, false, ByteArray(184) { 2 }, it) }.reduce(ByteArray::plus) +
            packet(0x102, true, teletextPes) +
            packet(0x101, true, ByteArray(184) { 3 }, 6) + packet(0x102, true, teletextPes, 1)

        val extractor = IptvTsExtractor(-1, null, false)
        extractor.init(output)
        // Fed in uneven pieces after some bytes that are not a sync byte.
        val input = bytes(0x00, 0x12) + stream
        // 100-byte pieces split TS packets across calls, so the extractor has to keep partial
        // packets between calls to consume.
        var offset = 0
        while (offset < input.size) {
            val length = minOf(100, input.size - offset)
            extractor.consume(input, offset, length)
            offset += length
        }

        // Tracks are ended once, after the single PMT.
        assertEquals(1, tracksEnded)
        assertEquals(listOf(0x101, 0x102), tracks.keys.toList())
        val video = tracks[0x101]!!
        assertEquals("video/avc", video.format!!.sampleMimeType)
        // The ID joins program number 1 and the PID, where 0x101 = 257.
        assertEquals("1/257", video.format!!.id)
        // Whole TS packets: a leading byte, then the six packets of the first unit.
        assertEquals(listOf("0/${C.BUFFER_FLAG_KEY_FRAME or C.BUFFER_FLAG_ENCRYPTED}/1129"), video.samples)
        assertEquals(listOf(1128), video.subsampleSizes)
        // The first sample is 1 + 6 × 188 = 1129 bytes, of which the subsample of 1128 is the six
        // packets. A further 189 bytes (1 + 188) of the second video unit have been written but
        // not yet committed as a sample, since no later unit start follows it.
        assertEquals(1 + 7 * 188 + 1, video.bytes)
        // The codec's input buffers take such a sample.
        val maxInputSize = video.format!!.maxInputSize
        // Format.NO_VALUE is accepted as well as a size large enough for the 1129-byte sample.
        assertTrue(maxInputSize == Format.NO_VALUE || maxInputSize >= 1129)

        val teletext = tracks[0x102]!!
        assertEquals("application/dvbttx", teletext.format!!.sampleMimeType)
        assertEquals("deu", teletext.format!!.language)
        // The descriptor's byte 0x10 gives teletext type 2 in its top five bits and magazine bits
        // 0, which is how magazine 8 is written. Page 0x88 follows.
        assertArrayEquals(bytes(2, 0, 0x88), teletext.format!!.initializationData[0])
        // PTS 90000 at 90 kHz is 1,000,000 µs, and flags 1 is the key-frame flag. The PES header
        // is 9 + 5 = 14 bytes, leaving 184 − 14 = 170 payload bytes. Only one sample appears
        // because the second teletext start closes the first unit, and nothing closes the second.
        assertEquals(listOf("1000000/1/170"), teletext.samples)
    }
}
