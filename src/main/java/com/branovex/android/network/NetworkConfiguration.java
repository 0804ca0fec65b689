/*
 * Holds the timeouts and retry policies for http connections, kept apart for manifest, segment,
 * DRM and DASH-callback requests, and can travel through an Android Parcel. Values come from the
 * no-argument constructor, from a Builder whose public fields start at the same defaults, or from
 * a Parcel written by writeToParcel. Callers pass an integer request type to
 * getConnectionTimeoutMs or getReadTimeoutMs to pick the matching timeout. All instance fields are
 * final, so a built configuration does not change. The static defaultDrainTimeoutMs is read once,
 * when an instance or Builder is created.
 */
package com.branovex.android.network;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.RetryCounter;
import com.google.android.exoplayer2.util.Util;

/**
 * Stores the library required configuration for the http connections.
 */
public class NetworkConfiguration implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, so the read order there must stay in step
     * with writeToParcel.
     */
    public static final Creator<NetworkConfiguration> CREATOR = new Creator<NetworkConfiguration>() {
        @Override
        public NetworkConfiguration createFromParcel(Parcel in) {
            return new NetworkConfiguration(in);
        }

        @Override
        public NetworkConfiguration[] newArray(int size) {
            return new NetworkConfiguration[size];
        }
    };

    /**
     * If not set we'll automatically drain response's data after 100ms of inactivity. To customize this value just set it here.
     */
    public static int defaultDrainTimeoutMs = 100;

    public final int manifestReadTimeoutMs;
    public final int segmentsReadTimeoutMs;
    public final int segmentsConnectionTimeoutMs;
    public final int manifestConnectionTimeoutMs;
    @NonNull
    public final RetryConfiguration manifestRetryConfiguration;
    @NonNull
    public final RetryConfiguration segmentsRetryConfiguration;
    @NonNull
    public final RetryConfiguration drmRetryConfiguration;
    /**
     * Neither timeout getter returns this value; it is only stored, compared, hashed and parceled.
     */
    public final int drainConnectionTimeoutMs;

    public final int drmConnectionTimeoutMs;
    public final int drmReadTimeoutMs;
    /**
     * Like the drain timeout, this is never returned by the getters below; it defaults to -1, as
     * do the other two DRM timeouts.
     */
    public final int drmAcquisitionTimeoutMs;

    public final int dashCallbackConnectionTimeoutMs;
    public final int dashCallbackReadTimeoutMs;

    /**
     * Sets the same values as a fresh Builder, so new NetworkConfiguration() equals new
     * Builder().get() while defaultDrainTimeoutMs keeps one value across both calls.
     */
    public NetworkConfiguration() {
        manifestReadTimeoutMs = 8000;
        segmentsReadTimeoutMs = 8000;
        segmentsConnectionTimeoutMs = 8000;
        manifestConnectionTimeoutMs = 8000;
        manifestRetryConfiguration = RetryConfiguration.defaultRetryConfiguration;
        // Manifest and segment requests share the one defaultRetryConfiguration instance; DRM gets
        // the single-attempt preset.
        segmentsRetryConfiguration = manifestRetryConfiguration;
        drmRetryConfiguration = RetryConfiguration.singleAttemptConfiguration;
        // Captures the static value now, so changing defaultDrainTimeoutMs later leaves existing
        // instances as they are.
        drainConnectionTimeoutMs = defaultDrainTimeoutMs;
        drmConnectionTimeoutMs = -1;
        drmReadTimeoutMs = -1;
        drmAcquisitionTimeoutMs = -1;
        dashCallbackConnectionTimeoutMs = 8000;
        dashCallbackReadTimeoutMs = 8000;
    }

    /**
     * Copies each builder field, so later changes to the builder do not reach this instance; the
     * RetryConfiguration objects themselves are shared by reference.
     */
    public NetworkConfiguration(Builder builder) {
        this.manifestRetryConfiguration = builder.manifestRetryConfiguration;
        this.segmentsRetryConfiguration = builder.segmentsRetryConfiguration;
        this.drmRetryConfiguration = builder.drmRetryConfiguration;
        this.manifestReadTimeoutMs = builder.manifestReadTimeoutMs;
        this.segmentsReadTimeoutMs = builder.segmentsReadTimeoutMs;
        this.manifestConnectionTimeoutMs = builder.manifestConnectionTimeoutMs;
        this.segmentsConnectionTimeoutMs = builder.segmentsConnectionTimeoutMs;
        this.drainConnectionTimeoutMs = builder.drainConnectionTimeoutMs;
        this.drmConnectionTimeoutMs = builder.drmConnectionTimeoutMs;
        this.drmReadTimeoutMs = builder.drmReadTimeoutMs;
        this.drmAcquisitionTimeoutMs = builder.drmAcquisitionTimeoutMs;
        this.dashCallbackConnectionTimeoutMs = builder.dashCallbackConnectionTimeoutMs;
        this.dashCallbackReadTimeoutMs = builder.dashCallbackReadTimeoutMs;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the four segment and manifest ints, then
     * the segments, DRM and manifest retry configurations, then the drain, three DRM and two
     * DASH-callback ints.
     */
    public NetworkConfiguration(Parcel in) {
        segmentsConnectionTimeoutMs = in.readInt();
        segmentsReadTimeoutMs = in.readInt();
        manifestConnectionTimeoutMs = in.readInt();
        manifestReadTimeoutMs = in.readInt();
        // The class loader of RetryCounter is the one used to resolve the RetryConfiguration
        // creator for each nested parcelable.
        segmentsRetryConfiguration = in.readParcelable(RetryCounter.class.getClassLoader());
        drmRetryConfiguration = in.readParcelable(RetryCounter.class.getClassLoader());
        manifestRetryConfiguration = in.readParcelable(RetryCounter.class.getClassLoader());
        drainConnectionTimeoutMs = in.readInt();
        drmConnectionTimeoutMs = in.readInt();
        drmReadTimeoutMs = in.readInt();
        drmAcquisitionTimeoutMs = in.readInt();
        dashCallbackConnectionTimeoutMs = in.readInt();
        dashCallbackReadTimeoutMs = in.readInt();
    }

    /**
     * Returns the connection timeout for the given request type.
     */
    public int getConnectionTimeoutMs(int type) {
        // Type 0 maps to the manifest timeout, types 3 and 4 to the DRM timeout, and type 5 to the
        // DASH-callback timeout.
        switch (type) {
            case 0:
                return manifestConnectionTimeoutMs;
            case 3:
            case 4:
                return drmConnectionTimeoutMs;
            case 5:
                return dashCallbackConnectionTimeoutMs;
            // Every other type, including 1, 2 and negative values, falls back to the segment
            // timeout; for example type 7 returns 8000 with the defaults.
            default:
                return segmentsConnectionTimeoutMs;
        }
    }

    /**
     * Returns the read timeout for the given request type.
     */
    public int getReadTimeoutMs(int type) {
        // Same mapping as getConnectionTimeoutMs; with the defaults, type 3 or 4 returns -1 and
        // type 0 returns 8000.
        switch (type) {
            case 0:
                return manifestReadTimeoutMs;
            case 3:
            case 4:
                return drmReadTimeoutMs;
            case 5:
                return dashCallbackReadTimeoutMs;
            default:
                return segmentsReadTimeoutMs;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain
        // NetworkConfiguration.
        if (o == null || getClass() != o.getClass()) return false;
        NetworkConfiguration that = (NetworkConfiguration) o;
        // All thirteen fields take part; retry configurations go through their own equals.
        return segmentsConnectionTimeoutMs == that.segmentsConnectionTimeoutMs
                && segmentsReadTimeoutMs == that.segmentsReadTimeoutMs
                && manifestConnectionTimeoutMs == that.manifestConnectionTimeoutMs
                && manifestReadTimeoutMs == that.manifestReadTimeoutMs
                && Util.areEqual(segmentsRetryConfiguration, that.segmentsRetryConfiguration)
                && Util.areEqual(drmRetryConfiguration, that.drmRetryConfiguration)
                && Util.areEqual(manifestRetryConfiguration, that.manifestRetryConfiguration)
                && drainConnectionTimeoutMs == that.drainConnectionTimeoutMs
                && drmConnectionTimeoutMs == that.drmConnectionTimeoutMs
                && drmReadTimeoutMs == that.drmReadTimeoutMs
                && drmAcquisitionTimeoutMs == that.drmAcquisitionTimeoutMs
                && dashCallbackConnectionTimeoutMs == that.dashCallbackConnectionTimeoutMs
                && dashCallbackReadTimeoutMs == that.dashCallbackReadTimeoutMs;
    }

    @Override
    public int hashCode() {
        // Folds the same thirteen fields as equals, in the same order, each step multiplying by 31
        // and adding the next hash.
        int i = 0;
        i = i * 31 + Integer.valueOf(segmentsConnectionTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(segmentsReadTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(manifestConnectionTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(manifestReadTimeoutMs).hashCode();
        // A null retry configuration, possible only through a Parcel, adds 0 rather than throwing.
        i = i * 31 + (segmentsRetryConfiguration != null ? segmentsRetryConfiguration.hashCode() : 0);
        i = i * 31 + (drmRetryConfiguration != null ? drmRetryConfiguration.hashCode() : 0);
        i = i * 31 + (manifestRetryConfiguration != null ? manifestRetryConfiguration.hashCode() : 0);
        i = i * 31 + Integer.valueOf(drainConnectionTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(drmConnectionTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(drmReadTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(drmAcquisitionTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(dashCallbackConnectionTimeoutMs).hashCode();
        i = i * 31 + Integer.valueOf(dashCallbackReadTimeoutMs).hashCode();
        return i;
    }

    @Override
    public String toString() {
        // The field order here differs from the parcel order; the text is for display only.
        return "NetworkConfiguration{" +
                "manifestConnectionTimeoutMs=" + manifestConnectionTimeoutMs +
                ", segmentsConnectionTimeoutMs=" + segmentsConnectionTimeoutMs +
                ", manifestReadTimeoutMs=" + manifestReadTimeoutMs +
                ", segmentsReadTimeoutMs=" + segmentsReadTimeoutMs +
                ", drainConnectionTimeoutMs=" + drainConnectionTimeoutMs +
                ", manifestRetryConfiguration=" + manifestRetryConfiguration +
                ", segmentsRetryConfiguration=" + segmentsRetryConfiguration +
                ", drmRetryConfiguration=" + drmRetryConfiguration +
                ", drmConnectionTimeoutMs=" + drmConnectionTimeoutMs +
                ", drmReadTimeoutMs=" + drmReadTimeoutMs +
                ", drmAcquisitionTimeoutMs=" + drmAcquisitionTimeoutMs +
                ", dashCallbackConnectionTimeoutMs=" + dashCallbackConnectionTimeoutMs +
                ", dashCallbackReadTimeoutMs=" + dashCallbackReadTimeoutMs +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read back by the Parcel constructor; moving or adding a
        // write needs the same change there.
        dest.writeInt(segmentsConnectionTimeoutMs);
        dest.writeInt(segmentsReadTimeoutMs);
        dest.writeInt(manifestConnectionTimeoutMs);
        dest.writeInt(manifestReadTimeoutMs);
        // Each retry configuration is written with its class name followed by its own
        // writeToParcel output.
        dest.writeParcelable(segmentsRetryConfiguration, 0);
        dest.writeParcelable(drmRetryConfiguration, 0);
        dest.writeParcelable(manifestRetryConfiguration, 0);
        dest.writeInt(drainConnectionTimeoutMs);
        dest.writeInt(drmConnectionTimeoutMs);
        dest.writeInt(drmReadTimeoutMs);
        dest.writeInt(drmAcquisitionTimeoutMs);
        dest.writeInt(dashCallbackConnectionTimeoutMs);
        dest.writeInt(dashCallbackReadTimeoutMs);
    }

    /**
     * Builder for {@link NetworkConfiguration} instances, initialized with the default values.
     */
    public static class Builder {
        /**
         * Public mutable fields set directly by callers before get(); the retry defaults match the
         * no-argument constructor.
         */
        @NonNull
        public RetryConfiguration manifestRetryConfiguration = RetryConfiguration.defaultRetryConfiguration;
        @NonNull
        public RetryConfiguration segmentsRetryConfiguration = RetryConfiguration.defaultRetryConfiguration;
        @NonNull
        public RetryConfiguration drmRetryConfiguration = RetryConfiguration.singleAttemptConfiguration;
        public int manifestReadTimeoutMs = 8000;
        public int segmentsReadTimeoutMs = 8000;
        public int manifestConnectionTimeoutMs = 8000;
        public int segmentsConnectionTimeoutMs = 8000;
        /**
         * Reads the static drain default when the Builder is created, not when get() is called.
         */
        public int drainConnectionTimeoutMs = defaultDrainTimeoutMs;

        public int drmConnectionTimeoutMs = -1;
        public int drmReadTimeoutMs = -1;
        public int drmAcquisitionTimeoutMs = -1;

        public int dashCallbackConnectionTimeoutMs = 8000;
        public int dashCallbackReadTimeoutMs = 8000;

        public Builder() {
        }

        /**
         * Builds the network configuration.
         *
         * @return A configured {@link NetworkConfiguration} instance.
         */
        public NetworkConfiguration get() {
            // Each call creates a new instance from the current field values, so one builder can
            // produce several configurations.
            return new NetworkConfiguration(this);
        }
    }
}
