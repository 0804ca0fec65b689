/*
 * Turns the UDP datagrams delivered by UdpDataSource into an ordered RTP byte stream. Each read
 * call pulls up to two datagrams and parses them into RtpPacket objects. Each packet gets a
 * wrap-around cycle relative to lastPacket, and packets judged to precede it are dropped. Sequence
 * gaps go to the injection and analytics controllers, and the rest are stored in an RtpDataQueue
 * ring indexed by sequence number, which hands payload bytes out in sequence order once more than
 * 20 packets are held. A Handler-posted runnable reports when no datagram has arrived for 100 ms,
 * and close resets the queue and last-packet state for the next open.
 */
package com.google.android.exoplayer2.source.iptv;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.analytics.IptvAnalyticsListener;
import com.google.android.exoplayer2.source.iptv.rtpinjection.DebugConfig;
import com.google.android.exoplayer2.source.iptv.rtpinjection.IpTvBandwidthMeter;
import com.google.android.exoplayer2.source.iptv.rtpinjection.MissingRtpPacketSequence;
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacket;
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacketAnalyticsController;
import com.google.android.exoplayer2.source.iptv.rtpinjection.RtpPacketInjectionController;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.RelativePacketPosition;

/**
 * RTP data source built on top of {@link UdpDataSource}. Received packets are put in order in a
 * queue and missing packets are reported.
 */
public class RtpDataSource extends UdpDataSource {
    /**
     * Uses the 1480-byte maximum packet size; the three-argument constructor then supplies a 2 MiB
     * socket buffer and a 60000 ms timeout.
     */
    public RtpDataSource(IptvAnalyticsListener.EventDispatcher eventDispatcher, int queueSize) {
        this(queueSize, 1480, eventDispatcher);
    }

    public RtpPacketInjectionController injectionController;
    public RtpPacketAnalyticsController analyticsController;
    /**
     * Length requested from UdpDataSource.read, the largest UDP payload, so a received datagram
     * comes back whole in one call as long as it fits the packet buffer.
     */
    private static final int MAX_DATA_PACKET_SIZE = 65507;
    /**
     * Holds each raw datagram before parsing; sized to maxPacketSize like the UdpDataSource packet
     * buffer.
     */
    public byte[] packetBuffer;
    public IpTvBandwidthMeter bandwidthMeter;

    /**
     * Constructs a RtpDataSource.
     *
     * @param queueSize              The number of RTP packets the queue can hold.
     * @param maxPacketSize          The maximum datagram packet size, in bytes.
     * @param socketBufferSize       The socket receive buffer size, in bytes.
     * @param socketTimeoutMillis    The socket timeout in milliseconds. A timeout of zero is interpreted
     *                               as an infinite timeout.
     * @param eventDispatcher        The eventDispatcher to which Rtp/Udp errors are dispatched.
     */
    public RtpDataSource(int queueSize, int maxPacketSize, int socketBufferSize, int socketTimeoutMillis,
                         IptvAnalyticsListener.EventDispatcher eventDispatcher) {
        super(maxPacketSize, socketBufferSize, socketTimeoutMillis);
        packetBuffer = new byte[maxPacketSize];
        Log.d(TAG, "RTP Queue Size = " + queueSize);
        queue = new RtpDataQueue(queueSize);
        this.eventDispatcher = eventDispatcher;
        this.injectionController = RtpPacketInjectionController.getInstance();
        this.analyticsController = RtpPacketAnalyticsController.getInstance();
        this.bandwidthMeter = IpTvBandwidthMeter.getInstance();
        this.lastPacket = null;
        this.lastPacketReceivalMillis = 0;
        // Timeout callbacks run on the constructing thread's looper, or on the main looper when
        // that thread has none.
        this.handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    /**
     * Defaults to a 2000-packet queue and 1480-byte packets with no event dispatcher, so missing
     * packets are reported only to the controllers.
     */
    public RtpDataSource() {
        this(2000, 1480, null);
    }

    /**
     * Fixed-size ring that stores each packet at its sequence number modulo capacity. A read
     * cursor (nextSeqNumber, nextCycle) marks the next packet to hand out, and a byte offset marks
     * the position within it. A nextSeqNumber of -1 means there is no cursor yet, and the next
     * enqueued packet sets it. The entry points enqueue and readPayload are synchronized on the
     * queue instance.
     */
    public class RtpDataQueue {
        public RtpPacket[] buffer;
        /**
         * Bytes of the payload at the cursor already copied out, so one packet can be handed out
         * across several readPayload calls.
         */
        public int packetOffset;
        /**
         * Occupied slots; never exceeds buffer.length.
         */
        public int queueCount;
        /**
         * Consecutive empty slots skipped at the cursor; reset when a packet is read or the queue
         * is cleared.
         */
        public int missCount;
        public boolean full;
        /**
         * Sequence and cycle where clearQueue dropped the queue, -1 otherwise; enqueue reports the
         * span lost from there.
         */
        public int missingStartSeq;
        public long missingStartCycle;
        public int nextSeqNumber;
        public long nextCycle;

        public String tag = "RtpDataQueue";

        public RtpDataQueue(int size) {
            packetOffset = 0;
            queueCount = 0;
            packetOffset = 0;
            full = false;
            missCount = 0;
            missingStartSeq = -1;
            missingStartCycle = -1;
            nextSeqNumber = -1;
            nextCycle = -1;

            buffer = new RtpPacket[size];
        }

        /**
         * With no cursor, the first packet becomes the cursor. If the queue was cleared after too
         * many misses, the range from the clear point to this packet is first reported to
         * analytics and the markers are reset to -1.
         */
        public synchronized void enqueue(RtpPacket packet) {
            if (nextSeqNumber == -1) {
                if (missingStartSeq != -1)
                    analyticsController.dispatchPostTreatmentMissingRtpPackets(missingStartSeq, missingStartCycle,
                            packet.getSequenceNumber(), packet.getCycle());
                missingStartSeq = -1;
                missingStartCycle = -1;
                nextSeqNumber = packet.getSequenceNumber();
                nextCycle = packet.getCycle();
            }
            insertInQueue(packet);
        }

        /**
         * Follows the 16-bit RTP counter: 65534 becomes 65535 in the same cycle, and 65535 becomes
         * 0 in cycle+1.
         */
        public final void advanceNextSequence() {
            if (nextSeqNumber == 65535) {
                nextSeqNumber = 0;
                nextCycle++;
            } else
                nextSeqNumber++;
        }

        /**
         * Copies up to length payload bytes in sequence order into buffer at offset and returns
         * the count. The count is 0 while 20 or fewer packets are queued, so reordered packets can
         * still arrive. Each call visits at most buffer.length cursor positions and stops early
         * once the queue empties or the request is met.
         */
        public synchronized int readPayload(byte[] buffer, int offset, int length) {
            int bytesRead = 0;
            int requestedLength = length;
            List<Integer> consumedSequences = new ArrayList<>();
            if (queueCount > 20) {
                if (DebugConfig.enabled)
                    Log.v(tag, "getRtpPayload() - nextPacketToConsumeSeq="
                            + nextSeqNumber + " (index=" + nextSeqNumber % this.buffer.length + ")"
                            + " queueCount=" + queueCount + " (> 20)");
                for (int i = 0; i < this.buffer.length && queueCount > 0; ++i) {
                    if (length > 0) {
                        // Slot chosen from the cursor with the same modulo as insertInQueue; with
                        // 2000 slots, sequence 4005 maps to slot 5.
                        int nextIndex = nextSeqNumber % this.buffer.length;
                        if (this.buffer[nextIndex] != null && this.buffer[nextIndex].getPayload().length > 0) {
                            missCount = 0;
                            consumedSequences.add(this.buffer[nextIndex].getSequenceNumber());
                            // A 1316-byte payload read with length 1000 copies 1000 bytes and
                            // leaves packetOffset at 1000; the next call copies the remaining 316
                            // from there.
                            int writeSize = Math.min(this.buffer[nextIndex].getPayload().length - packetOffset, length);
                            System.arraycopy(
                                    this.buffer[nextIndex].getPayload(),
                                    packetOffset,
                                    buffer,
                                    offset + bytesRead,
                                    writeSize);
                            // Only a fully consumed packet frees its slot and advances the cursor;
                            // clearing full lets read pull more datagrams.
                            if (packetOffset + writeSize == this.buffer[nextIndex].getPayload().length) {
                                packetOffset = 0;
                                this.buffer[nextIndex] = null;
                                queueCount--;
                                full = false;
                                advanceNextSequence();
                            } else {
                                packetOffset += writeSize;
                            }
                            length -= writeSize;
                            bytesRead += writeSize;
                        } else {
                            if (DebugConfig.enabled)
                                Log.d(tag, "getRtpPayload() - Missing seq:" + nextSeqNumber + " (missCount=" + missCount + ")");
                            // An empty slot at the cursor is a packet still missing at consumption
                            // time; it is reported to analytics and to the event dispatcher before
                            // being skipped.
                            analyticsController.dispatchPostTreatmentMissingRtpPacket(nextSeqNumber, nextCycle);
                            reportMissingRtpPacket(nextSeqNumber, nextCycle);
                            // The first 100 consecutive gaps are skipped one by one; the 101st
                            // clears every slot and the cursor, which also ends the loop because
                            // queueCount becomes 0.
                            if (missCount < RTP_DATA_QUEUE_MAX_MISS) {
                                ++missCount;
                                advanceNextSequence();
                            } else {
                                if (DebugConfig.enabled)
                                    Log.w(tag, "getRtpPayload() - Too many missing packet: " + RTP_DATA_QUEUE_MAX_MISS);
                                clearQueue(nextSeqNumber, nextCycle);
                            }
                        }
                    } else {
                        if (DebugConfig.enabled)
                            Log.v(tag, "getRtpPayload() - read " + bytesRead + " bytes (as requested)");
                        if (DebugConfig.enabled)
                            Log.v(tag, "getRtpPayload() - consumed sequences" + Arrays.toString(consumedSequences.toArray()));
                        return bytesRead;
                    }
                }
                if (DebugConfig.enabled)
                    Log.v(tag, "getRtpPayload() - read " + bytesRead + " bytes (where " + requestedLength + " requested)");
                if (DebugConfig.enabled)
                    Log.v(tag, "getRtpPayload() - consumed sequences" + Arrays.toString(consumedSequences.toArray()));
            } else if (DebugConfig.enabled)
                Log.v(tag, "getRtpPayload() - buffering as queueCount=" + queueCount + " <= 20");

            return bytesRead;
        }

        /**
         * Overwrites whatever the slot holds. The count rises only if the slot was empty, so a
         * duplicate, or a packet exactly one capacity apart in sequence, replaces the old one
         * without being counted twice. full is set once every slot is occupied.
         */
        public final void insertInQueue(RtpPacket packet) {
            int index = packet.getSequenceNumber() % buffer.length;
            if (DebugConfig.enabled)
                Log.v(tag, "insertInQueue()"
                        + "- [" + index + "]"
                        + " seq=" + packet.getSequenceNumber()
                        + " (cycle=" + packet.getCycle() + ")"
                        + " queueCount=" + queueCount);
            boolean slotWasEmpty = buffer[index] == null;
            buffer[index] = packet;
            if (slotWasEmpty && queueCount < buffer.length) {
                queueCount++;
                if (queueCount == buffer.length)
                    full = true;
            }
        }

        public boolean isFull() {
            return full;
        }

        /**
         * Drops all queued packets and the cursor, remembering where consumption stopped so
         * enqueue can report the span lost before the next packet.
         */
        public final void clearQueue(int missingSeq, long cycle) {
            missingStartSeq = missingSeq;
            missingStartCycle = cycle;
            missCount = 0;
            nextSeqNumber = -1;
            queueCount = 0;
            full = false;
            for (int i = 0; i < buffer.length; ++i) {
                buffer[i] = null;
            }
        }
    }

    public IptvAnalyticsListener.EventDispatcher eventDispatcher;
    /**
     * Start of the current transfer, used only in debug logs to time each packet.
     */
    public long openTimeMillis = 0L;

    /**
     * Starts the injection controller, attaches this source to it, and starts analytics and the
     * bandwidth meter before UdpDataSource.open opens the socket; that call's C.LENGTH_UNSET
     * result is returned.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        openTimeMillis = System.currentTimeMillis();
        injectionController.dispatchStart();
        injectionController.attachSource(this);
        analyticsController.dispatchTransferStart(dataSpec.uri);
        bandwidthMeter.onTransferStart();
        return super.open(dataSpec);
    }

    /**
     * Stops the controllers and meter and cancels any pending no-packet timeout. It then swaps in
     * an empty queue of the same capacity and forgets the last packet, so a later open starts
     * fresh; the socket is closed last by UdpDataSource.close.
     */
    @Override
    public void close() {
        if (DebugConfig.enabled)
            Log.d(TAG, "close()");
        bandwidthMeter.onTransferClose();
        injectionController.dispatchStop();
        analyticsController.dispatchTransferClose();
        handler.removeCallbacks(noPacketTimeoutRunnable);
        queue = new RtpDataQueue(queue.buffer.length);
        lastPacket = null;
        lastPacketReceivalMillis = 0;
        super.close();
    }

    public IptvAnalyticsListener.EventDispatcher getIpTvAnalyticsEventDispatcher() {
        return eventDispatcher;
    }

    public RtpPacketAnalyticsController getRtpPacketAnalyticsController() {
        return analyticsController;
    }

    private static final String TAG = "RTPDataSource";

    /**
     * Last packet accepted by read, the reference for gap detection and cycle assignment; null
     * until the first one after construction or close.
     */
    @Nullable public RtpPacket lastPacket;
    public long lastPacketReceivalMillis;

    /**
     * Detects MISSING RTP PACKETS between the last packet checked and the current packet, also when
     * the RTP packet sequence wraps around after 65535 into a new cycle.
     *
     * In that case this method generates two {@link MissingRtpPacketSequence} notifications:
     * <ol>
     *     <li>missing range from the last packet to the end of its cycle (packets lost just before
     *     the sequence wrap)</li>
     *     <li>missing range from 0 to current packet sequence (packets lost after the sequence wrap)
     *     </li>
     * </ol>
     *
     * It also sets {@link #lastPacket}
     * and {@link #lastPacketReceivalMillis}
     *
     * @param packet the current packet to check
     */
    public void checkAndRequestMissingPackets(@NonNull RtpPacket packet) {
        if (DebugConfig.enabled)
            Log.d(TAG, "checkAndRequestMissingPackets(" + packet + ") versus lastPacketChecked=" +
                lastPacket);

        // Across a cycle change, last 65530 and current 3 give two ranges: 5 packets from 65531
        // and 3 from 0. Only the edges of the two cycles are checked, so a jump of several cycles
        // still reports just those two ranges.
        if (lastPacket == null) {
            if (DebugConfig.enabled)
                Log.d(TAG, "checkAndRequestMissingPackets() - First " + packet);
        } else if (packet.getCycle() != lastPacket.getCycle()) {
            /* Detect missing packets between the last packet of the last cycle and the end of that cycle */
            if (lastPacket.getSequenceNumber() != (65536 - 1))
                dispatchMissingRtpPackets(new MissingRtpPacketSequence(
                        lastPacket.getCycle(),
                        lastPacket.getSequenceNumber() + 1,
                        65535 - lastPacket.getSequenceNumber()
                ));
            /* Detect missing packets at the start of the new cycle */
            if (packet.getSequenceNumber() != 0)
                dispatchMissingRtpPackets(new MissingRtpPacketSequence(
                        packet.getCycle(),
                        0,
                        packet.getSequenceNumber() - 0
                ));
        } else if (packet.getSequenceNumber() - lastPacket.getSequenceNumber() > 1) {
            // Same cycle: last 10 and current 14 report 3 packets starting at 11; a sequence at or
            // below last+1 reports nothing.
            dispatchMissingRtpPackets(new MissingRtpPacketSequence(
                    lastPacket.getCycle(),
                    lastPacket.getSequenceNumber() + 1,
                    packet.getSequenceNumber() - lastPacket.getSequenceNumber() - 1
            ));
        }
        // Updated for every packet passed in, gap or not, so the next check and
        // computeRelativePacketPosition measure from here.
        lastPacket = packet;
        lastPacketReceivalMillis = System.currentTimeMillis();
    }

    /**
     * Handles gaps seen on arrival, sending them to the injection controller and recording them as
     * pre-treatment losses; gaps seen at consumption go through readPayload instead.
     */
    public final void dispatchMissingRtpPackets(@NonNull MissingRtpPacketSequence sequence) {
        if (DebugConfig.enabled)
            Log.d(TAG, "dispatchMissingRtpPackets(" + sequence.toString() + ")");
        injectionController.dispatchMissingRtpPackets(sequence);
        analyticsController.dispatchPreTreatmentMissingRtpPackets(sequence);
    }

    /**
     * Forwards the last received packet and its arrival time to both controllers; called from
     * noPacketTimeoutRunnable.
     */
    public final void dispatchNoPacketReceivedSince(RtpPacket lastPacket, long lastPacketReceivalMillis) {
        if (DebugConfig.enabled)
            Log.d(TAG, "dispatchNoPacketReceivedSince(lastPacket = " + lastPacket
                + ", lastPacketReceivalMillis = " + (System.currentTimeMillis() - lastPacketReceivalMillis) + "ms ago");
        injectionController.dispatchNoPacketReceivedSince(lastPacket, lastPacketReceivalMillis);
        analyticsController.dispatchNoPacketReceivedSince(lastPacket, lastPacketReceivalMillis);
    }

    /**
     * Computes a {@link RelativePacketPosition} from a last packet and a next packet sequence
     * number. Useful for sequences that wrap around after 65535 packets (16 bits).
     *
     * A 16 bit RTP sequence number may only count a maximum number of (2^16 - 1) = 65535 packet.
     * When this limit is reached, the RTP packet sequence restarts at 0, so the cycle of the
     * current packet and whether it comes after the origin packet have to be deduced.
     *
     * @param currentPacketSeqNumber the sequence number of the current packet
     * @param originPacket the last packet checked, or null if none
     * @return the cycle of the current packet and whether it is a valid next packet
     */
    public static RelativePacketPosition computeRelativePacketPosition(
            int currentPacketSeqNumber,
            @Nullable RtpPacket originPacket
    ) {
        RelativePacketPosition relativePacketPosition = new RelativePacketPosition();

        // Without an origin the packet is put in cycle 0 and valid keeps its constructed value.
        if (originPacket == null)
            relativePacketPosition.cycle = 0;
        else {
            int diff = currentPacketSeqNumber - originPacket.getSequenceNumber();
            if (DebugConfig.enabled)
                Log.d(TAG, "computeRelativePacketPosition("
                        + "currentPacketSeqNumber=" + currentPacketSeqNumber
                        + ", originPacket=" + originPacket
                        + ") - " + diff + " vs " + 49149);
            relativePacketPosition.cycle = originPacket.getCycle();
            // Branches on the signed distance from the origin. Between -16382 and -1 the packet is
            // behind and rejected, e.g. origin 100 and current 90. Below -49149 the sequence
            // wrapped forward: origin 65530 in cycle 3 and current 5 (diff -65525) lands in cycle
            // 4. Above 49149 the packet belongs to the previous cycle and is rejected, e.g. origin
            // 10 and current 65000. Any other diff, including 0 and -49149 through -16383, keeps
            // the origin's cycle and the constructed valid value.
            if (diff < 0 && diff > -(8192 * 2 - 1)) {
                relativePacketPosition.valid = false;
            } else if (diff < -49149) {
                // Cycle arithmetic wraps between Long.MAX_VALUE and 0 in both directions instead
                // of overflowing.
                relativePacketPosition.cycle = originPacket.getCycle() != Long.MAX_VALUE ?
                        originPacket.getCycle() + 1 : 0;
            } else if (diff > 49149) {
                relativePacketPosition.valid = false;
                relativePacketPosition.cycle = originPacket.getCycle() != 0 ?
                        originPacket.getCycle() - 1 : Long.MAX_VALUE;
            }
        }
        if (DebugConfig.enabled)
            Log.d(TAG, "computeRelativePacketPosition() = " + relativePacketPosition);
        return relativePacketPosition;
    }

    /**
     * Receives at most two queued datagrams per call, fewer if the queue fills or a receive yields
     * no bytes. It then returns whatever readPayload releases, which is 0 while the queue is still
     * buffering.
     */
    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        int nbPackets = 0;

        /* Filling queue with data from UdpDataSource read() virtual (which
         * is acting like a C recvfrom function over a UDP socket) */

        while (!queue.isFull() && nbPackets < 2) {
            /* read buffer of max Packet size */
            int bytesRead = super.read(packetBuffer, 0, MAX_DATA_PACKET_SIZE);

            // Every receive is metered, including empty ones.
            bandwidthMeter.onBytesTransferred(bytesRead);

            if (bytesRead > 0) {
                // Each datagram re-arms the 100 ms timer, so it fires only after 100 ms without
                // traffic.
                handler.removeCallbacks(noPacketTimeoutRunnable);
                handler.postDelayed(noPacketTimeoutRunnable, 100);
                /* build a packet from received data */
                RtpPacket.RtpPacketBuilder rtpPacketBuilder = new RtpPacket.RtpPacketBuilder(
                        eventDispatcher, analyticsController, getUri());
                rtpPacketBuilder.parsePacket(packetBuffer, bytesRead);
                // The cycle has to be known before the packet is built, so it is derived from the
                // raw sequence number against lastPacket.
                RelativePacketPosition relativePacketPosition = computeRelativePacketPosition(
                        rtpPacketBuilder.currentSequenceNumber(), lastPacket);
                RtpPacket packet = rtpPacketBuilder.buildPacket(relativePacketPosition.cycle);
                if (relativePacketPosition.valid) {
                    // A packet that buildPacket did not produce, or with no payload, is neither
                    // queued nor made lastPacket.
                    if (packet != null && packet.getPayloadLength() > 0) {
                        // Runs before the packet becomes lastPacket, so the gap is measured from
                        // the previous packet.
                        checkAndRequestMissingPackets(packet);

                        analyticsController.dispatchPacket(packet);
                        if (DebugConfig.enabled)
                            Log.v(TAG, "Add RTP Packet " + packet + " "
                                + (System.currentTimeMillis() - openTimeMillis) + "ms");

                        /* insert packet in rtp queue */
                        queue.enqueue(packet);
                        // Only enqueued packets count toward the two-per-call limit; rejected or
                        // empty ones let the loop receive again.
                        ++nbPackets;
                    } else if (DebugConfig.enabled)
                        Log.w(TAG, "caught in deadly while loop");
                } else {
                    if (DebugConfig.enabled) {
                        Log.w(TAG, "SKIP RTP Packet " + packet + " as considered as before (lastPacketChecked=" + lastPacket + ")");
                    }
                    // Rejected packets are reported here but never reach the queue and do not move
                    // lastPacket.
                    analyticsController.dispatchPacketConsiderateAsBefore(packet);
                }
            }
            else
                break;
        }
        return queue.readPayload(target, offset, length);
    }

    /**
     * Notifies the event dispatcher of a packet missing at consumption time; the cycle is only
     * logged, and nothing is sent when no dispatcher was given.
     */
    public final void reportMissingRtpPacket(int missedSeq, long cycle) {
        if (DebugConfig.enabled)
            Log.v(TAG, "reportMissingRtpPacket(" + missedSeq + ", " + cycle+ ")");
        if (eventDispatcher != null)
            eventDispatcher.missingRtpPacket(missedSeq);
    }

    /**
     * Consecutive missing slots readPayload skips before clearing the queue.
     */
    private final static int RTP_DATA_QUEUE_MAX_MISS = 100;

    public RtpDataQueue queue;

    /**
     * Fills in a 2 MiB socket receive buffer and a 60000 ms socket timeout.
     */
    public RtpDataSource(int queueSize, int maxPacketSize, IptvAnalyticsListener.EventDispatcher eventDispatcher) {
        this(queueSize, maxPacketSize, (1024 * 2048), 60000, eventDispatcher);
    }

    public Handler handler;

    /**
     * Posted on handler 100 ms after each datagram and cancelled by the next datagram or by close.
     * When it runs, it reports the last packet and its arrival time; nothing is reported before
     * the first accepted packet, since lastPacket is still null.
     */
    public Runnable noPacketTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (DebugConfig.enabled)
                Log.w(TAG, "noPacketReceivedTimeoutRunnable.run()"
                    + " - lastPacketChecked=" + lastPacket
                    + " (received=" + (System.currentTimeMillis() - lastPacketReceivalMillis) + "ms ago)");
            if (lastPacket != null)
                dispatchNoPacketReceivedSince(lastPacket, lastPacketReceivalMillis);
            else if (DebugConfig.enabled)
                Log.w(TAG, "No Initial Packet Received yet- Should not have happened");
        }
    };
}
