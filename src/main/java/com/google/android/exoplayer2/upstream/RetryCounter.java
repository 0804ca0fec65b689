/*
 * Tracks retry attempts and computes exponential backoff delays with random jitter, capped at
 * maxDelayMs. getNextDelay advances attempts and currentDelayMs, and canRetry gates it. reset
 * returns to the starting state, and copy builds a new counter that starts there.
 */
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;

public class RetryCounter {

  public final long initialDelayMs;
  public final int maxAttempts;
  public final float jitterRatio;
  public final float multiplier;
  public final long maxDelayMs;
  public long currentDelayMs;
  public int attempts;

  public static final RetryCounter ONE_ATTEMPT;
  public static final RetryCounter THREE_ATTEMPTS;
  public static final RetryCounter SIX_ATTEMPTS;

  static {
    final long initialDelay = 1000;
    final long maxDelay = 5000;
    final float multiplier = 2;
    final float jitterRatio = 0.5f;
    // Because attempts starts at 1, ONE_ATTEMPT never yields a delay, THREE_ATTEMPTS yields two
    // and SIX_ATTEMPTS five before getNextDelay returns -1.
    ONE_ATTEMPT = new RetryCounter(1, initialDelay, multiplier, jitterRatio, maxDelay);
    THREE_ATTEMPTS = new RetryCounter(3, initialDelay, multiplier, jitterRatio, maxDelay);
    SIX_ATTEMPTS = new RetryCounter(6, initialDelay, multiplier, jitterRatio, maxDelay);
  }

  public RetryCounter(
      int maxAttempts,
      long initialDelayMs,
      float multiplier,
      float jitterRatio,
      long maxDelayMs) {
    this.attempts = 1;
    this.maxAttempts = maxAttempts;
    this.initialDelayMs = initialDelayMs;
    this.currentDelayMs = initialDelayMs;
    this.multiplier = multiplier;
    this.jitterRatio = jitterRatio;
    this.maxDelayMs = maxDelayMs;
  }

  public static RetryCounter copy(RetryCounter retryCounter) {
    return new RetryCounter(
        retryCounter.maxAttempts,
        retryCounter.initialDelayMs,
        retryCounter.multiplier,
        retryCounter.jitterRatio,
        retryCounter.maxDelayMs);
  }

  public long getNextDelay() {
    if (!canRetry()) {
      return -1;
    } else {
      // Jitter is applied to the delay before it grows, and the cap limits only the returned
      // value. With 1000 ms, factor 2 and ratio 0.5, returns fall in 500–1500, then 1000–3000,
      // then 2000–5000, while currentDelayMs keeps doubling without a cap.
      long delay = applyJitter(currentDelayMs);
      currentDelayMs = (long) (currentDelayMs * multiplier);
      attempts++;
      return Math.min(delay, maxDelayMs);
    }
  }

  public final long applyJitter(long input) {
    // jitter lies in [-1, 1), so the factor runs from 1 - jitterRatio up to just under 1 +
    // jitterRatio.
    double jitter = Math.random() * 2 - 1;
    return (long) (input * (1 + jitterRatio * jitter));
  }

  public long getErrorDelay(IOException e) {
    if (e instanceof HttpDataSource.InvalidResponseCodeException) {
      int responseCode = ((HttpDataSource.InvalidResponseCodeException) e).responseCode;
      // A 404 or 410 response gets a fixed 60000 ms delay; any other exception yields
      // C.TIME_UNSET.
      if (responseCode == 410 || responseCode == 404) {
        return 60_000;
      }
    }
    return C.TIME_UNSET;
  }

  public int getAttempts() {
    return attempts;
  }

  public boolean canRetry() {
    return attempts < maxAttempts;
  }

  public void reset() {
    attempts = 1;
    currentDelayMs = initialDelayMs;
  }
}
