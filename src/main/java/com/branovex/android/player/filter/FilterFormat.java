/*
 * Holds one candidate format with its index, whether it comes from ads, and a bit set of flags
 * that track filters OR into it. A format with any flag set has been marked by at least one
 * filter.
 */
package com.branovex.android.player.filter;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;

/**
 * Wraps an ExoPlayer format together with the flags that the track filters set on it.
 */
public final class FilterFormat {

    @NonNull
    public final Format format;
    public int flags;
    public final int index;
    public final boolean isAds;

    /**
     * Flags start at 0, meaning no filter has marked the format yet.
     */
    public FilterFormat(@NonNull Format format, int index, @NonNull Format[] allFormats, boolean isAds) {
        this.format = format;
        this.flags = 0;
        this.index = index;
        this.isAds = isAds;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean isAds() {
        return this.isAds;
    }

    public boolean hasFlags() {
        return flags != 0;
    }

    /**
     * OR-ing makes adding the same flag twice harmless and keeps the flags set by earlier filters.
     */
    public void addFlag(int flag) {
        this.flags |= flag;
    }

    @NonNull
    public Format getFormat() {
        return format;
    }

}
