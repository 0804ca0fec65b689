/*
 * Moves injection trigger events onto a Handler's thread. Each method posts a Runnable that calls
 * the matching RtpPacketInjectionTrigger method, and drops the event when handler is null.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

public class RtpPacketInjectionTriggerDispatcher {

	@Nullable
	public RtpPacketInjectionTrigger trigger;

	@Nullable
	public Handler handler;

	public void onStart() {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(trigger);
					trigger.onStart();
				}
			});
		}
	}

	public void onStop() {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(trigger);
					trigger.onStop();
				}
			});
		}
	}

	public void onNoPacketReceivedSince(final RtpPacket packet, final long lastPacketReceivalMillis) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(trigger);
					trigger.onNoPacketReceivedSince(packet, lastPacketReceivalMillis);
				}
			});
		}
	}

	public void onMissingRtpPackets(@NonNull final MissingRtpPacketSequence missingRtpPacketSequence) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(trigger);
					trigger.onMissingRtpPackets(missingRtpPacketSequence);
				}
			});
		}
	}

}
