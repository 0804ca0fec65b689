/*
 * Holds the player's buffer settings as eleven public fields, with defaults set by the
 * constructors and mirrored in the nested Builder. Instances travel between components as a
 * Parcelable: writeToParcel writes the fields in a fixed order and the Parcel constructor reads
 * them back in that same order. copyFrom overwrites every field from another instance, and equals,
 * hashCode and toString all cover the same eleven fields, so a field added later has to be added
 * to each of these methods and to the parcel order.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines the buffer behaviour for the player.
 */
public class BufferConfiguration implements Parcelable {
    /**
     * The maximum amount of data to buffer in bytes.
     */
    public int bufferSizeBytes;
    /**
     * No-argument construction sets this to 15000 ms and highMediaTimeMs to 60000 ms.
     */
    public long lowMediaTimeMs;
    public long highMediaTimeMs;
    /**
     * The size of a single buffer element in bytes.
     */
    public int bufferSegmentSize = 64 * 1024;
    /**
     * The minimum amount of buffered data required for playback to start.
     */
    public long minPlaybackStartMs = 2500L;
    /**
     * The minimum amount of buffered data required for playback to resume after rebuffering.
     */
    public long minRebufferStartMs = 5000L;
    /**
     * Defaults set by both constructors are true for this flag and the two alignment flags, false
     * for drainWhileCharging, and 0 for backBufferDuration.
     */
    public boolean prioritizeTimeOverSizeThresholds;
    public boolean drainWhileCharging;
    public long backBufferDuration;
    public boolean audioFeedAlignedWithVideo;
    public boolean videoFeedAlignedWithAudio;

    /**
     * The defaults are a 16 * 1024 * 1024 = 16,777,216 byte buffer, 15000 ms low and 60000 ms
     * high; segment size and start thresholds keep their initializers, 65,536 bytes, 2500 ms and
     * 5000 ms.
     */
    public BufferConfiguration() {
        this(16 * 1024 * 1024, 15000L, 60000L);
    }

    public BufferConfiguration(int bufferSizeBytes, long lowMediaTimeMs, long highMediaTimeMs) {
        // Only the three arguments are taken from the caller; the other fields receive the same
        // defaults as in Builder.
        this.audioFeedAlignedWithVideo = true;
        this.videoFeedAlignedWithAudio = true;
        this.prioritizeTimeOverSizeThresholds = true;
        this.drainWhileCharging = false;
        this.backBufferDuration = 0l;
        this.bufferSizeBytes = bufferSizeBytes;
        this.lowMediaTimeMs = lowMediaTimeMs;
        this.highMediaTimeMs = highMediaTimeMs;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, long, long, int, long, long, byte,
     * byte, long, byte, byte; any mismatch shifts every later field. The defaults assigned first
     * are all overwritten by the reads.
     */
    public BufferConfiguration(Parcel in) {
        audioFeedAlignedWithVideo = true;
        videoFeedAlignedWithAudio = true;
        prioritizeTimeOverSizeThresholds = true;
        drainWhileCharging = false;
        backBufferDuration = 0l;
        bufferSizeBytes = in.readInt();
        lowMediaTimeMs = in.readLong();
        highMediaTimeMs = in.readLong();
        bufferSegmentSize = in.readInt();
        minPlaybackStartMs = in.readLong();
        minRebufferStartMs = in.readLong();
        // Booleans travel as single bytes, so any nonzero byte reads back as true.
        prioritizeTimeOverSizeThresholds = in.readByte() != 0;
        drainWhileCharging = in.readByte() != 0;
        backBufferDuration = in.readLong();
        audioFeedAlignedWithVideo = in.readByte() != 0;
        videoFeedAlignedWithAudio = in.readByte() != 0;
    }

    public static final Creator<BufferConfiguration> CREATOR = new Creator<BufferConfiguration>() {
        @Override
        public BufferConfiguration createFromParcel(Parcel in) {
            return new BufferConfiguration(in);
        }

        @Override
        public BufferConfiguration[] newArray(int size) {
            return new BufferConfiguration[size];
        }
    };

    /**
     * Only this instance's monitor is held; a null argument leaves every field unchanged.
     */
    public synchronized void copyFrom(BufferConfiguration other) {
        if (other != null) {
            bufferSizeBytes = other.bufferSizeBytes;
            lowMediaTimeMs = other.lowMediaTimeMs;
            highMediaTimeMs = other.highMediaTimeMs;
            bufferSegmentSize = other.bufferSegmentSize;
            minPlaybackStartMs = other.minPlaybackStartMs;
            minRebufferStartMs = other.minRebufferStartMs;
            prioritizeTimeOverSizeThresholds = other.prioritizeTimeOverSizeThresholds;
            drainWhileCharging = other.drainWhileCharging;
            backBufferDuration = other.backBufferDuration;
            audioFeedAlignedWithVideo = other.audioFeedAlignedWithVideo;
            videoFeedAlignedWithAudio = other.videoFeedAlignedWithAudio;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means an instance never equals an instance of a subclass, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        // Compare with all the fields
        BufferConfiguration that = (BufferConfiguration) o;
        return !((this.bufferSizeBytes != that.bufferSizeBytes) ||
                (this.lowMediaTimeMs != that.lowMediaTimeMs) ||
                (this.highMediaTimeMs != that.highMediaTimeMs) ||
                (this.bufferSegmentSize != that.bufferSegmentSize) ||
                (this.minPlaybackStartMs != that.minPlaybackStartMs) ||
                (this.minRebufferStartMs != that.minRebufferStartMs) ||
                (this.prioritizeTimeOverSizeThresholds != that.prioritizeTimeOverSizeThresholds) ||
                (this.drainWhileCharging != that.drainWhileCharging) ||
                (this.backBufferDuration != that.backBufferDuration) ||
                (this.audioFeedAlignedWithVideo != that.audioFeedAlignedWithVideo) ||
                (this.videoFeedAlignedWithAudio != that.videoFeedAlignedWithAudio));
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Each step multiplies the running total by 31 before adding the next field's hash;
        // starting from 0, this first step leaves result at 16,777,216 for the default buffer
        // size. Instances that are equal share all eleven values and so the same hash.
        result = 31 * result + Integer.valueOf(bufferSizeBytes).hashCode();
        result = 31 * result + Long.valueOf(lowMediaTimeMs).hashCode();
        result = 31 * result + Long.valueOf(highMediaTimeMs).hashCode();
        result = 31 * result + Integer.valueOf(bufferSegmentSize).hashCode();
        result = 31 * result + Long.valueOf(minPlaybackStartMs).hashCode();
        result = 31 * result + Long.valueOf(minRebufferStartMs).hashCode();
        result = 31 * result + Boolean.valueOf(prioritizeTimeOverSizeThresholds).hashCode();
        result = 31 * result + Boolean.valueOf(drainWhileCharging).hashCode();
        result = 31 * result + Long.valueOf(backBufferDuration).hashCode();
        result = 31 * result + Boolean.valueOf(audioFeedAlignedWithVideo).hashCode();
        result = 31 * result + Boolean.valueOf(videoFeedAlignedWithAudio).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BufferConfiguration " +
                "bufferSizeBytes=" + bufferSizeBytes +
                ", lowMediaTimeMs=" + lowMediaTimeMs +
                ", highMediaTimeMs=" + highMediaTimeMs +
                ", bufferSegmentSize=" + bufferSegmentSize +
                ", minPlaybackStartMs=" + minPlaybackStartMs +
                ", minRebufferStartMs=" + minRebufferStartMs +
                ", prioritizeTimeOverSizeThresholds=" + prioritizeTimeOverSizeThresholds +
                ", drainWhileCharging=" + drainWhileCharging +
                ", backBufferDuration=" + backBufferDuration +
                ", audioFeedAlignedWithVideo=" + audioFeedAlignedWithVideo +
                ", videoFeedAlignedWithAudio=" + videoFeedAlignedWithAudio;
    }

    @Override
    public int describeContents() {
        // Returns 0, as no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here is the format the Parcel constructor expects and must change
        // together with it.
        dest.writeInt(bufferSizeBytes);
        dest.writeLong(lowMediaTimeMs);
        dest.writeLong(highMediaTimeMs);
        dest.writeInt(bufferSegmentSize);
        dest.writeLong(minPlaybackStartMs);
        dest.writeLong(minRebufferStartMs);
        dest.writeByte((byte) (prioritizeTimeOverSizeThresholds ? 1 : 0));
        dest.writeByte((byte) (drainWhileCharging ? 1 : 0));
        dest.writeLong(backBufferDuration);
        dest.writeByte((byte) (audioFeedAlignedWithVideo ? 1 : 0));
        dest.writeByte((byte) (videoFeedAlignedWithAudio ? 1 : 0));
    }

    /**
     * Starts from the same defaults as the no-argument constructor; fields are public and set
     * directly before calling get.
     */
    public static class Builder {
        public int bufferSizeBytes;
        public long lowMediaTimeMs;
        public long highMediaTimeMs;
        public int bufferSegmentSize;
        public long minPlaybackStartMs;
        public long minRebufferStartMs;
        public boolean prioritizeTimeOverSizeThresholds;
        public boolean drainWhileCharging;
        public long backBufferDuration;
        public boolean audioFeedAlignedWithVideo;
        public boolean videoFeedAlignedWithAudio;

        public Builder() {
            this.bufferSizeBytes = 16 * 1024 * 1024;
            this.lowMediaTimeMs = 15000L;
            this.highMediaTimeMs = 60000L;
            this.bufferSegmentSize = 64 * 1024;
            this.minPlaybackStartMs = 2500L;
            this.minRebufferStartMs = 5000L;
            this.prioritizeTimeOverSizeThresholds = true;
            this.drainWhileCharging = false;
            this.backBufferDuration = 0l;
            this.audioFeedAlignedWithVideo = true;
            this.videoFeedAlignedWithAudio = true;

        }

        /**
         * Each call builds a fresh instance from the builder's current values, so one builder can
         * produce several independent configurations.
         */
        public BufferConfiguration get() {
            BufferConfiguration cfg = new BufferConfiguration(this.bufferSizeBytes, this.lowMediaTimeMs, this.highMediaTimeMs);
            cfg.minPlaybackStartMs = this.minPlaybackStartMs;
            cfg.minRebufferStartMs = this.minRebufferStartMs;
            cfg.bufferSegmentSize = this.bufferSegmentSize;
            cfg.prioritizeTimeOverSizeThresholds = this.prioritizeTimeOverSizeThresholds;
            cfg.drainWhileCharging = this.drainWhileCharging;
            cfg.backBufferDuration = this.backBufferDuration;
            cfg.audioFeedAlignedWithVideo = this.audioFeedAlignedWithVideo;
            cfg.videoFeedAlignedWithAudio = this.videoFeedAlignedWithAudio;

            return cfg;
        }
    }
}
