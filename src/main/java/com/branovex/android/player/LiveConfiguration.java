/*
 * Holds live-stream tuning values and carries them across processes as a Parcelable. These cover
 * latency, HLS playlist refresh, manifest update period, segment snapping, timing offsets, a UTC
 * timing element and a catchup configuration. Defaults are written out in the no-arg constructor,
 * in several field initializers and in the Builder. Every constructor assigns all ten fields, so
 * the field initializers never decide the final values. The Parcel constructor reads fields in the
 * order writeToParcel writes them, and equals, hashCode and copyFrom each cover those same ten
 * fields.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

public class LiveConfiguration implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static final Creator<LiveConfiguration> CREATOR = new Creator<LiveConfiguration>() {
        @Override
        public LiveConfiguration createFromParcel(Parcel parcel) {
            return new LiveConfiguration(parcel);
        }

        @Override
        public LiveConfiguration[] newArray(int size) {
            return new LiveConfiguration[size];
        }
    };

    /**
     * Null, so default configurations carry no custom UTC timing element.
     */
    public static final CustomUtcTimingElement DEFAULT_UTC_TIMING_ELEMENT = null;

    /**
     * Default configurations and Builders all hold a reference to this same object rather than a
     * copy.
     */
    public static final CatchupConfiguration DEFAULT_CATCHUP_CONFIGURATION = CatchupConfiguration.DEFAULT;

    /**
     * May be null; it is written and read as a nullable Parcelable.
     */
    public CustomUtcTimingElement utcTimingElement;

    /**
     * Defines the latency and edge of the live broadcast.
     * Default is -1.
     */
    public int liveEdgeLatencyMs;

    /**
     * How many segments before the real live edge the playback should start.
     * Default is 2.
     */
    public int hlsLiveTailSegmentIndex;

    /**
     * Defines the minimum interval between manifest updates.
     * This interval is expressed as a fraction of the target duration
     * defined within the M3U8 manifest/playlist.
     * Default is 0.5
     */
    public float hlsPlaylistUpdateTargetDurationCoefficient;

    /**
     * Defines whether the update interval between manifest updates should
     * be enforced.
     * Default is false.
     */
    public boolean hlsForcePlaylistUpdateTargetDuration = false;

    /**
     * Null is allowed. equals compares it with Util.areEqual, which treats two nulls as equal, and
     * hashCode uses 0 for null.
     */
    @Nullable
    public CatchupConfiguration catchupConfiguration = DEFAULT_CATCHUP_CONFIGURATION;

    /**
     * Defines the minimum period in which MPD and other manifest files are checked.
     * Default is unset.
     */
    public long minManifestUpdatePeriodMs = C.TIME_UNSET;

    /**
     * Defines if the DVR manifests (e.g. Smooth Streaming Manifests) should snap to segment start or not.
     * Default is true.
     */
    public boolean snapToSegmentStart = true;

    /**
     * Offset in milliseconds to subtract from the "availabilityStartTime".
     * Default is unset.
     */
    public long availabilityStartTimeOffsetOverwriteMs = C.TIME_UNSET;

    /**
     * Safety margin in milliseconds for time sync values.
     * Default is 0.
     */
    public long timesyncSafetyMs = 0;


    /**
     * Creates a new LiveConfiguration with the default values.
     */
    public LiveConfiguration() {
        // Arguments follow the ten-field constructor's order. They give latency -1, tail index 2,
        // coefficient 0.5, no forced update, the default catchup configuration, an unset manifest
        // period, snapping on, an unset offset and a zero safety margin.
        this(getDefaultUtcTimingElement(), -1, 2, 0.5f, false, getDefaultCatchupConfiguration(), C.TIME_UNSET, true, C.TIME_UNSET, 0);
    }

    public LiveConfiguration(CustomUtcTimingElement customUtcTimingElement, int liveEdgeLatencyMs, int hlsLiveTailSegmentIndex, float hlsPlaylistUpdateTargetDurationCoefficient, boolean hlsForcePlaylistUpdateTargetDuration, @Nullable CatchupConfiguration catchupConfiguration, long minManifestUpdatePeriodMs, boolean snapToSegmentStart, long availabilityStartTimeOffsetOverwriteMs, long timesyncSafetyMs) {
        this.utcTimingElement = customUtcTimingElement;
        this.liveEdgeLatencyMs = liveEdgeLatencyMs;
        this.hlsLiveTailSegmentIndex = hlsLiveTailSegmentIndex;
        this.hlsPlaylistUpdateTargetDurationCoefficient = hlsPlaylistUpdateTargetDurationCoefficient;
        this.hlsForcePlaylistUpdateTargetDuration = hlsForcePlaylistUpdateTargetDuration;
        this.catchupConfiguration = catchupConfiguration;
        this.minManifestUpdatePeriodMs = minManifestUpdatePeriodMs;
        this.snapToSegmentStart = snapToSegmentStart;
        this.availabilityStartTimeOffsetOverwriteMs = availabilityStartTimeOffsetOverwriteMs;
        this.timesyncSafetyMs = timesyncSafetyMs;
    }

    /**
     * Reads must mirror writeToParcel one for one. Booleans arrive as ints, where non-zero means
     * true, and any reordered or added field shifts every later read.
     */
    public LiveConfiguration(Parcel in) {
        // Class loaders are passed so that nested Parcelables can be recreated during
        // unparcelling.
        utcTimingElement = in.readParcelable(CustomUtcTimingElement.class.getClassLoader());
        liveEdgeLatencyMs = in.readInt();
        hlsLiveTailSegmentIndex = in.readInt();
        hlsPlaylistUpdateTargetDurationCoefficient = in.readFloat();
        hlsForcePlaylistUpdateTargetDuration = in.readInt() != 0;
        catchupConfiguration = in.readParcelable(CatchupConfiguration.class.getClassLoader());
        minManifestUpdatePeriodMs = in.readLong();
        snapToSegmentStart = in.readInt() != 0;
        availabilityStartTimeOffsetOverwriteMs = in.readLong();
        timesyncSafetyMs = in.readLong();
    }

    /**
     * Copies all ten fields while holding this object's lock; a null source leaves the object
     * unchanged. Object fields are assigned by reference, so both configurations then point at the
     * same timing element and catchup configuration.
     */
    public synchronized void copyFrom(final LiveConfiguration config) {
        if (config == null) {
            return;
        }

        utcTimingElement = config.utcTimingElement;
        liveEdgeLatencyMs = config.liveEdgeLatencyMs;
        hlsLiveTailSegmentIndex = config.hlsLiveTailSegmentIndex;
        hlsPlaylistUpdateTargetDurationCoefficient = config.hlsPlaylistUpdateTargetDurationCoefficient;
        hlsForcePlaylistUpdateTargetDuration = config.hlsForcePlaylistUpdateTargetDuration;
        catchupConfiguration = config.catchupConfiguration;
        minManifestUpdatePeriodMs = config.minManifestUpdatePeriodMs;
        snapToSegmentStart = config.snapToSegmentStart;
        availabilityStartTimeOffsetOverwriteMs = config.availabilityStartTimeOffsetOverwriteMs;
        timesyncSafetyMs = config.timesyncSafetyMs;
    }

    public static CustomUtcTimingElement getDefaultUtcTimingElement() {
        return DEFAULT_UTC_TIMING_ELEMENT;
    }

    public static CatchupConfiguration getDefaultCatchupConfiguration() {
        return DEFAULT_CATCHUP_CONFIGURATION;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance never equals an instance of a subclass.
        if (o == null || getClass() != o.getClass()) return false;
        LiveConfiguration that = (LiveConfiguration) o;
        // Object fields use Util.areEqual, so null on both sides counts as equal; primitives,
        // including the float coefficient, are compared with ==.
        return
                Util.areEqual(utcTimingElement, that.utcTimingElement) &&
                        liveEdgeLatencyMs == that.liveEdgeLatencyMs &&
                        hlsLiveTailSegmentIndex == that.hlsLiveTailSegmentIndex &&
                        hlsPlaylistUpdateTargetDurationCoefficient == that.hlsPlaylistUpdateTargetDurationCoefficient &&
                        hlsForcePlaylistUpdateTargetDuration == that.hlsForcePlaylistUpdateTargetDuration &&
                        Util.areEqual(catchupConfiguration, that.catchupConfiguration) &&
                        minManifestUpdatePeriodMs == that.minManifestUpdatePeriodMs &&
                        snapToSegmentStart == that.snapToSegmentStart &&
                        availabilityStartTimeOffsetOverwriteMs == that.availabilityStartTimeOffsetOverwriteMs &&
                        timesyncSafetyMs == that.timesyncSafetyMs;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Combines the same ten fields as equals using the multiply-by-31 pattern, with 0 for a
        // null object field.
        result = 31 * result + (utcTimingElement != null ? utcTimingElement.hashCode() : 0);
        result = 31 * result + Integer.valueOf(liveEdgeLatencyMs).hashCode();
        result = 31 * result + Integer.valueOf(hlsLiveTailSegmentIndex).hashCode();
        result = 31 * result + Float.valueOf(hlsPlaylistUpdateTargetDurationCoefficient).hashCode();
        result = 31 * result + Boolean.valueOf(hlsForcePlaylistUpdateTargetDuration).hashCode();
        result = 31 * result + (catchupConfiguration != null ? catchupConfiguration.hashCode() : 0);
        result = 31 * result + Long.valueOf(minManifestUpdatePeriodMs).hashCode();
        result = 31 * result + Boolean.valueOf(snapToSegmentStart).hashCode();
        result = 31 * result + Long.valueOf(availabilityStartTimeOffsetOverwriteMs).hashCode();
        result = 31 * result + Long.valueOf(timesyncSafetyMs).hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Lists catchupConfiguration last, unlike the field order used in the constructors and the
        // Parcel layout.
        return "LiveConfiguration customUtcTimingElement=" + utcTimingElement + ", liveEdgeLatencyMs=" + liveEdgeLatencyMs + ", hlsLiveTailSegmentIndex=" + hlsLiveTailSegmentIndex + ", hlsPlaylistUpdateTargetDurationCoefficient=" + hlsPlaylistUpdateTargetDurationCoefficient + ", hlsForcePlaylistUpdateTargetDuration=" + hlsForcePlaylistUpdateTargetDuration + ", minManifestUpdatePeriodMs=" + minManifestUpdatePeriodMs + ", snapToSegmentStart=" + snapToSegmentStart + ", availabilityStartTimeOffsetOverwriteMs=" + availabilityStartTimeOffsetOverwriteMs + ", timesyncSafetyMs=" + timesyncSafetyMs + ", catchup configuration=" + catchupConfiguration;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the layout that the Parcel constructor reads back.
        dest.writeParcelable(utcTimingElement, flags);
        dest.writeInt(liveEdgeLatencyMs);
        dest.writeInt(hlsLiveTailSegmentIndex);
        dest.writeFloat(hlsPlaylistUpdateTargetDurationCoefficient);
        // Booleans are stored as 1 or 0 ints.
        dest.writeInt(hlsForcePlaylistUpdateTargetDuration ? 1 : 0);
        dest.writeParcelable(catchupConfiguration, flags);
        dest.writeLong(minManifestUpdatePeriodMs);
        dest.writeInt(snapToSegmentStart ? 1 : 0);
        dest.writeLong(availabilityStartTimeOffsetOverwriteMs);
        dest.writeLong(timesyncSafetyMs);
    }

    /**
     * Builds a {@link LiveConfiguration}.
     */
    public static class Builder {

        /**
         * Builder defaults repeat the no-arg constructor's values, so a change to one needs the
         * same change in the other.
         */
        public CustomUtcTimingElement utcTimingElement = LiveConfiguration.getDefaultUtcTimingElement();
        public int liveEdgeLatencyMs = -1;
        public int hlsLiveTailSegmentIndex = 2;
        public float hlsPlaylistUpdateTargetDurationCoefficient = 0.5f;
        public boolean hlsForcePlaylistUpdateTargetDuration = false;
        @Nullable
        public CatchupConfiguration catchupConfiguration = LiveConfiguration.getDefaultCatchupConfiguration();
        public long minManifestUpdatePeriodMs = C.TIME_UNSET;
        public boolean snapToSegmentStart = true;
        public long availabilityStartTimeOffsetOverwriteMs = C.TIME_UNSET;
        public long timesyncSafetyMs = 0;

        /**
         * Each call builds a new LiveConfiguration, but the timing element and catchup
         * configuration are passed by reference.
         */
        public LiveConfiguration get() {
            return new LiveConfiguration(utcTimingElement, liveEdgeLatencyMs, hlsLiveTailSegmentIndex, hlsPlaylistUpdateTargetDurationCoefficient, hlsForcePlaylistUpdateTargetDuration, catchupConfiguration, minManifestUpdatePeriodMs, snapToSegmentStart, availabilityStartTimeOffsetOverwriteMs, timesyncSafetyMs);
        }
    }
}
