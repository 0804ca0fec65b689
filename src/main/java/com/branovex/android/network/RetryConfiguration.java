/*
 * Describes a retry policy: the five numbers passed to an ExoPlayer RetryCounter, plus optional
 * lists of HTTP status codes and exception class names that mark a failure as retryable.
 * createRetryCounter builds the counter, while callers ask shouldRetryOnStatusCode and
 * shouldRetryOnException separately, since the counter never receives the lists. Instances come
 * from the constructors, the Builder or a Parcel written by writeToParcel. The class supplies two
 * shared presets for common cases.
 */
package com.branovex.android.network;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.RetryCounter;
import com.google.android.exoplayer2.util.Util;

import java.util.Arrays;

/**
 * Stores library required configuration for the retry mechanism.
 */
public class RetryConfiguration implements Parcelable {

    /**
     * The two presets differ only in retryCount, 1 against 3; neither has retryable lists, so both
     * should-retry checks return false for them.
     */
    public static final RetryConfiguration singleAttemptConfiguration = new RetryConfiguration(1, 1000, 2, 0.5f, 5000);
    public static final RetryConfiguration defaultRetryConfiguration = new RetryConfiguration(3, 1000, 2, 0.5f, 5000);

    public static final Creator<RetryConfiguration> CREATOR = new Creator<RetryConfiguration>() {
        @Override
        public RetryConfiguration createFromParcel(Parcel in) {
            return new RetryConfiguration(in);
        }

        @Override
        public RetryConfiguration[] newArray(int size) {
            return new RetryConfiguration[size];
        }
    };

    public final int retryCount;
    public final long initialDelayMs;
    /* Used to configure {@link com.google.android.exoplayer2.upstream.RetryCounter} */
    public final float backoffMultiplier;
    public final float jitterRatio;
    public final long maxDelayMs;
    /**
     * Null means no status code counts as retryable.
     */
    @Nullable
    public final int[] retryableStatusCodes;
    @Nullable
    public final String[] retryableExceptionNames;

    /**
     * Shorter form that leaves both retryable lists null.
     */
    public RetryConfiguration(int retryCount, long initialDelayMs, float backoffMultiplier, float jitterRatio, long maxDelayMs) {
        this(retryCount, initialDelayMs, backoffMultiplier, jitterRatio, maxDelayMs, // NOPMD
                null,
                null);
    }

    public RetryConfiguration(int retryCount, long initialDelayMs, float backoffMultiplier, float jitterRatio, long maxDelayMs, // NOPMD
                              @Nullable int[] retryableStatusCodes, @Nullable String[] retryableExceptionNames) {
        this.retryCount = retryCount;
        this.initialDelayMs = initialDelayMs;
        this.backoffMultiplier = backoffMultiplier;
        this.jitterRatio = jitterRatio;
        this.maxDelayMs = maxDelayMs;
        this.retryableStatusCodes = retryableStatusCodes;
        this.retryableExceptionNames = retryableExceptionNames;
    }

    /**
     * Reads in the order writeToParcel writes: int, long, float, float, long, then the two arrays.
     */
    public RetryConfiguration(Parcel parcel) {
        retryCount = parcel.readInt();
        initialDelayMs = parcel.readLong();
        backoffMultiplier = parcel.readFloat();
        jitterRatio = parcel.readFloat();
        maxDelayMs = parcel.readLong();
        // A null array written by writeIntArray or writeStringArray comes back as null, so an
        // absent list survives the round trip.
        retryableStatusCodes = parcel.createIntArray();
        retryableExceptionNames = parcel.createStringArray();
    }

    /**
     * Linear scan; for example with codes {500, 503}, 503 returns true and 404 returns false.
     */
    public boolean shouldRetryOnStatusCode(int responseCode) {
        if (retryableStatusCodes != null) {
            for (int statusCode : retryableStatusCodes) {
                if (statusCode == responseCode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the exception and its chain of causes, matching each class name against the list.
     */
    public boolean shouldRetryOnException(@NonNull Exception ex) {
        if (retryableExceptionNames != null) {
            Throwable cause = ex;
            while (cause != null) {
                for (String className : retryableExceptionNames) {
                    // Matches the exact runtime class name, so a subclass of a listed exception
                    // does not match unless it is listed too.
                    if (Util.areEqual(className, cause.getClass().getName())) {
                        return true;
                    }
                }
                // Stops when an exception reports itself as its own cause, which would otherwise
                // repeat the same step without end.
                if (cause == cause.getCause()) {
                    break;
                }
                cause = cause.getCause();
            }
        }
        return false;
    }

    public RetryCounter createRetryCounter() {
        // The retryable lists are not passed here; callers consult them through the two
        // should-retry methods.
        return new RetryCounter(retryCount, initialDelayMs, backoffMultiplier, jitterRatio, maxDelayMs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RetryConfiguration that = (RetryConfiguration) o;
        // Arrays.equals compares the lists by content, and two null lists count as equal.
        return retryCount == that.retryCount
                && initialDelayMs == that.initialDelayMs
                && backoffMultiplier == that.backoffMultiplier
                && jitterRatio == that.jitterRatio
                && maxDelayMs == that.maxDelayMs
                && Arrays.equals(retryableStatusCodes, that.retryableStatusCodes)
                && Arrays.equals(retryableExceptionNames, that.retryableExceptionNames);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, each folded in with a factor of 31.
        int i = 0;
        i = i * 31 + Integer.valueOf(retryCount).hashCode();
        i = i * 31 + Long.valueOf(initialDelayMs).hashCode();
        i = i * 31 + Float.valueOf(backoffMultiplier).hashCode();
        i = i * 31 + Float.valueOf(jitterRatio).hashCode();
        i = i * 31 + Long.valueOf(maxDelayMs).hashCode();
        i = i * 31 + Arrays.hashCode(retryableStatusCodes);
        i = i * 31 + Arrays.hashCode(retryableExceptionNames);
        return i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(retryCount);
        dest.writeLong(initialDelayMs);
        dest.writeFloat(backoffMultiplier);
        dest.writeFloat(jitterRatio);
        dest.writeLong(maxDelayMs);
        // The arrays go last, matching the two create calls at the end of the Parcel constructor.
        dest.writeIntArray(retryableStatusCodes);
        dest.writeStringArray(retryableExceptionNames);
    }

    /**
     * Starts with the same values as defaultRetryConfiguration, so new Builder().get() equals that
     * preset.
     */
    public static class Builder {
        public int retryCount = 3;
        public long initialDelayMs = 1000;
        public float backoffMultiplier = 2;
        public float jitterRatio = 0.5f;
        public long maxDelayMs = 5000;
        @Nullable
        public int[] retryableStatusCodes;
        @Nullable
        public String[] retryableExceptionNames;

        public Builder() {
        }

        /**
         * Builds the retry configuration.
         *
         * @return A configured {@link RetryConfiguration} instance.
         */
        public RetryConfiguration get() {
            // Passes the array references as they are, so later edits to those arrays reach the
            // built configuration.
            return new RetryConfiguration(retryCount, initialDelayMs, backoffMultiplier, jitterRatio, maxDelayMs, retryableStatusCodes, retryableExceptionNames);
        }
    }
}
