/*
 * Forwards RTP analytics events (transfer start and close, packets, parse failures, silence and
 * missing-packet ranges) to a single RtpPacketAnalyticsDispatcher held in a public field. Each
 * method logs its arguments when DebugConfig.enabled is set, then calls the dispatcher if one is
 * assigned; with no dispatcher the event is dropped. Callers share one instance through
 * getInstance, so the dispatcher must be assigned on that instance before any events are wanted.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.util.Log;

public class RtpPacketAnalyticsController {

	private static final String TAG = "RtpPacketAnalyticsController";

	@NonNull
	public RtpPacketAnalyticsDispatcher analyticsDispatcher;

	/**
	 * Return {@link RtpPacketAnalyticsController} unique instance
	 */
	public static RtpPacketAnalyticsController getInstance() {
		return RtpPacketAnalyticsControllerHolder.getInstance();
	}

	public static final class RtpPacketAnalyticsControllerHolder {
		/**
		 * Created on first use of the holder; the implicit public constructor still allows
		 * separate instances with their own dispatcher field.
		 */
		public static final RtpPacketAnalyticsController INSTANCE = new RtpPacketAnalyticsController();

		public static RtpPacketAnalyticsController getInstance() {
			return INSTANCE;
		}
	}

	public void dispatchTransferStart(Uri uri) {
		if (DebugConfig.enabled) {
			// With logging on, uri must be non-null, since toString is called on it.
			Log.d(TAG, "dispatchTransferStart(" + uri.toString() + ")");
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onTransferStart(uri);
		}
	}

	public void dispatchTransferClose() {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchTransferClose()");
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onTransferClose();
		}
	}

	/**
	 * To consider the packet as if it was before another process
	 */
	public void dispatchPacketConsiderateAsBefore(@NonNull RtpPacket rtpPacket) {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchPacketConsiderateAsBefore(" + rtpPacket + ")");
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onPacketConsiderateAsBefore(rtpPacket);
		}
	}

	/**
	 * Dispatches the packet to the analytics listener
	 */
	public void dispatchPacket(@NonNull RtpPacket rtpPacket) {
		if (analyticsDispatcher != null) {
			analyticsDispatcher.onPacket(rtpPacket);
		}
	}

	public void dispatchRtpPacketProcessFailure(@NonNull RtpPacketProcessFailureType failureType) {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchRtpPacketProcessFailure(" + failureType + ")");
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onRtpPacketProcessFailure(failureType);
		}
	}

	public void dispatchNoPacketReceivedSince(RtpPacket lastPacket, long lastPacketReceivalMillis) {
		if (DebugConfig.enabled) {
			// The log shows now minus lastPacketReceivalMillis in wall-clock milliseconds, so the
			// value is expected as a System.currentTimeMillis timestamp; the dispatcher receives
			// it unchanged.
			Log.d(TAG, "dispatchNoPacketReceivedSince(lastPacket = " + lastPacket + ", lastPacketReceivalMillis = " + (System.currentTimeMillis() - lastPacketReceivalMillis));
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onNoPacketReceivedSince(lastPacket, lastPacketReceivalMillis);
		}
	}

	/*
	 * Pre treatment missing rtp packets data
	 */
	public void dispatchPreTreatmentMissingRtpPackets(@NonNull MissingRtpPacketSequence packetSequence) {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchPreTreatmentMissingRtpPackets(" + packetSequence.toString() + ")");
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onPreTreatmentMissingRtpPackets(packetSequence);
		}
	}

	/*
	 * Post treatment missing rtp packets data
	 */
	public void dispatchPostTreatmentMissingRtpPackets(int firstMissingPacketSeq, long firstMissingPacketCycle, int lastMissingPacketSeq, long lastMissingPacketCycle) {
		// The range is given by its first and last missing sequence numbers, each with its cycle;
		// the single-packet variant below covers one missing packet.
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchPostTreatmentMissingRtpPacket(fromPacketSeq = " + firstMissingPacketSeq + ", fromPacketCycle = " + firstMissingPacketCycle + ", toPacketSeq = " + lastMissingPacketSeq + ", toPacketCycle = " + lastMissingPacketCycle);
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onPostTreatmentMissingRtpPackets(firstMissingPacketSeq, firstMissingPacketCycle, lastMissingPacketSeq, lastMissingPacketCycle);
		}
	}

	/*
	 * Post treatment missing rtp packet data
	 */
	public void dispatchPostTreatmentMissingRtpPacket(int missingPacketSeq, long missingPacketCycle) {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchPostTreatmentMissingRtpPacket(missingPacketSeq = " + missingPacketSeq + ", missingPacketCycle = " + missingPacketCycle);
		}

		if (analyticsDispatcher != null) {
			analyticsDispatcher.onPostTreatmentMissingRtpPacket(missingPacketSeq, missingPacketCycle);
		}
	}
}
