/*
 * Carries immutable video filter limits as minimum and maximum width, height, position, size and
 * alpha, plus an enabled flag. Instances are built from a Builder, which can start from defaults
 * or from an existing configuration, or rebuilt from a Parcel. equals and hashCode use every
 * field. The Parcel write and read must keep one field order.
 */
package com.branovex.android.player;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoFilterConfiguration implements Parcelable {

    public final int maxWidth;
    public final int minWidth;
    public final int maxHeight;
    public final int minHeight;
    public final long maxPosition;
    public final long minPosition;
    public final long maxSize;
    public final long minSize;

    public final boolean enabled;

    public final float maxAlpha;
    public final float minAlpha;

    /**
     * Defaults set each max to its type's largest value and each min to zero, with enabled true.
     */
    public static final class Builder {
        public int maxWidth = Integer.MAX_VALUE;
        public int minWidth = 0;
        public int maxHeight = Integer.MAX_VALUE;
        public int minHeight = 0;
        public long maxPosition = Long.MAX_VALUE;
        public long minPosition = 0;
        public long maxSize = Long.MAX_VALUE;
        public long minSize = 0;
        public float maxAlpha = (float) Float.MAX_VALUE;
        public float minAlpha = 0.0f;
        public boolean enabled = true;

        public Builder() {
        }

        /**
         * Starts from every field of an existing configuration, so a copy can be changed and
         * rebuilt with get while the original stays as it was.
         */
        public Builder(VideoFilterConfiguration builder) {
            maxWidth = builder.maxWidth;
            minWidth = builder.minWidth;
            maxHeight = builder.maxHeight;
            minHeight = builder.minHeight;
            maxPosition = builder.maxPosition;
            minPosition = builder.minPosition;
            maxSize = builder.maxSize;
            minSize = builder.minSize;
            enabled = builder.enabled;
            maxAlpha = builder.maxAlpha;
            minAlpha = builder.minAlpha;
        }

        /**
         * Besides storing the width this sets enabled to false; a later setEnabled(true) turns it
         * back on, so call order decides the final flag.
         */
        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            setEnabled(false);
            return this;
        }

        /**
         * Like setMaxWidth, this leaves enabled false unless setEnabled(true) runs after it.
         */
        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            setEnabled(false);
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Copies values as they stand; nothing checks that a min lies at or below its max.
         */
        public VideoFilterConfiguration get() {
            return new VideoFilterConfiguration(this);
        }


    }

    public VideoFilterConfiguration(Builder builder) {
        maxWidth = builder.maxWidth;
        minWidth = builder.minWidth;
        maxHeight = builder.maxHeight;
        minHeight = builder.minHeight;
        maxPosition = builder.maxPosition;
        minPosition = builder.minPosition;
        maxSize = builder.maxSize;
        minSize = builder.minSize;
        enabled = builder.enabled;
        maxAlpha = builder.maxAlpha;
        minAlpha = builder.minAlpha;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VideoFilterConfiguration that = (VideoFilterConfiguration) o;

        // Every field takes part, so two configurations that differ only in enabled are unequal.
        return maxWidth == that.maxWidth
                && minWidth == that.minWidth
                && maxHeight == that.maxHeight
                && minHeight == that.minHeight
                && maxPosition == that.maxPosition
                && minPosition == that.minPosition
                && maxSize == that.maxSize
                && minSize == that.minSize
                && enabled == that.enabled
                && maxAlpha == that.maxAlpha
                && minAlpha == that.minAlpha;
    }

    @Override
    public int hashCode() {
        // Longs fold to int as high half XOR low half: Long.MAX_VALUE, the default maxPosition,
        // gives 0x7FFFFFFF80000000, whose low 32 bits are Integer.MIN_VALUE.
        int result = maxWidth;
        result = 31 * result + minWidth;
        result = 31 * result + maxHeight;
        result = 31 * result + minHeight;
        result = 31 * result + (int) (maxPosition ^ (maxPosition >>> 32));
        result = 31 * result + (int) (minPosition ^ (minPosition >>> 32));
        result = 31 * result + (int) (maxSize ^ (maxSize >>> 32));
        result = 31 * result + (int) (minSize ^ (minSize >>> 32));
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + floatHash(maxAlpha);
        result = 31 * result + floatHash(minAlpha);
        return result;
    }

    // 0.0f and -0.0f are equal under ==, so both hash alike.
    private static int floatHash(float value) {
        return value == 0.0f ? 0 : Float.floatToIntBits(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field; enabled travels as an int,
        // 1 or 0, not as a byte.
        dest.writeInt(this.maxWidth);
        dest.writeInt(this.minWidth);
        dest.writeInt(this.maxHeight);
        dest.writeInt(this.minHeight);
        dest.writeLong(this.maxPosition);
        dest.writeLong(this.minPosition);
        dest.writeLong(this.maxSize);
        dest.writeLong(this.minSize);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeFloat(this.maxAlpha);
        dest.writeFloat(this.minAlpha);
    }

    public VideoFilterConfiguration(Parcel in) {
        this.maxWidth = in.readInt();
        this.minWidth = in.readInt();
        this.maxHeight = in.readInt();
        this.minHeight = in.readInt();
        this.maxPosition = in.readLong();
        this.minPosition = in.readLong();
        this.maxSize = in.readLong();
        this.minSize = in.readLong();
        // Any nonzero int reads back as true.
        this.enabled = in.readInt() != 0;
        this.maxAlpha = in.readFloat();
        this.minAlpha = in.readFloat();
    }

    public static final Parcelable.Creator<VideoFilterConfiguration> CREATOR = new Parcelable.Creator<VideoFilterConfiguration>() {
        @Override
        public VideoFilterConfiguration createFromParcel(Parcel source) {
            return new VideoFilterConfiguration(source);
        }

        @Override
        public VideoFilterConfiguration[] newArray(int size) {
            return new VideoFilterConfiguration[size];
        }
    };
}
