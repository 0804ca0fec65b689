package com.google.android.exoplayer2.source.iptv.rtpinjection;

/**
 * A run of consecutive RTP packets that did not arrive: count packets from firstSequenceNumber on,
 * within one cycle of the 16-bit sequence numbers.
 */
public class MissingRtpPacketSequence {

	public final long cycle;
	public final int firstSequenceNumber;
	public final int count;

	public MissingRtpPacketSequence(long cycle, int firstSequenceNumber, int count) {
		this.cycle = cycle;
		this.firstSequenceNumber = firstSequenceNumber;
		this.count = count;
	}

	@Override
	public String toString() {
		return "MissingRtpPacketSequence{cycle=" + cycle + ", firstSequenceNumber=" + firstSequenceNumber
				+ ", count=" + count + "}";
	}
}
