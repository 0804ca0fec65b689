/*
 * Runs on the main thread to pass a decoded bitmap to the request's callback, together with the
 * requested position and the startTime of the entry actually used.
 */
package com.branovex.sdk.thumbs;

import android.graphics.Bitmap;

//This is called on the main thread.
public class ThumbnailPostTask implements Runnable {
    public final Bitmap bitmap;
    public final long position;
    public final ThumbnailDecodeTask decodeTask;

    public ThumbnailPostTask(ThumbnailDecodeTask decodeTask, long position, Bitmap bitmap) {
        this.decodeTask = decodeTask;
        this.position = position;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        decodeTask.callback.onThumbnailReady(decodeTask.position, position, bitmap);
    }
}
