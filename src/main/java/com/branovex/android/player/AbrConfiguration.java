/*
 * Holds a set of adaptive-bitrate tuning values in final fields, built through the nested Builder
 * and passed between Android components as a Parcelable. A Builder starts from defaults or from an
 * existing configuration via toBuilder. It is adjusted through its public fields or its validating
 * setters, and get() produces the configuration, using method 1 whenever the static
 * keepSelectionEnabled flag is false. writeToParcel and the Parcel constructor must handle the
 * nineteen values in the same order and with the same types. equals and hashCode work over the
 * same eleven fields, while toString prints all nineteen.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * Allows to configure several Abr parameters.
 */
public class AbrConfiguration implements Parcelable {

    /**
     * When disabled, {@link Builder#get()} always uses method 1.
     */
    public static boolean keepSelectionEnabled = true;

    /**
     * The maximum video bitrate in bits per second that is considered when selecting initial bitrate.
     */
    public final long maxInitialBitrate;

    /**
     * The minimum duration of media that needs to be buffered for a switch to a higher quality variant to be considered in microseconds
     */
    public final long minDurationForQualityIncreaseUs;

    /**
     * The maximum duration of media that needs to be buffered for a switch to a lower quality variant to be considered in microseconds
     */
    public final long maxDurationForQualityDecreaseUs;

    /**
     * The minimum duration of media that needs to be buffered to retain the buffer after bitrate switch in microseconds.
     */
    public final long minDurationToRetainAfterDiscardUs;

    /**
     * The safe buffer size in microseconds.
     */
    public final long safeBufferSizeUs;

    /**
     * The multiplier between time spent playing the safe buffer size and the download time to download a segment.
     */
    public final float downloadTimeFactor;

    /**
     * The fraction of the selected bandwidth used to adapt the selected quality.
     */
    public final float bandwidthFraction;

    /**
     * Rebuilds a configuration by reading the values in exactly the order writeToParcel writes
     * them: five longs, two floats, the Format, then the remaining ints, floats and long. A
     * mismatch in order or type shifts every later value. This path calls the main constructor
     * directly, so it keeps whatever method was written even when keepSelectionEnabled is false.
     */
    public AbrConfiguration(Parcel in) {
        // The Format is read with this class's class loader. keepInitialSelection is restored from
        // an int where only 1 counts as true, matching the 1 or 0 written by writeToParcel.
        this(
                in.readLong(),
                in.readLong(),
                in.readLong(),
                in.readLong(),
                in.readLong(),
                in.readFloat(),
                in.readFloat(),
                (Format) in.readParcelable(AbrConfiguration.class.getClassLoader()),
                in.readInt(),
                in.readInt() == 1,
                in.readInt(),
                in.readInt(),
                in.readFloat(),
                in.readInt(),
                in.readInt(),
                in.readLong(),
                in.readFloat(),
                in.readFloat(),
                in.readInt()
        );
    }

    /**
     * Allows to state the next desired initial track selection type of the initial qualities.
     */
    public final int initialTrackSelection;

    /**
     * Indicates if the {@link #initialTrackSelection} have been explicitly requested.
     */
    public final boolean keepInitialSelection;

    /**
     * Format to be used as an initial quality.
     */
    @Nullable
    public final Format manualSelection;

    /**
     * Builder.get() stores 1 here whenever keepSelectionEnabled is false, whatever the builder's
     * own method field holds.
     */
    @AbrMethod
    public final int method;

    /**
     * These four fields and the four after them have no Builder setter and are changed only by
     * assigning the Builder's public fields. They travel through the parcel, the builder copy and
     * toString, but equals does not compare them and hashCode does not mix them in.
     */
    public final int percentileWeight;
    public final float percentile;
    public final int bytesThreshold;
    public final int timeThresholdMs;

    public final long minSampledBytes;

    public final float degradationPenalty;

    public final float degradationRecovery;

    public final int minDegradationSamples;

    /**
     * Stores every argument as given with no range checks. The only validation lives in the
     * Builder setters, and both the Parcel constructor and Builder.get() end up here.
     */
    public AbrConfiguration(long maxInitialBitrate,
                            long minDurationForQualityIncreaseUs, long maxDurationForQualityDecreaseUs,
                            long minDurationToRetainAfterDiscardUs, long safeBufferSizeUs, float downloadTimeFactor,
                            float bandwidthFraction, @Nullable Format manualSelection,
                            int initialTrackSelection, boolean keepInitialSelection, @AbrMethod int method,
                            int percentileWeight, float percentile, int bytesThreshold, int timeThresholdMs,
                            long minSampledBytes, float degradationPenalty, float degradationRecovery,
                            int minDegradationSamples) {
        this.maxInitialBitrate = maxInitialBitrate;
        this.minDurationForQualityIncreaseUs = minDurationForQualityIncreaseUs;
        this.maxDurationForQualityDecreaseUs = maxDurationForQualityDecreaseUs;
        this.minDurationToRetainAfterDiscardUs = minDurationToRetainAfterDiscardUs;
        this.safeBufferSizeUs = safeBufferSizeUs;
        this.downloadTimeFactor = downloadTimeFactor;
        this.bandwidthFraction = bandwidthFraction;
        this.manualSelection = manualSelection;
        this.initialTrackSelection = initialTrackSelection;
        this.keepInitialSelection = keepInitialSelection;
        this.method = method;
        this.percentileWeight = percentileWeight;
        this.percentile = percentile;
        this.bytesThreshold = bytesThreshold;
        this.timeThresholdMs = timeThresholdMs;
        this.minSampledBytes = minSampledBytes;
        this.degradationPenalty = degradationPenalty;
        this.degradationRecovery = degradationRecovery;
        this.minDegradationSamples = minDegradationSamples;
    }

    /**
     * Returns a Builder seeded with every field of this configuration, so changing one value and
     * calling get() keeps the rest. The exception is method, which becomes 1 if
     * keepSelectionEnabled is false at that moment.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }
    /**
     * Default for Builder.manualSelection, so a fresh Builder carries no manual selection.
     */
    public static final Format defaultManualSelection = null;
    /**
     * Mutable staging area for a configuration. Every field is public, so assigning a field
     * directly skips the checks in setMaxInitialBitrate and setMinDurationForQualityIncrease.
     */
    public static class Builder {
        /**
         * 800000 bits per second, that is 800 kbit/s.
         */
        public long maxInitialBitrate = 800000;
        /**
         * 10000000 us is 10 s of buffered media; the next two defaults are 25 s each, and
         * safeBufferSizeUs is 1 s.
         */
        public long minDurationForQualityIncreaseUs = 10000000;
        public long maxDurationForQualityDecreaseUs = 25000000;
        public long minDurationToRetainAfterDiscardUs = 25000000;
        public long safeBufferSizeUs = 1000000;
        public float downloadTimeFactor = 1.25f;
        public float bandwidthFraction = 0.75f;
        public Format manualSelection = defaultManualSelection;
        public int initialTrackSelection = -1;
        public boolean keepInitialSelection = false;
        public int method = 1;

        public int percentileWeight = 2000;
        public float percentile = 0.5F;
        /**
         * 3 * 1024 * 1024 = 3145728 bytes.
         */
        public int bytesThreshold = 3 * 1024 * 1024;
        public int timeThresholdMs = 1500;

        /**
         * 256 * 1024L = 262144 bytes; the L suffix makes the product a long.
         */
        public long minSampledBytes = 256 * 1024L;
        public float degradationPenalty = 0.20F;
        public float degradationRecovery = 0.025F;
        public int minDegradationSamples = 8;

        /**
         * Starts from the field defaults declared above.
         */
        public Builder() {
        }

        /**
         * Sets the requested selection and its keep flag together, so a caller cannot change one
         * without restating the other.
         */
        public Builder setInitialTrackSelection(int initialTrackSelection, boolean keepInitialSelectionEnabled) {
            this.initialTrackSelection = initialTrackSelection;
            this.keepInitialSelection = keepInitialSelectionEnabled;
            return this;
        }

        /**
         * Accepts null, which clears a previously set Format.
         */
        public Builder setManualSelection(@Nullable Format manualSelection) {
            this.manualSelection = manualSelection;
            return this;
        }

        public Builder setMaxInitialBitrate(long maxInitialBitrate) {
            // Zero and negative bitrates are rejected before assignment, so the previous value
            // survives the exception.
            if (maxInitialBitrate <= 0) {
                throw new IllegalArgumentException("Max initial bitrate must be > 0");
            }
            this.maxInitialBitrate = maxInitialBitrate;
            return this;
        }

        /**
         * TimeUnit.convert truncates and saturates. For example, 500 NANOSECONDS becomes 0 and is
         * rejected, and an overflowing duration becomes Long.MAX_VALUE. The converted value is
         * checked before it is stored.
         */
        public Builder setMinDurationForQualityIncrease(long duration, TimeUnit units) {
            // For example, 2 SECONDS converts to 2000000 microseconds and is accepted.
            long durationUs = TimeUnit.MICROSECONDS.convert(duration, units);
            if (durationUs <= 0) {
                throw new IllegalArgumentException("Min Duration For Quality Increase must be > 0");
            }
            this.minDurationForQualityIncreaseUs = durationUs;
            return this;
        }

        /**
         * Builds the configuration from the current field values. The static keepSelectionEnabled
         * flag is read on each call, so changing it affects only configurations built afterwards,
         * and the builder's own method field is left untouched.
         */
        public AbrConfiguration get() {
            int selectedMethod = method;
            if (!keepSelectionEnabled) {
                selectedMethod = 1;
            }
            return new AbrConfiguration(
                    maxInitialBitrate,
                    minDurationForQualityIncreaseUs,
                    maxDurationForQualityDecreaseUs,
                    minDurationToRetainAfterDiscardUs,
                    safeBufferSizeUs,
                    downloadTimeFactor,
                    bandwidthFraction,
                    manualSelection,
                    initialTrackSelection,
                    keepInitialSelection,
                    selectedMethod,
                    percentileWeight,
                    percentile,
                    bytesThreshold,
                    timeThresholdMs,
                    minSampledBytes,
                    degradationPenalty,
                    degradationRecovery,
                    minDegradationSamples
            );
        }

        /**
         * Copies all nineteen fields and shares the same Format reference; toBuilder relies on
         * this constructor.
         */
        public Builder(AbrConfiguration config) {
            this.maxInitialBitrate = config.maxInitialBitrate;
            this.minDurationForQualityIncreaseUs = config.minDurationForQualityIncreaseUs;
            this.maxDurationForQualityDecreaseUs = config.maxDurationForQualityDecreaseUs;
            this.minDurationToRetainAfterDiscardUs = config.minDurationToRetainAfterDiscardUs;
            this.safeBufferSizeUs = config.safeBufferSizeUs;
            this.downloadTimeFactor = config.downloadTimeFactor;
            this.bandwidthFraction = config.bandwidthFraction;
            this.manualSelection = config.manualSelection;
            this.initialTrackSelection = config.initialTrackSelection;
            this.keepInitialSelection = config.keepInitialSelection;
            this.method = config.method;
            this.percentileWeight = config.percentileWeight;
            this.percentile = config.percentile;
            this.bytesThreshold = config.bytesThreshold;
            this.timeThresholdMs = config.timeThresholdMs;
            this.minSampledBytes = config.minSampledBytes;
            this.degradationPenalty = config.degradationPenalty;
            this.degradationRecovery = config.degradationRecovery;
            this.minDegradationSamples = config.minDegradationSamples;
        }

    }

    /**
     * Compares eleven fields in a fixed order and returns false at the first difference.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain AbrConfiguration, even with identical values.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        AbrConfiguration that = (AbrConfiguration) object;

        if (maxInitialBitrate != that.maxInitialBitrate) {
            return false;
        }
        if (minDurationForQualityIncreaseUs != that.minDurationForQualityIncreaseUs) {
            return false;
        }
        if (maxDurationForQualityDecreaseUs != that.maxDurationForQualityDecreaseUs) {
            return false;
        }
        if (minDurationToRetainAfterDiscardUs != that.minDurationToRetainAfterDiscardUs) {
            return false;
        }
        if (safeBufferSizeUs != that.safeBufferSizeUs) {
            return false;
        }
        if (downloadTimeFactor != that.downloadTimeFactor) {
            return false;
        }
        if (bandwidthFraction != that.bandwidthFraction) {
            return false;
        }
        // Util.areEqual treats two nulls as equal, so configurations without a manual selection
        // can still match.
        if (!Util.areEqual(manualSelection, that.manualSelection)) {
            return false;
        }
        if (initialTrackSelection != that.initialTrackSelection) {
            return false;
        }
        if (keepInitialSelection != that.keepInitialSelection) {
            return false;
        }
        return method == that.method;

    }

    /**
     * Folds the same eleven fields that equals compares, using the usual multiplier of 31 and
     * starting from 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + Long.valueOf(maxInitialBitrate).hashCode();
        result = 31 * result + Long.valueOf(minDurationForQualityIncreaseUs).hashCode();
        result = 31 * result + Long.valueOf(maxDurationForQualityDecreaseUs).hashCode();
        result = 31 * result + Long.valueOf(minDurationToRetainAfterDiscardUs).hashCode();
        result = 31 * result + Long.valueOf(safeBufferSizeUs).hashCode();
        result = 31 * result + Float.valueOf(downloadTimeFactor).hashCode();
        result = 31 * result + Float.valueOf(bandwidthFraction).hashCode();
        // A null manualSelection adds 0, in step with areEqual treating two nulls as equal.
        result = 31 * result + (manualSelection != null ? manualSelection.hashCode() : 0);
        result = 31 * result + Integer.valueOf(initialTrackSelection).hashCode();
        result = 31 * result + Boolean.valueOf(keepInitialSelection).hashCode();
        // The cast boxes method so hashCode can be called on it; Integer.hashCode returns the int
        // value itself.
        result = 31 * result + ((Integer) method).hashCode();
        return result;
    }

    /**
     * Lists all nineteen fields, in a different order from the parcel layout.
     */
    @Override
    public String toString() {
        return "AbrConfiguration{" +
                "maxInitialBitrate=" + maxInitialBitrate +
                ", minDurationForQualityIncreaseUs=" + minDurationForQualityIncreaseUs +
                ", maxDurationForQualityDecreaseUs=" + maxDurationForQualityDecreaseUs +
                ", bandwidthFraction=" + bandwidthFraction +
                ", initialTrackSelection=" + initialTrackSelection +
                ", keepInitialSelection=" + keepInitialSelection +
                ", method=" + method +
                ", minDurationToRetainAfterDiscardUs=" + minDurationToRetainAfterDiscardUs +
                ", safeBufferSizeUs=" + safeBufferSizeUs +
                ", downloadTimeFactor=" + downloadTimeFactor +
                ", manualSelection=" + manualSelection +
                ", percentileWeight=" + percentileWeight +
                ", percentile=" + percentile +
                ", bytesThreshold=" + bytesThreshold +
                ", timeThresholdMs=" + timeThresholdMs +
                ", minSampledBytes=" + minSampledBytes +
                ", degradationPenalty=" + degradationPenalty +
                ", degradationRecovery=" + degradationRecovery +
                ", minDegradationSamples=" + minDegradationSamples +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the layout that the Parcel constructor reads. A field added or moved here must be
     * mirrored there in the same position and with the same type, and the flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxInitialBitrate);
        dest.writeLong(minDurationForQualityIncreaseUs);
        dest.writeLong(maxDurationForQualityDecreaseUs);
        dest.writeLong(minDurationToRetainAfterDiscardUs);
        dest.writeLong(safeBufferSizeUs);
        dest.writeFloat(downloadTimeFactor);
        dest.writeFloat(bandwidthFraction);
        // The Format is written with flags 0; on reading, it is resolved through this class's
        // class loader.
        dest.writeParcelable(manualSelection, 0);
        dest.writeInt(initialTrackSelection);
        // The boolean is carried as the int 1 or 0.
        dest.writeInt(keepInitialSelection ? 1 : 0);
        dest.writeInt(method);
        dest.writeInt(percentileWeight);
        dest.writeFloat(percentile);
        dest.writeInt(bytesThreshold);
        dest.writeInt(timeThresholdMs);
        dest.writeLong(minSampledBytes);
        dest.writeFloat(degradationPenalty);
        dest.writeFloat(degradationRecovery);
        dest.writeInt(minDegradationSamples);
    }

    /**
     * Android's unmarshalling entry point, found through the public static CREATOR name; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AbrConfiguration> CREATOR = new Parcelable.Creator<AbrConfiguration>() {
        @Override
        public AbrConfiguration createFromParcel(Parcel in) {
            return new AbrConfiguration(in);
        }

        @Override
        public AbrConfiguration[] newArray(int size) {
            // Returns an array of the requested size in which every element is null.
            return new AbrConfiguration[size];
        }
    };
    /**
     * A source-retained annotation with no members and no attached value list, so it records
     * intent only and nothing checks the annotated int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AbrMethod {
    }
}
