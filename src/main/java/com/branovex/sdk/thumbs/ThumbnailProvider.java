/*
 * Contract by which a caller requests a frame for a playback position and receives it, possibly
 * null, through Callback.
 */
package com.branovex.sdk.thumbs;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Supplies thumbnails for playback positions.
 */
public interface ThumbnailProvider {
    void request(long positionUs, Callback callback, int hints);

    interface Callback {
        void onThumbnailReady(long position, long duration, @Nullable Bitmap bitmap);
    }
}
