/*
 * Immutable value holding a track's type, URL and label, plus either subtitle fields (language,
 * MIME type, name) or thumbnail fields (start and end time, duration, tile count). Tracks are made
 * through SubtitleBuilder or ThumbnailBuilder, whose build fills the unused fields with fixed
 * values. A track can pass through a Parcel via writeToParcel and the Parcel constructor, which
 * read and write the fields in the same order. equals and hashCode both cover every field.
 */
package com.branovex.android.player.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Util;

/**
 * Represents a sideloaded subtitle or thumbnail track.
 */
public class SideloadedTrack implements Parcelable {
    public enum Type {SUBTITLE, THUMBNAIL}

    @NonNull
    public final Type type;
    @NonNull
    public final String url;
    @Nullable
    public final String label;

    public final long startTime;
    public final long endTime;
    public final long duration;
    public final int tileCount;

    @Nullable
    public final String language;
    @Nullable
    public final String mimeType;
    @Nullable
    public final String name;

    public SideloadedTrack(@NonNull Type type,
                           @NonNull String url,
                           @Nullable String label,
                           long startTime,
                           long endTime,
                           long duration,
                           int tileCount,
                           @Nullable String language,
                           @Nullable String mimeType,
                           @Nullable String name) {
        // A null type or url fails here, so a builder whose setUrl was never called throws
        // IllegalArgumentException on build.
        if(type == null) {
            throw new IllegalArgumentException("Track type can't be null");
        }
        if(url == null) {
            throw new IllegalArgumentException("Url can't be null");
        }

        this.type = type;
        this.url = url;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.tileCount = tileCount;
        this.language = language;
        this.mimeType = mimeType;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        SideloadedTrack that = (SideloadedTrack) o;
        // Util.areEqual treats two nulls as equal, so tracks that both lack a label, language,
        // MIME type or name can still be equal.
        return type == that.type &&
                Util.areEqual(url, that.url) &&
                Util.areEqual(label, that.label) &&
                startTime == that.startTime &&
                endTime == that.endTime &&
                duration == that.duration &&
                tileCount == that.tileCount &&
                Util.areEqual(language, that.language) &&
                Util.areEqual(mimeType, that.mimeType) &&
                Util.areEqual(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Hashes the enum's ordinal, so the value depends on the declaration order of Type.
        result = 31 * result + Integer.valueOf(type.ordinal()).hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + Long.valueOf(startTime).hashCode();
        result = 31 * result + Long.valueOf(endTime).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        result = 31 * result + Integer.valueOf(tileCount).hashCode();
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This order must match the reads in SideloadedTrack(Parcel): type, url, label, the three
        // longs, tileCount, then language, mimeType and name.
        dest.writeSerializable(this.type);
        dest.writeString(this.url);
        dest.writeString(this.label);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.duration);
        dest.writeInt(this.tileCount);
        dest.writeString(this.language);
        dest.writeString(this.mimeType);
        dest.writeString(this.name);
    }

    public static final class SubtitleBuilder extends Builder<SubtitleBuilder> {
        public String mimeType;
        public String language;
        public String name;

        @Override
        public SideloadedTrack build() {
            // Subtitle tracks get -1 for start time, end time and duration, and 0 tiles. name has
            // no setter in this builder; it is set by assigning the public field.
            return new SideloadedTrack(Type.SUBTITLE, this.url, this.label, -1, -1, -1, 0, language, mimeType, name);
        }

        public SubtitleBuilder() {
        }

        public SubtitleBuilder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public SubtitleBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }
    }

    public static final class ThumbnailBuilder extends Builder<ThumbnailBuilder> {
        public long startTime;
        public long endTime;
        public long duration;
        public int tileCount;

        @Override
        public SideloadedTrack build() {
            // Thumbnail tracks carry no language, MIME type or name, and numeric fields that were
            // never set stay 0.
            return new SideloadedTrack(Type.THUMBNAIL, this.url, this.label,
                    this.startTime, this.endTime, this.duration, this.tileCount, null, null, null);
        }

        public ThumbnailBuilder() {
        }

        public ThumbnailBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Shares endTime with setTileColumns, so whichever of the two runs last decides the value.
         */
        public ThumbnailBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public ThumbnailBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public ThumbnailBuilder setTileCount(int tileCount) {
            this.tileCount = tileCount;
            return this;
        }

        /**
         * The tile grid of the thumbnail images. The track carries the columns as its end time and
         * the rows as its duration, which is how ThumbsPlugin reads them back.
         */
        public ThumbnailBuilder setTileColumns(int tileColumns) {
            this.endTime = tileColumns;
            return this;
        }

        /**
         * Shares duration with setDuration, so whichever of the two runs last decides the value.
         */
        public ThumbnailBuilder setTileRows(int tileRows) {
            this.duration = tileRows;
            return this;
        }
    }

    /**
     * Unlike the main constructor, this one makes no null checks, so values come back exactly as
     * they were written.
     */
    public SideloadedTrack(Parcel in) {
        this.type = (Type) in.readSerializable();
        this.url = in.readString();
        this.label = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.duration = in.readLong();
        this.tileCount = in.readInt();
        this.language = in.readString();
        this.mimeType = in.readString();
        this.name = in.readString();
    }

    /**
     * Rebuilds tracks through the Parcel constructor, as Parcelable requires.
     */
    public static final Creator<SideloadedTrack> CREATOR = new Creator<SideloadedTrack>() {
        @Override
        public SideloadedTrack createFromParcel(Parcel source) {
            return new SideloadedTrack(source);
        }

        @Override
        public SideloadedTrack[] newArray(int size) {
            return new SideloadedTrack[size];
        }
    };

    /**
     * T is the concrete subclass, so setUrl and setLabel return it and a chain such as new
     * SubtitleBuilder().setUrl(u).setLanguage(l) keeps the subclass type. The cast to T is
     * unchecked.
     */
    public static abstract class Builder<T extends Builder<T>> {
        public String url;
        public String label;

        public T setUrl(String url) {
            this.url = url;
            return (T) this;
        }

        public T setLabel(String label) {
            this.label = label;
            return (T) this;
        }

        public abstract SideloadedTrack build();

        /**
         * Returns the same result as build().
         */
        public SideloadedTrack get() {
            return build();
        }
    }
}
