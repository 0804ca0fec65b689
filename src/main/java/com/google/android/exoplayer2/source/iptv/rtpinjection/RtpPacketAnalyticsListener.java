package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Interface definition of a callback to be notified of RTP packet analytics events
 */
public interface RtpPacketAnalyticsListener {

	/**
	 * Notification packet treatment process
	 */
	@WorkerThread
	void onPacket(RtpPacket rtpPacket);

	/**
	 * To consider the packet as if it was before another process
	 */
	@WorkerThread
	void onPacketConsiderateAsBefore(RtpPacket rtpPacket);

	/**
	 * Notification start transfer
	 */
	@WorkerThread
	void onTransferStart(Uri uri);

	/**
	 * Notification end / close transfer
	 */
	@WorkerThread
	void onTransferClose();

	/**
	 * To notify a bad packet process
	 */
	@WorkerThread
	void onRtpPacketProcessFailure(RtpPacketProcessFailureType failureType);

	/**
	 * Notifies when no packet has been received since a certain amount of time
	 */
	@WorkerThread
	void onNoPacketReceivedSince(RtpPacket lastPacket, long lastPacketReceivalMillis);

	/*
	 * Notify pre treatment missing rtp packets
	 */
	@WorkerThread
	void onPreTreatmentMissingRtpPackets(@NonNull MissingRtpPacketSequence packetSequence);

	/*
	 * Notify post treatment missing rtp packets
	 */
	@WorkerThread
	void onPostTreatmentMissingRtpPackets(int firstMissingPacketSeq, long firstMissingPacketCycle, int lastMissingPacketSeq, long lastMissingPacketCycle);

	/*
	 * Notify post treatment missing rtp packet
	 */
	@WorkerThread
	void onPostTreatmentMissingRtpPacket(int missingPacketSeq, long missingPacketCycle);

}
