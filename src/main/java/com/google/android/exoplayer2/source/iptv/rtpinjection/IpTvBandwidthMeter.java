/*
 * Estimates a stream's download bitrate from the byte counts it is handed and reports each sample
 * to a listener. A caller marks the start with onTransferStart, then calls onBytesTransferred for
 * each chunk. Each call measures the time since the previous call, adds a weighted bits-per-second
 * sample to a sliding median, and posts the current estimate through notifyBandwidthSample to the
 * listener on its handler's thread. One shared instance is reachable through getInstance.
 */
package com.google.android.exoplayer2.source.iptv.rtpinjection;

import android.os.Handler;

import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.SlidingPercentile;

public class IpTvBandwidthMeter {

	public String tag = IpTvBandwidthMeter.class.getSimpleName();

	/**
	 * Estimate used when the sliding median has no samples and returns NaN.
	 */
	public long defaultBitrate = -1;

	public EventListener listener;
	public Handler handler;
	public final SlidingPercentile slidingPercentile;
	public final Clock clock;
	public long lastUpdateMillis;
	public long sampleElapsedMillis;
	public long sampleBytes;
	public long bitrate;

	public long bytesInChunk;

	public IpTvBandwidthMeter() {
		// The argument caps the total weight kept; the oldest samples drop out once the summed
		// weights exceed it.
		this.slidingPercentile = new SlidingPercentile(2000);
		this.clock = Clock.DEFAULT;
	}

	/**
	 * Return {@link IpTvBandwidthMeter} unique instance
	 */
	public static IpTvBandwidthMeter getInstance() {
		return IpTvBandwidthMeterHolder.getInstance();
	}

	public static final class IpTvBandwidthMeterHolder {
		public static final IpTvBandwidthMeter INSTANCE = new IpTvBandwidthMeter();

		public static IpTvBandwidthMeter getInstance() {
			return INSTANCE;
		}
	}

	public interface EventListener {
		void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);
	}

	public final void notifyBandwidthSample(final int elapsedMs, final long bytes, final long bitrateEstimate) {
		if (DebugConfig.enabled) {
			Log.d(tag, "notifyBandwidthSample(bytes=" + bytes + ", bitrate=" + bitrateEstimate + ")");
		}

		// Both handler and listener must be set, otherwise the sample is silently dropped; the
		// listener then runs on the handler's thread.
		if (handler != null && listener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
				}
			});
		}
	};

	public void onBytesTransferred(int bytes) {
		if (DebugConfig.enabled) {
			Log.d(tag, "onBytesTransferred(" + bytes + ")");
		}

		this.bytesInChunk = bytes;

		long nowMs = clock.elapsedRealtime();
		// Time since the previous call, or since onTransferStart for the first chunk; a zero
		// interval still adds to the totals but yields no sample.
		int sampleElapsedTimeMs = (int) (nowMs - lastUpdateMillis);
		this.sampleElapsedMillis += sampleElapsedTimeMs;
		this.sampleBytes += bytesInChunk;

		if (sampleElapsedTimeMs > 0) {
			// Long division, then float: 10000 bytes over 40 ms gives 8000*10000/40 = 2,000,000
			// bit/s, weighted by sqrt(10000) = 100 so larger chunks count more.
			float bitsPerSecond = 8000L * bytesInChunk / sampleElapsedTimeMs;
			this.slidingPercentile.addSample((int) Math.sqrt(bytesInChunk), bitsPerSecond);
			// The median is recomputed only once the running totals reach 2000 ms or 512 KiB;
			// before that the previous estimate, initially 0, is reported.
			if (sampleElapsedMillis >= 2000 || this.sampleBytes >= 524288) {
				float bitrateEstimateFloat = this.slidingPercentile.getPercentile(0.5f);
				bitrate = Float.isNaN(bitrateEstimateFloat) ? this.defaultBitrate : (long) bitrateEstimateFloat;
			}
		}

		notifyBandwidthSample(sampleElapsedTimeMs, bytesInChunk, bitrate);

		lastUpdateMillis = nowMs;
		this.bytesInChunk = 0;
	}

	public void onTransferStart() {
		if (DebugConfig.enabled) {
			Log.i(tag, "onTransferStart()");
		}
		lastUpdateMillis = clock.elapsedRealtime();
	}

	public void onTransferClose() {
		if (DebugConfig.enabled) {
			Log.i(tag, "onTransferClose()");
		}
	}
}
