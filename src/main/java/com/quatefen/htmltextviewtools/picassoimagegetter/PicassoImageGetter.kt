/*
 * Image getter for HTML text. getDrawable returns an empty placeholder at once and starts an
 * asynchronous Picasso load into it. When a bitmap or an error drawable arrives, the placeholder
 * adopts it and sizes itself to the image. It then asks the TextView to lay out again. The
 * placeholder is an inner class and reaches the outer textView.
 */
package com.quatefen.htmltextviewtools.picassoimagegetter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class PicassoImageGetter(target: TextView) : Html.ImageGetter {
    private var textView: TextView? = target

    /**
     * The placeholder starts with empty bounds, so it takes no space in the text until loading
     * finishes.
     */
    override fun getDrawable(source: String): Drawable {
        val placeHolder = BitmapDrawablePlaceHolder()
        Picasso.get()
                .load(source)
                .into(placeHolder)
        return placeHolder
    }

    @SuppressWarnings("deprecation")
    inner class BitmapDrawablePlaceHolder : BitmapDrawable(), Target {
        private var drawable: Drawable? = null

        /**
         * Nothing is drawn until a drawable has been set.
         */
        override fun draw(canvas: Canvas) {
            if (drawable != null) {
                drawable!!.draw(canvas)
            }
        }

        /**
         * With a null error drawable, the placeholder stays empty.
         */
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            if (errorDrawable != null)
                setDrawable(errorDrawable)
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // Do nothing
        }

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            // Resources come from the TextView's application context, so the bitmap gets the
            // display's density.
            val drawable = BitmapDrawable(textView!!.context.applicationContext.resources, bitmap)
            setDrawable(drawable)
        }

        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
            // The image and the placeholder both get the intrinsic size; a 120×80 image gives
            // bounds (0,0,120,80).
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            // Relayout makes the text re-measure around the new size.
            textView?.requestLayout()
        }
    }
}
