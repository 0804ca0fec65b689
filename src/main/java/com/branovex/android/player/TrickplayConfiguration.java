/*
 * Holds immutable trickplay settings covering how playback is sped up, how fast, which track to
 * use or prefer, and limits for seek-based playout. Instances come from the Builder, the
 * full-argument constructor, the no-argument defaults or a Parcel, and isValid checks the numeric
 * limits afterwards. equals, hashCode and toString cover all nine fields. writeToParcel and the
 * Parcel constructor must keep one field order.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.player.models.VideoTrackQuality;
import com.google.android.exoplayer2.util.Util;

/**
 * Configuration used for Trickplay e.g. fast forward, rewind in a media.
 */
public final class TrickplayConfiguration implements Parcelable {

    public enum SpeedupMode {

        /**
         * Speeds up playback through the decoders.
         */
        DECODER,

        /**
         * Speeds up playback by seeking to new positions.
         */
        SEEK
    }

    /**
     * Mutable holder whose public fields start at the same values the no-argument constructor
     * uses; each setter returns this so calls chain. keepDashEventCallbackEnabled,
     * maxTrackBitrate, trickplayTrack, maxSeekFps and seekModeFrameRenderedTimeoutMs have no
     * setter and are changed by assigning the field directly.
     */
    public static final class Builder {
        /**
         * Configuration how the player should speedup media: seeking or decoder
         */
        public SpeedupMode speedupMode = DEFAULT_SPEEDUP_MODE;

        /**
         * The speed of the Trickplay.
         */
        public float speed = 2f;

        /**
         * Prefer trickplay tracks if they exist.
         */
        public boolean preferTrickPlayTracks = false;

        /**
         * The track which should be used for Trickplay.
         */
        public VideoTrackQuality trickplayTrack = DEFAULT_TRACK_QUALITY;

        /**
         * Limits the track selection bitrate.
         */
        public int maxTrackBitrate = 0;

        public boolean keepAudioEnabled = false;

        /**
         * Enables or disables the potential DASH Event callback.
         */
        public boolean keepDashEventCallbackEnabled = true;

        /**
         * The maximum effective FPS while playing out with seek-based mode.
         */
        public double maxSeekFps = 10;

        /**
         * The timeout of an expected frame for out of sync detection.
         */
        public long seekModeFrameRenderedTimeoutMs = 250;

        /**
         * Speedup mode.
         */
        public Builder setSpeedupMode(@NonNull SpeedupMode speedupMode) {
            this.speedupMode = speedupMode;
            return this;
        }

        /**
         * Sets the final effective speed.
         */
        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        /**
         * Sets if potentially available trickplay tracks should be preferred over other quality-based tracks in the manifest.
         */
        public Builder setPreferTrickPlayTracks(boolean preferTrickPlayTracks) {
            this.preferTrickPlayTracks = preferTrickPlayTracks;
            return this;
        }

        /**
         * Sets if the audio shall be kept enabled during Trickplay.
         */
        public Builder setKeepAudioEnabled(boolean keepAudioEnabled) {
            this.keepAudioEnabled = keepAudioEnabled;
            return this;
        }

        /**
         * Copies the current field values into a new configuration, so later Builder changes don't
         * reach it; nothing is validated here, so isValid has to be called on the result.
         */
        public TrickplayConfiguration get() {
            return new TrickplayConfiguration(this);
        }

    }

    /**
     * Null, so by default no trickplay track is named; equals and hashCode both accept a null
     * track.
     */
    public static final VideoTrackQuality DEFAULT_TRACK_QUALITY = null;
    public static final SpeedupMode DEFAULT_SPEEDUP_MODE = SpeedupMode.DECODER;

    public final SpeedupMode speedupMode;
    public final float speed;
    public final boolean preferTrickPlayTracks;
    public final boolean keepAudioEnabled;
    public final boolean keepDashEventCallbackEnabled;
    public final VideoTrackQuality trickplayTrack;
    public final int maxTrackBitrate;
    public final double maxSeekFps;
    public final long seekModeFrameRenderedTimeoutMs;

    /**
     * Parameter order differs from field order: keepAudioEnabled and keepDashEventCallbackEnabled
     * come before maxTrackBitrate, which comes before trickplayTrack, so positional callers must
     * follow this list.
     */
    public TrickplayConfiguration(@NonNull SpeedupMode speedupMode, float speed, boolean preferTrickPlayTracks, boolean keepAudioEnabled, boolean keepDashEventCallbackEnabled, int maxTrackBitrate, @Nullable VideoTrackQuality trickplayTrack, double maxSeekFps, long seekModeFrameRenderedTimeoutMs) {
        this.speedupMode = speedupMode;
        this.speed = speed;
        this.preferTrickPlayTracks = preferTrickPlayTracks;
        this.keepAudioEnabled = keepAudioEnabled;
        this.keepDashEventCallbackEnabled = keepDashEventCallbackEnabled;
        this.maxTrackBitrate = maxTrackBitrate;
        this.trickplayTrack = trickplayTrack;
        this.maxSeekFps = maxSeekFps;
        this.seekModeFrameRenderedTimeoutMs = seekModeFrameRenderedTimeoutMs;
    }

    public TrickplayConfiguration(Builder builder) {
        this.speedupMode = builder.speedupMode;
        this.speed = builder.speed;
        this.preferTrickPlayTracks = builder.preferTrickPlayTracks;
        this.trickplayTrack = builder.trickplayTrack;
        this.maxTrackBitrate = builder.maxTrackBitrate;
        this.keepAudioEnabled = builder.keepAudioEnabled;
        this.keepDashEventCallbackEnabled = builder.keepDashEventCallbackEnabled;
        this.maxSeekFps = builder.maxSeekFps;
        this.seekModeFrameRenderedTimeoutMs = builder.seekModeFrameRenderedTimeoutMs;
    }

    /**
     * Same values as a fresh Builder: DECODER mode, speed 2, no trickplay-track preference, audio
     * off, DASH event callback on, bitrate 0, no track, 10 fps and a 250 ms timeout.
     */
    public TrickplayConfiguration() {
        this(DEFAULT_SPEEDUP_MODE, 2.0f, false, false, true, 0, DEFAULT_TRACK_QUALITY, 10, 250);
    }

    /**
     * Validates this instance for supported constraints.
     */
    public boolean isValid() {
        // A speed of zero is rejected in every mode.
        if (speed == 0.0f) {
            return false;
        }
        // Negative speeds pass only in SEEK mode: SEEK at -4 gets past this check, while DECODER
        // at -4 returns false.
        if (speedupMode == SpeedupMode.DECODER && speed < 0.0f) {
            return false;
        }
        // maxSeekFps must be strictly positive even in DECODER mode; the timeout check after it
        // fails only for negative values, so 0 ms passes.
        if (maxSeekFps <= 0) {
            return false;
        }
        if (seekModeFrameRenderedTimeoutMs < 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrickplayConfiguration that = (TrickplayConfiguration) o;

        // The nullable track goes through Util.areEqual so two null tracks count as equal; all
        // other fields compare with ==.
        return speedupMode == that.speedupMode
                && speed == that.speed
                && preferTrickPlayTracks == that.preferTrickPlayTracks
                && Util.areEqual(trickplayTrack, that.trickplayTrack)
                && maxTrackBitrate == that.maxTrackBitrate
                && keepAudioEnabled == that.keepAudioEnabled
                && keepDashEventCallbackEnabled == that.keepDashEventCallbackEnabled
                && maxSeekFps == that.maxSeekFps
                && seekModeFrameRenderedTimeoutMs == that.seekModeFrameRenderedTimeoutMs;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running value multiplied by 31 per step; the mode contributes
        // its ordinal and a null track contributes 0.
        int result = 0;
        result = 31 * result + Integer.valueOf(speedupMode.ordinal()).hashCode();
        result = 31 * result + Float.valueOf(speed).hashCode();
        result = 31 * result + Boolean.valueOf(preferTrickPlayTracks).hashCode();
        result = 31 * result + (trickplayTrack != null ? trickplayTrack.hashCode() : 0);
        result = 31 * result + Integer.valueOf(maxTrackBitrate).hashCode();
        result = 31 * result + Boolean.valueOf(keepAudioEnabled).hashCode();
        result = 31 * result + Boolean.valueOf(keepDashEventCallbackEnabled).hashCode();
        result = 31 * result + Double.valueOf(maxSeekFps).hashCode();
        result = 31 * result + Long.valueOf(seekModeFrameRenderedTimeoutMs).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TrickplayConfiguration{" +
                "speedupMode=" + speedupMode +
                ", speed=" + speed +
                ", preferTrickPlayTracks=" + preferTrickPlayTracks +
                ", trickplayTrack=" + trickplayTrack +
                ", maxTrackBitrate=" + maxTrackBitrate +
                ", keepAudioEnabled=" + keepAudioEnabled +
                ", keepDashEventCallbackEnabled=" + keepDashEventCallbackEnabled +
                ", maxSeekFps=" + maxSeekFps +
                ", seekModeFrameRenderedTimeoutMs=" + seekModeFrameRenderedTimeoutMs +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The mode is written as its ordinal, so reordering or inserting SpeedupMode constants
        // changes how existing parcels read back. Each boolean takes one byte, and the order of
        // writes must match the Parcel constructor exactly.
        dest.writeInt(this.speedupMode.ordinal());
        dest.writeFloat(this.speed);
        dest.writeByte(this.preferTrickPlayTracks ? (byte) 1 : 0);
        dest.writeParcelable(this.trickplayTrack, flags);
        dest.writeInt(this.maxTrackBitrate);
        dest.writeByte(this.keepAudioEnabled ? (byte) 1 : 0);
        dest.writeByte(this.keepDashEventCallbackEnabled ? (byte) 1 : 0);
        dest.writeDouble(this.maxSeekFps);
        dest.writeLong(this.seekModeFrameRenderedTimeoutMs);
    }

    public TrickplayConfiguration(Parcel in) {
        // Reads fields in the order writeToParcel wrote them; an ordinal outside
        // SpeedupMode.values() throws ArrayIndexOutOfBoundsException.
        this.speedupMode = SpeedupMode.values()[in.readInt()];
        this.speed = in.readFloat();
        this.preferTrickPlayTracks = in.readByte() != 0;
        // Uses VideoTrackQuality's class loader to rebuild the track, which comes back null when
        // null was written.
        this.trickplayTrack = in.readParcelable(VideoTrackQuality.class.getClassLoader());
        this.maxTrackBitrate = in.readInt();
        this.keepAudioEnabled = in.readByte() != 0;
        this.keepDashEventCallbackEnabled = in.readByte() != 0;
        this.maxSeekFps = in.readDouble();
        this.seekModeFrameRenderedTimeoutMs = in.readLong();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<TrickplayConfiguration> CREATOR = new Parcelable.Creator<TrickplayConfiguration>() {
        @Override
        public TrickplayConfiguration createFromParcel(Parcel source) {
            return new TrickplayConfiguration(source);
        }

        @Override
        public TrickplayConfiguration[] newArray(int size) {
            return new TrickplayConfiguration[size];
        }
    };
}
