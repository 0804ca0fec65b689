/*
 * Forwards injection triggers (start, stop, a stalled stream and detected missing packet ranges)
 * to one RtpPacketInjectionTriggerDispatcher stored in a public field. Each dispatch method logs
 * when DebugConfig.enabled is set, then forwards only if a dispatcher is assigned; otherwise the
 * event is lost. A shared instance is available through getInstance.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.source.iptv.RtpDataSource;
import com.google.android.exoplayer2.util.Log;

public class RtpPacketInjectionController {

	private static final String TAG = "RtpPacketInjectionController";

	@NonNull
	public RtpPacketInjectionTriggerDispatcher triggerDispatcher;

	public RtpPacketInjectionController() {
	}

	/**
	 * Return {@link RtpPacketInjectionController} unique instance
	 */
	public static RtpPacketInjectionController getInstance() {
		return RtpPacketInjectionControllerHolder.getInstance();
	}

	public static final class RtpPacketInjectionControllerHolder {
		public static final RtpPacketInjectionController INSTANCE = new RtpPacketInjectionController();

		public static RtpPacketInjectionController getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * Dispatch start to trigger recorded entries
	 */
	public void dispatchStart() {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchStart()");
		}
		if (triggerDispatcher != null) {
			triggerDispatcher.onStart();
		}
	}

	/**
	 * Dispatch stop to trigger recorded entries
	 */
	public void dispatchStop() {
		if (DebugConfig.enabled) {
			Log.d(TAG, "dispatchStop()");
		}
		if (triggerDispatcher != null) {
			triggerDispatcher.onStop();
		}
	}

	/**
	 * Dispatch the last received packet and its receival time to trigger recorded entries
	 */
	public void dispatchNoPacketReceivedSince(RtpPacket rtpPacket, long lastPacketReceivalMillis) {
		if (DebugConfig.enabled) {
			// Logs the wall-clock time elapsed since lastPacketReceivalMillis but forwards the raw
			// timestamp.
			Log.d(TAG, "dispatchNoPacketReceivedSince(lastPacket = " + rtpPacket + ", lastPacketReceivalMillis = " + (System.currentTimeMillis() - lastPacketReceivalMillis));
		}

		if (triggerDispatcher != null) {
			triggerDispatcher.onNoPacketReceivedSince(rtpPacket, lastPacketReceivalMillis);
		}
	}

	/**
	 * Dispatch missing packets to trigger recorded entries
	 */
	public void dispatchMissingRtpPackets(@NonNull MissingRtpPacketSequence missingPacketSequence) {
		if (DebugConfig.enabled) {
			// With logging on, a null sequence throws here before the dispatcher is reached.
			Log.d(TAG, "dispatchMissingRtpPackets(" + missingPacketSequence.toString() + ")");
		}

		if (triggerDispatcher != null) {
			triggerDispatcher.onMissingRtpPackets(missingPacketSequence);
		}
	}

	public void attachSource(RtpDataSource rtpDataSource) {
	}

}
