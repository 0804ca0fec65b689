/*
 * Re-posts each RtpPacketAnalyticsListener callback onto a Handler, so the wrapped listener runs
 * on that handler's thread instead of the caller's. Every method follows one pattern: with a null
 * handler the event is dropped; otherwise a Runnable capturing the arguments is posted and, when
 * it runs, calls the same method on listener. Both fields are public and assigned from outside.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

public class RtpPacketAnalyticsDispatcher implements RtpPacketAnalyticsListener {

	@Nullable
	public RtpPacketAnalyticsListener listener;

	@Nullable
	public Handler handler;

	@Override
	public void onPacket(final RtpPacket packet) {
		// A null handler drops the event even when a listener is set.
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onPacket(packet);
				}
			});
		}
	}

	@Override
	public void onPacketConsiderateAsBefore(final RtpPacket packet) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onPacketConsiderateAsBefore(packet);
				}
			});
		}
	}

	@Override
	public void onTransferStart(final Uri uri) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onTransferStart(uri);
				}
			});
		}
	}

	@Override
	public void onTransferClose() {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onTransferClose();
				}
			});
		}
	}

	@Override
	public void onRtpPacketProcessFailure(final RtpPacketProcessFailureType failureType) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onRtpPacketProcessFailure(failureType);
				}
			});
		}
	}

	@Override
	public void onNoPacketReceivedSince(final RtpPacket lastPacket, final long lastPacketReceivalMillis) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onNoPacketReceivedSince(lastPacket, lastPacketReceivalMillis);
				}
			});
		}
	}

	@Override
	public void onPreTreatmentMissingRtpPackets(@NonNull final MissingRtpPacketSequence packetSequence) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onPreTreatmentMissingRtpPackets(packetSequence);
				}
			});
		}
	}

	@Override
	public void onPostTreatmentMissingRtpPackets(final int firstMissingPacketSeq, final long firstMissingPacketCycle,
												 final int lastMissingPacketSeq, final long lastMissingPacketCycle) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onPostTreatmentMissingRtpPackets(firstMissingPacketSeq, firstMissingPacketCycle,
							lastMissingPacketSeq, lastMissingPacketCycle);
				}
			});
		}
	}

	@Override
	public void onPostTreatmentMissingRtpPacket(final int missingPacketSeq, final long missingPacketCycle) {
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Util.castNonNull(listener);
					listener.onPostTreatmentMissingRtpPacket(missingPacketSeq, missingPacketCycle);
				}
			});
		}
	}

}
