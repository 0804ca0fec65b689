package com.google.android.exoplayer2.source.iptv.rtpinjection;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Interface definition of a callback to be notified of RTP packet injection trigger events
 *
 */
public interface RtpPacketInjectionTrigger {

	/**
	 * Notification to trigger injection of RTP Packet
	 */
	@WorkerThread
	void onStart();

	/**
	 * Notification to stop injection of RTP Packet
	 */
	@WorkerThread
	void onStop();

	/**
	 * Notifies when no packet has been received since a certain amount of time
	 */
	@WorkerThread
	void onNoPacketReceivedSince(RtpPacket lastPacket, long lastPacketReceivalMillis);

	/*
	 * Notify missing RTP packets
	 */
	@WorkerThread
	void onMissingRtpPackets(@NonNull MissingRtpPacketSequence missingPacketSequence);

}
