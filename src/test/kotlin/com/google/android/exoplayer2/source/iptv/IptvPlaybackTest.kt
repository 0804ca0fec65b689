/*
 * Plays a UDP stream through IptvMediaSource on a player and sends it a datagram of three
 * hand-built MPEG-TS packets from a second socket until the player is ready. The packets are a
 * program table, a program map with one AAC stream, and the start of one audio PES. A listener
 * records each state change and the sample mime type of every track group. The test then checks
 * that the stream behaves as live: the duration is unset, the position follows the Robolectric
 * clock, and release returns the player to idle.
 */
package com.google.android.exoplayer2.source.iptv

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IptvPlaybackTest {

    /**
     * This builds a 188-byte TS packet with 0xFF stuffing after the payload. 0x47 is the sync
     * byte, 0x40 sets payload unit start, and the 13-bit PID spans bytes 1 and 2. 0x10 means
     * payload only, with continuity counter 0. For example, PID 0x101 gives bytes 0x41, 0x01.
     */
    private fun packet(pid: Int, vararg payload: Int): ByteArray {
        val packet = ByteArray(188) { 0xFF.toByte() }
        packet[0] = 0x47
        packet[1] = (0x40 or (pid shr 8)).toByte()
        packet[2] = pid.toByte()
        packet[3] = 0x10
        payload.forEachIndexed { i, b -> packet[4 + i] = b.toByte() }
        return packet
    }

    @Test
    fun udpStreamPlaysWithTheTracksOfItsProgramTable() {
        // The socket is opened only to get a free port number and is closed before the source
        // binds to that port.
        val port = DatagramSocket().use { it.localPort }
        val context = RuntimeEnvironment.getApplication()
        val source = IptvMediaSource.Factory(IptvDataSourceFactory(context, "test", null, null, 2000))
            .createMediaSource(Uri.parse("udp://127.0.0.1:$port"))
        val player = SimpleExoPlayer.Builder(context).build()
        val states = mutableListOf<Int>()
        var mimeTypes = listOf<String?>()
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Only changes are kept, so a state reported twice in a row is recorded once.
                if (states.lastOrNull() != playbackState) states += playbackState
            }
            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
                // Only the first format of each group is read, and the list is rebuilt on every
                // track change.
                mimeTypes = (0 until trackGroups.length).map { trackGroups.get(it).getFormat(0).sampleMimeType }
            }
        })
        // Program 1 with its PMT on PID 0x100; one AAC stream on PID 0x101.
        val datagram = packet(0, 0, 0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xE1, 0x00, 0, 0, 0, 0) +
            packet(0x100, 0, 0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE1, 0x01, 0xF0, 0x00,
                0x0F, 0xE1, 0x01, 0xF0, 0x00, 0, 0, 0, 0) +
            packet(0x101, 0, 0, 1, 0xC0)

        player.prepare(source)
        player.playWhenReady = true
        // The datagram is sent again every round until the player is ready. This repeats because
        // UDP keeps no datagram that arrives before the port is being read. There are at most 100
        // rounds of about 20 ms each.
        DatagramSocket().use { sender ->
            repeat(100) {
                if (player.playbackState != Player.STATE_READY) {
                    sender.send(DatagramPacket(datagram, datagram.size, InetAddress.getLoopbackAddress(), port))
                    Thread.sleep(20)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
        }

        // With repeats dropped, the player must go straight from buffering to ready and report
        // nothing else before release.
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY), states)
        // The program map's stream type 0x0F on PID 0x101 is expected to give a single
        // audio/mp4a-latm track.
        assertEquals(listOf<String?>("audio/mp4a-latm"), mimeTypes)
        // A live stream: no duration, and the position runs with the clock.
        assertEquals(C.TIME_UNSET, player.duration)
        val start = player.currentPosition
        // idleFor moves the clock forward 2 s, and the position has to move by exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(start + 2000, player.currentPosition)

        player.release()
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }
}
