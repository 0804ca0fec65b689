/*
 * Text view that swaps its typeface for one of four asset fonts according to the textStyle
 * attribute written in the layout. Both constructors skip this in the layout editor. Otherwise
 * applyCustomFont reads the style, and selectTypeface fetches the matching font through FontCache,
 * which loads each file once.
 */
package com.quatefen.tv.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DreiFontTextView extends AppCompatTextView {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public DreiFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // We don't need to set custom fonts in the Layout editor
        if (this.isInEditMode()) {
            return;
        }

        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        // Reads only android:textStyle set directly on the AttributeSet, defaulting to NORMAL; a
        // textStyle that comes from a style resource or theme is not seen here.
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        Typeface customFont = selectTypeface(context, textStyle);
        // FontCache returns null when an asset cannot be loaded, and that null is passed straight
        // to setTypeface.
        setTypeface(customFont);
    }

    private Typeface selectTypeface(Context context, int textStyle) {
        switch (textStyle) {
            case Typeface.BOLD: // bold
                return FontCache.getTypeface("fonts/HelveticaNeueLTPro-Bd.otf", context);

            case Typeface.ITALIC: // italic
                return FontCache.getTypeface("fonts/HelveticaNeueLTPro-It.otf", context);

            case Typeface.BOLD_ITALIC: // bold italic
                return FontCache.getTypeface("fonts/HelveticaNeueLTPro-Bd-It.otf", context);

            case Typeface.NORMAL: // regular
            default:
                return FontCache.getTypeface("fonts/HelveticaNeueLTPro-Roman.otf", context);
        }
    }

    public DreiFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // We don't need to set custom fonts in the Layout editor
        if (this.isInEditMode()) {
            return;
        }

        applyCustomFont(context, attrs);
    }
}
