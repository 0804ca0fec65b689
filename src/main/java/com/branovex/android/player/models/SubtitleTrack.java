/*
 * Describes one subtitle track. It is either built empty and filled through setters, or seeded
 * from an ExoPlayer Format that is also kept for getLabel and getFormat. getLabel prefers the
 * Format's label and falls back to name, language and finally "Unknown", and toString returns that
 * label. equals and hashCode extend Track's with forced, the text fields and index2; format and
 * groupData take part in neither. PlayerModel.getSideloadedSubtitleTracks picks tracks by
 * isForced.
 */
package com.branovex.android.player.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.LanguageUtils;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;

import java.util.Locale;

/**
 * @see com.branovex.android.player.models.VideoTrack
 */
public class SubtitleTrack
        extends Track {
    public boolean forced;
    public String language;
    public String originalLanguage;
    public String name;
    public String mimeType;
    public String id;
    public String url;
    @Nullable
    public final Format format;
    /**
     * Both constructors set this to -1, and only setIndex2 changes it. It is separate from the
     * index that PlayerModel assigns through setIndex.
     */
    public int index2;

    public SubtitleTrack() {
        this.format = null;
        this.index2 = -1;
    }

    /**
     * No label is copied; getLabel reads format.label on every call.
     */
    public SubtitleTrack(@NonNull Format format) {
        // Copies only the id, MIME type and both languages. name, url and forced keep their
        // defaults.
        this.format = format;
        this.index2 = -1;

        setId(format.id);
        setMimeType(format.sampleMimeType);
        setLanguage(format.language);
        setOriginalLanguage(format.originalLanguage);
    }

    @Override
    public boolean equals(Object obj) {
        // The unchecked cast below relies on super.equals having already returned false for
        // objects of another class.
        boolean res = super.equals(obj);
        if (!res) {
            return false;
        }

        SubtitleTrack that = (SubtitleTrack) obj;
        return forced == that.forced &&
                Util.areEqual(language, that.language) &&
                Util.areEqual(originalLanguage, that.originalLanguage) &&
                Util.areEqual(mimeType, that.mimeType) &&
                Util.areEqual(name, that.name) &&
                Util.areEqual(id, that.id) &&
                Util.areEqual(url, that.url) &&
                index2 == that.index2;
    }

    @Nullable
    public Format getFormat() {
        return format;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public String getLabel() {
        // Order: a non-empty format.label, then a non-empty name, then the display name of language,
        // then "Unknown". Unlike AudioTrack, there is no fallback to codecs.
        if (format != null && format.label != null && !format.label.isEmpty()) {
            return format.label;
        } else if (name != null && !name.isEmpty()) {
            return name;
        } else if (language != null) {

            Locale trackLocale = LanguageUtils.toLocale(language);
            // Without a locale, the language is named in the JVM default locale.
            if (locale == null) {
                return trackLocale.getDisplayLanguage();
            } else {
                return trackLocale.getDisplayLanguage(locale);
            }
        } else {
            return "Unknown";
        }
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getOriginalLanguage() {
        return originalLanguage;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public boolean isForced() {
        return forced;
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, so tracks that are equal here hash alike
        // whenever their Track parts hash alike.
        int result = super.hashCode();
        result = 31 * result + Boolean.valueOf(forced).hashCode();
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (originalLanguage != null ? originalLanguage.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + Integer.valueOf(index2).hashCode();
        return result;
    }

    /**
     * The id of the track group the subtitle track belongs to.
     */
    @Nullable
    public String groupData;

    public void setGroupData(@Nullable String groupData) {
        this.groupData = groupData;
    }

    public void setIndex2(int index) {
        this.index2 = index;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(@Nullable String language) {
        this.language = language;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void setOriginalLanguage(@Nullable String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
