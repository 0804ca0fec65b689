/*
 * Tests the RTP data source end to end over loopback UDP. Each test opens the source on a free
 * port, sends hand-built RTP packets in a chosen order, reads payload back and checks it against
 * the analytics callbacks. Two listeners collect events: the singleton controller's dispatcher
 * reports late packets and gaps found before treatment, and the data source's own dispatcher
 * reports missing sequence numbers. Both post to the main looper, so their lists fill only once
 * readPayload idles it, and every assertion must come after that call.
 */
package com.google.android.exoplayer2.source.iptv

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.analytics.IptvAnalyticsListener
import com.google.android.exoplayer2.source.iptv.rtpinjection.MissingRtpPacketSequence
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacket
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacketAnalyticsController
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacketAnalyticsDispatcher
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacketAnalyticsListener
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacketProcessFailureType
import com.google.android.exoplayer2.upstream.DataSpec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RtpDataSourceTest {

    /**
     * Each gap is stored as "cycle:first sequence number+count", so a single missing packet 110 in
     * the first cycle reads "0:110+1".
     */
    private val preTreatmentMissing = mutableListOf<String>()
    private val late = mutableListOf<Int>()
    private val reportedMissing = mutableListOf<Int>()
    private val sender = DatagramSocket()
    /**
     * Binds a throwaway socket only to learn a free local port and closes it at once, so the data
     * source can bind that port when it opens.
     */
    private val port = DatagramSocket().use { it.localPort }
    /**
     * The controller comes from getInstance, so the init block and tearDown both replace its
     * dispatcher; without that, events could reach lists held by another test instance.
     */
    private val analytics = RtpPacketAnalyticsController.getInstance()

    private val listener = object : RtpPacketAnalyticsListener {
        override fun onPacket(rtpPacket: RtpPacket) {}
        override fun onPacketConsiderateAsBefore(rtpPacket: RtpPacket) { late += rtpPacket.sequenceNumber }
        override fun onTransferStart(uri: Uri) {}
        override fun onTransferClose() {}
        override fun onRtpPacketProcessFailure(failureType: RtpPacketProcessFailureType) {}
        override fun onNoPacketReceivedSince(lastPacket: RtpPacket, lastPacketReceivalMillis: Long) {}
        override fun onPreTreatmentMissingRtpPackets(packetSequence: MissingRtpPacketSequence) {
            preTreatmentMissing += "${packetSequence.cycle}:${packetSequence.firstSequenceNumber}+${packetSequence.count}"
        }
        override fun onPostTreatmentMissingRtpPackets(first: Int, firstCycle: Long, last: Int, lastCycle: Long) {}
        override fun onPostTreatmentMissingRtpPacket(missingPacketSeq: Int, missingPacketCycle: Long) {}
    }

    private val dataSource = RtpDataSource(2000, 1480, 1 shl 20, 2000,
        IptvAnalyticsListener.EventDispatcher(Handler(Looper.getMainLooper()), object : IptvAnalyticsListener {
            override fun onCasError(message: String) {}
            override fun onCasEvent(code: Int, data: String) {}
            override fun onCasTimedEvent(event: String, elapsedMs: Long, data: String) {}
            override fun onRtpPacketFailure(message: String, sourceUri: Uri?) {}
            override fun onMissingRtpPacket(sequenceNumber: Int) { reportedMissing += sequenceNumber }
        }))

    init {
        analytics.analyticsDispatcher = RtpPacketAnalyticsDispatcher().also {
            it.handler = Handler(Looper.getMainLooper())
            it.listener = listener
        }
    }

    @After
    fun tearDown() {
        dataSource.close()
        sender.close()
        // A new dispatcher with no handler or listener set here detaches this instance's lists
        // from the shared controller.
        analytics.analyticsDispatcher = RtpPacketAnalyticsDispatcher()
    }

    /** An RTP packet (RFC 3550, payload type 33) whose one payload byte is the sequence number's low byte. */
    private fun send(sequenceNumber: Int) {
        // Byte 0x80 sets RTP version 2 with no padding, extension or CSRCs, and bytes 2 and 3 hold
        // the sequence number big-endian: 300 gives 0x01 0x2C and payload byte 0x2C. The eight
        // bytes after that are the timestamp and SSRC, the same for every packet.
        val packet = byteArrayOf(0x80.toByte(), 33, (sequenceNumber shr 8).toByte(), sequenceNumber.toByte(),
            0, 0, 0, 1, 0, 0, 0, 7, sequenceNumber.toByte())
        sender.send(DatagramPacket(packet, packet.size, InetAddress.getLoopbackAddress(), port))
    }

    /** Reads until the queue hands out payload, which it holds back while it has 20 packets or fewer. */
    private fun readPayload(): List<Int> {
        val buffer = ByteArray(4096)
        // Reads that return zero or less are retried, and twenty of them in a row end in an
        // AssertionError.
        repeat(20) {
            val read = dataSource.read(buffer, 0, buffer.size)
            if (read > 0) {
                shadowOf(Looper.getMainLooper()).idle()
                // Bytes are masked to 0 to 255 so they match sequence numbers reduced with "and
                // 0xFF".
                return buffer.take(read).map { it.toInt() and 0xFF }
            }
        }
        throw AssertionError("no payload")
    }

    @Test
    fun packetsComeOutInSequenceOrderAndGapsAreReported() {
        dataSource.open(DataSpec(Uri.parse("rtp://127.0.0.1:$port")))
        // 105 comes after 106 and 110 never comes.
        for (seq in listOf(100, 101, 102, 103, 104, 106, 105) + (107..109) + (111..130)) {
            send(seq)
        }

        val payload = readPayload()

        // How much payload one read returns is not fixed, so the expected list grows with it. Nine
        // packets come before the gap at 110, which leaves payload.size - 9 values from 111 on;
        // with 15 bytes that is 111 to 116.
        assertEquals(((100..104) + (106..109) + (111..(111 + payload.size - 10))).map { it and 0xFF }, payload)
        // A packet older than the last one is dropped, so 105 is as lost as 110.
        assertEquals(listOf(105), late)
        assertEquals(listOf("0:105+1", "0:110+1"), preTreatmentMissing)
        assertEquals(listOf(105, 110), reportedMissing)
    }

    @Test
    fun sequenceNumbersWrapIntoTheNextCycle() {
        dataSource.open(DataSpec(Uri.parse("rtp://127.0.0.1:$port")))
        // After 65535 the sequence number wraps to 0 and the cycle moves from 0 to 1. That is why
        // the missing 65534 is reported in cycle 0 and the missing 1 in cycle 1.
        for (seq in (65520..65533) + 65535 + 0 + (2..20)) {
            send(seq)
        }

        val payload = readPayload()

        // The low bytes of 65520 to 65533 are 240 to 253, followed by 255, 0, and then 2 onward.
        val expected = ((65520..65533) + 65535 + 0 + (2..20)).take(payload.size).map { it and 0xFF }
        assertEquals(expected, payload)
        assertEquals(listOf("0:65534+1", "1:1+1"), preTreatmentMissing)
        assertEquals(listOf(65534, 1), reportedMissing)
    }
}
