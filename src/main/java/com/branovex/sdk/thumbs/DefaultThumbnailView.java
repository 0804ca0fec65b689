/*
 * Draws a single preview frame inside a box chosen by a caller-supplied Callback. showAt stores
 * the Callback and asks the ThumbnailProvider for a frame. The provider answers through
 * providerCallback, which records the bitmap, position and duration and calls invalidate. onDraw
 * then clears an offscreen buffer the size of the view, asks the Callback for the box, shrinks the
 * image to keep its aspect ratio, adds a rounded border, and copies the buffer to the screen. A
 * provider must be set with setThumbnailProvider before showAt does anything.
 */
package com.branovex.sdk.thumbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.branovex.sdk.R;
import com.branovex.utils.Log;

/**
 * A drop-in view for showing a preview frame.
 */
public class DefaultThumbnailView extends View {

    /**
     * Position and duration of the last delivered frame; they are copied into thumbnailInfo on
     * each draw.
     */
    public long position, duration;
    public Bitmap thumbnail;

    // the thumbnail box
    public final Rect box = new Rect();

    /**
     * Reused on every draw to pass frame size and timing to Callback.getThumbnailRect without
     * allocating.
     */
    public final ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
    /**
     * Offscreen bitmap matching the view size. The canvas field draws into it, and ensureBuffer
     * replaces both together.
     */
    public Bitmap buffer;
    public Canvas canvas;
    @Nullable
    public Paint borderPaint;
    public Rect destRect = new Rect();
    public RectF destRectF = new RectF();
    public Callback callback;
    /**
     * True when isTablet reports a diagonal under 6.5 inches; it is passed to the Callback as its
     * fillScreen argument.
     */
    public boolean phoneLayout = false;

    /**
     * Runs whenever the provider delivers a frame. A null bitmap leaves onDraw nothing to draw, so
     * the box disappears on the next frame.
     */
    public ThumbnailProvider.Callback providerCallback = new ThumbnailProvider.Callback() {
        @Override
        public void onThumbnailReady(long position, long duration, @Nullable Bitmap bitmap) {
            DefaultThumbnailView.this.position = position;
            DefaultThumbnailView.this.duration = duration;
            DefaultThumbnailView.this.thumbnail = bitmap;
            invalidate();
        }
    };
    @Nullable
    public ThumbnailProvider provider;

    public DefaultThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public DefaultThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundResource(R.color.cl_transparent);
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Ensures the framework calls onDraw for this view.
        setWillNotDraw(false);
        this.phoneLayout = !isTablet(context);

        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(10);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public static boolean isTablet(Context context) {
        // Compute screen size
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts pixels to inches using dots per inch. For example, 1080x1920 px at 420 dpi
        // gives about 2.57 x 4.57 inches, a diagonal near 5.2 inches, so the device counts as a
        // phone.
        float screenWidth  = dm.widthPixels / dm.xdpi;
        float screenHeight = dm.heightPixels / dm.ydpi;
        double size = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);

        // Tablet devices should have a screen size of at least 6.5 inches
        return size >= 6.5;
    }

    public void show(long positionUs, Callback callback) {
        showAt(positionUs, callback, 0);
    }

    /**
     * hints is forwarded untouched to the provider. Without a provider the call only logs, and the
     * previous callback stays in place.
     */
    public void showAt(long positionUs, Callback callback, int hints) {
        if (provider == null) {
            Log.warn("ThumbnailRenderer", "show() called but no ThumbnailProvider is set.");
            return;
        }
        this.callback = callback;
        // A negative position drops the callback, so the next onDraw paints only the cleared
        // buffer; the provider is still asked for that position.
        if (positionUs < 0) {
            clearCallback();
        } else {
            setVisibility(View.VISIBLE);
        }
        provider.request(positionUs, providerCallback, hints);
    }

    public void clearCallback() {
        callback = null;
        requestLayout();
    }

    /**
     * Reallocates only when the size changes, and recycles the old bitmap before the new one is
     * made.
     */
    public final void ensureBuffer(int width, int height) {
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            if (buffer != null) {
                buffer.recycle();
            }
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(buffer);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        ensureBuffer(width, height);

        // Clears what the previous frame left, since the buffer is reused across draws.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (thumbnail != null && callback != null) {
            thumbnailInfo.width = thumbnail.getWidth();
            thumbnailInfo.height = thumbnail.getHeight();
            thumbnailInfo.position = position;
            thumbnailInfo.duration = duration;

            if (thumbnailInfo.width != 0 && thumbnailInfo.height != 0) {
                this.callback.getThumbnailRect(box, thumbnailInfo, phoneLayout);
            } else {
                Log.warn("ThumbnailRenderer", "Can't draw thumbnail with dimensions " + thumbnailInfo.width + "x" + thumbnailInfo.height);
                // Returning here skips the final copy, so the view shows nothing this frame.
                return;
            }

            int w = box.width();
            int h = box.height();
            if (w == 0 || h == 0) {
                // Thumbnail is too small
                Log.warn("ThumbnailRenderer", "Can't draw thumbnail on rect with dimensions " + w + "x" + h);
                return;
            }

            // Compares the image and box aspect ratios. For a 160x90 image in a 200x200 box, a1 is
            // about 1.78 and a2 is 1, so aD is about 0.78 and the height shrinks to 200 / 1.78 =
            // 112. In a 400x100 box, aD is about -0.56 and the width shrinks to 100 * 1.78 = 177.
            float a1 = (float) thumbnailInfo.width / thumbnailInfo.height;
            float a2 = (float)w / h;


            if (a1 > 0) {
                float aD = a1 / a2 - 1;

                // Differences within one percent are ignored, and the image is stretched to fill
                // the full box.
                if (Math.abs(aD) > 0.01f) {
                    if (aD > 0) {
                        // video > rect

                        h = (int) (w / a1);
                    } else {
                        // rect > video
                        w = (int) (h * a1);
                    }
                }
                // The image keeps the box's top-left corner, so any shrink leaves empty space on
                // the right or bottom.
                destRect.set(box.left, box.top, box.left + w, box.top + h);
                this.canvas.drawBitmap(thumbnail, null, destRect, null);
                if (borderPaint != null) {
                    // The border outlines the whole box rather than the shrunk image.
                    destRectF.set(box.left, box.top, box.right, box.bottom);
                    this.canvas.drawRoundRect(destRectF, 10, 10, borderPaint);
                }
            }
        }
        // Uses the framework canvas passed to onDraw, not the canvas field that targets the
        // buffer.
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    public static final class ThumbnailInfo {
        public int width;
        public int height;
        public long position;
        public long duration;
    }

    public interface Callback {
        /**
         * Fills thumbnailRect in view coordinates. A zero-width or zero-height result cancels the
         * draw.
         */
        void getThumbnailRect(Rect thumbnailRect, ThumbnailInfo thumbnails, boolean fillScreen);
    }

    public void setBorderPaint(@Nullable Paint borderPaint) {
        this.borderPaint = borderPaint;
    }

    public void setThumbnailProvider(@Nullable ThumbnailProvider provider) {
        this.provider = provider;
    }
}
