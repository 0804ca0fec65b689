/*
 * Decodes one thumbnail on the provider executor. It looks up the entry for the requested position
 * and mode, decodes its bytes into a Bitmap and, unless interrupted or disposed, posts a
 * ThumbnailPostTask to the controller's main handler.
 */
package com.branovex.sdk.thumbs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

//This gets called outside of the main thread to decode images
public class ThumbnailDecodeTask implements Runnable {
    public final ThumbnailProvider.Callback callback;
    public final long position;
    public final int mode;
    public final BifThumbnailProvider provider;

    public ThumbnailDecodeTask(BifThumbnailProvider provider, long position, int mode, ThumbnailProvider.Callback callback) {
        this.provider = provider;
        this.position = position;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        BifThumbnailProvider.BifEntry bifEntry;

        synchronized (provider.indexLock) {
            // index is non-null here because request submits this task only after seeing it. The
            // locks are taken in the order indexLock, then the index lock, as elsewhere.
            bifEntry = provider.index.findEntry(position, mode, true);
        }
        if (bifEntry != null) {
            final long ts = bifEntry.startTime;
            final byte[] bytes = bifEntry.data;
            // decodeByteArray returns null for bytes it can't decode, and that null is still
            // posted.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);


            if (!Thread.interrupted() && !provider.disposed.get()) {
                provider.controller.getMainHandler().post(new ThumbnailPostTask(this, ts, bitmap));
            }

        }
    }
}
