/*
 * Holds one advertisement as public mutable fields: its start and duration in microseconds, its
 * type, title, click URL, size, and media and icon URIs. Ads compare by value, and equals and
 * hashCode cover the same nine fields, so ads with identical fields are equal and hash alike.
 */
package com.branovex.android.adverts;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Util;

/**
 * Base class describing a single advertisement
 */
@SuppressWarnings("WeakerAccess")
public class Ad {
    /**
     * Start position of the ad in microseconds, unset ({@link C#TIME_UNSET}) by default.
     */
    public long startPositionUs = C.TIME_UNSET;
    /**
     * Duration of the ad in microseconds, unset ({@link C#TIME_UNSET}) by default.
     */
    public long durationUs = C.TIME_UNSET;
    /**
     * Type of the ad.
     */
    public int type;
    public @Nullable String title;
    public @Nullable String clickUrl;
    public int width;
    public int height;
    public @Nullable Uri mediaUri;
    public @Nullable Uri iconUri;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance is never equal to a plain Ad, even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        Ad ad = (Ad) o;

        // Util.areEqual treats two nulls as equal, so unset title, click URL or URIs still match.
        return type == ad.type
                && startPositionUs == ad.startPositionUs
                && durationUs == ad.durationUs
                && Util.areEqual(title, ad.title)
                && Util.areEqual(clickUrl, ad.clickUrl)
                && width == ad.width
                && height == ad.height
                && Util.areEqual(mediaUri, ad.mediaUri)
                && Util.areEqual(iconUri, ad.iconUri);

    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + Integer.valueOf(type).hashCode();
        // The long positions are hashed through their double value. Equal longs give equal
        // doubles, so the hash stays consistent with equals, and TIME_UNSET hashes like any other
        // value.
        result = 31 * result + Double.valueOf(startPositionUs).hashCode();
        result = 31 * result + Double.valueOf(durationUs).hashCode();
        // A null field contributes 0 to the running hash.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (clickUrl != null ? clickUrl.hashCode() : 0);
        result = 31 * result + Integer.valueOf(width).hashCode();
        result = 31 * result + Integer.valueOf(height).hashCode();
        result = 31 * result + (mediaUri != null ? mediaUri.hashCode() : 0);
        result = 31 * result + (iconUri != null ? iconUri.hashCode() : 0);
        return result;
    }
}
