/*
 * Stores caption appearance settings as final fields, set once either by the positional
 * constructor or by reading a Parcel. Builder starts from the static DEFAULT_* values, lets
 * callers set its public fields, and get() copies them into a new instance. equals and hashCode
 * cover every field, so two styles built from the same values match as map keys. writeToParcel and
 * the Parcel constructor share one field order, which differs from the main constructor's order,
 * and CREATOR connects the Parcel constructor to Android's Parcelable unmarshalling.
 */
package com.branovex.android.subtitles;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Maintains a user defined caption style without any connection to a player view UI or system.
 *
 * @see SubtitlesStyleObserver contract for responding to changes of this style.
 */
public class SubtitlesStyle implements Parcelable {
    /**
     * The DEFAULT_* values are static but not final, so reassigning one changes only Builders
     * created afterwards; fields without an initializer start at zero or false.
     */
    public static int DEFAULT_FOREGROUND_COLOR = -1;
    public static int DEFAULT_BACKGROUND_COLOR;
    public static int DEFAULT_WINDOW_COLOR;
    public static int DEFAULT_EDGE_COLOR;
    public static int DEFAULT_OUTLINE_WIDTH;
    public static int DEFAULT_SHADOW_RADIUS = 2;
    public static int DEFAULT_SHADOW_OFFSET;
    public static int DEFAULT_EDGE_TYPE;
    public static float DEFAULT_TEXT_SCALE = 1f;
    @NonNull
    public static Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    public static int DEFAULT_MARGIN_LEFT;
    public static int DEFAULT_MARGIN_TOP;
    public static int DEFAULT_MARGIN_RIGHT;
    public static int DEFAULT_MARGIN_BOTTOM;
    public static boolean DEFAULT_AUTO_SCALE;
    /**
     * Android looks up this public static CREATOR field when unmarshalling, so its name and type
     * must stay as they are; it is assigned in the static block further down.
     */
    public static final Creator<SubtitlesStyle> CREATOR;

    /**
     * Colors and sizes are stored exactly as passed; nothing in this class checks their ranges or
     * units.
     */
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeColor;
    public final int outlineWidth;
    public final int shadowRadius;
    public final int shadowOffset;
    /**
     * Describes what kind of edge effects should be rendered.
     */
    @EdgeType
    public final int edgeType;
    /**
     * Neither constructor checks this for null, and equals, hashCode and writeToParcel all call
     * methods on it, so a null value makes them throw NullPointerException.
     */
    @NonNull public final Typeface typeface;

    public final float textScale;
    public final int textSize;

    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final boolean overline;
    public final boolean smallCaps;
    public final boolean allCaps;
    public final boolean strikeThrough;
    public final boolean shadow;
    public final boolean inverted;
    public final boolean hidden;



    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    public final boolean autoScale;
    public final int lineSpacing;

    /**
     * Arguments are positional and do not follow field order: allCaps comes after strikeThrough
     * and shadow, not after smallCaps, so swapping adjacent booleans compiles silently but sets
     * the wrong flag; Builder.get() calls this in the matching order.
     */
    public SubtitlesStyle(int foregroundColor, int backgroundColor, int windowColor, int edgeColor, int outlineWidth, int shadowRadius, int shadowOffset, int edgeType, @NonNull Typeface typeface, float textScale, int textSize, boolean bold, boolean italic, boolean underline, boolean overline, boolean smallCaps, boolean strikeThrough, boolean shadow, boolean allCaps, boolean inverted, boolean hidden, int marginLeft, int marginTop, int marginRight, int marginBottom, boolean autoScale, int lineSpacing) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeColor = edgeColor;
        this.outlineWidth = outlineWidth;
        this.shadowRadius = shadowRadius;
        this.shadowOffset = shadowOffset;
        this.edgeType = edgeType;
        this.typeface = typeface;
        this.textScale = textScale;
        this.textSize = textSize;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.overline = overline;
        this.smallCaps = smallCaps;
        this.allCaps = allCaps;
        this.strikeThrough = strikeThrough;
        this.shadow = shadow;
        this.inverted = inverted;
        this.hidden = hidden;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.autoScale = autoScale;
        this.lineSpacing = lineSpacing;
    }

    /**
     * Returns true only for an object of exactly this runtime class whose 27 fields all match, so
     * an instance of a subclass never equals a plain SubtitlesStyle.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SubtitlesStyle that = (SubtitlesStyle)o;
            // Fields are compared one by one and the method returns false at the first mismatch;
            // the order affects only how soon it returns, not the result.
            if (this.foregroundColor != that.foregroundColor) {
                return false;
            } else if (this.backgroundColor != that.backgroundColor) {
                return false;
            } else if (this.windowColor != that.windowColor) {
                return false;
            } else if (this.edgeColor != that.edgeColor) {
                return false;
            } else if (this.outlineWidth != that.outlineWidth) {
                return false;
            } else if (this.edgeType != that.edgeType) {
                return false;
            } else if (this.shadowRadius != that.shadowRadius) {
                return false;
            } else if (this.shadowOffset != that.shadowOffset) {
                return false;
            } else if (Float.compare(that.textScale, this.textScale) != 0) {
                return false;
            } else if (this.textSize != that.textSize) {
                return false;
            } else if (this.bold != that.bold) {
                return false;
            } else if (this.italic != that.italic) {
                return false;
            } else if (this.underline != that.underline) {
                return false;
            } else if (this.overline != that.overline) {
                return false;
            } else if (this.smallCaps != that.smallCaps) {
                return false;
            } else if (this.allCaps != that.allCaps) {
                return false;
            } else if (this.strikeThrough != that.strikeThrough) {
                return false;
            } else if (this.shadow != that.shadow) {
                return false;
            } else if (this.inverted != that.inverted) {
                return false;
            } else if (this.hidden != that.hidden) {
                return false;
            } else if (this.marginLeft != that.marginLeft) {
                return false;
            } else if (this.marginTop != that.marginTop) {
                return false;
            } else if (this.marginRight != that.marginRight) {
                return false;
            } else if (this.marginBottom != that.marginBottom) {
                return false;
            } else if (this.lineSpacing != that.lineSpacing) {
                return false;
            } else if (this.autoScale != that.autoScale) {
                return false;
            } else {
                // Typeface equality is left to Typeface.equals and is checked only after every
                // primitive field has matched.
                return this.typeface.equals(that.typeface);
            }
        } else {
            return false;
        }
    }

    /**
     * Folds the same fields that equals compares into one int by multiplying by 31 and adding, so
     * equal styles always share a hash; int overflow just wraps around.
     */
    @Override
    public int hashCode() {
        int result = this.foregroundColor;
        result = 31 * result + this.backgroundColor;
        result = 31 * result + this.windowColor;
        result = 31 * result + this.edgeColor;
        result = 31 * result + this.outlineWidth;
        result = 31 * result + this.edgeType;
        result = 31 * result + this.shadowRadius;
        result = 31 * result + this.shadowOffset;
        result = 31 * result + this.typeface.hashCode();
        // 0.0f and -0.0f both contribute 0 here because != treats them as equal, while equals
        // tells them apart, which is allowed since unequal objects may share a hash; for textScale
        // 1f the term is Float.floatToIntBits(1f) = 1065353216.
        result = 31 * result + (this.textScale != 0.0F ? Float.floatToIntBits(this.textScale) : 0);
        result = 31 * result + this.textSize;
        result = 31 * result + (this.bold ? 1 : 0);
        result = 31 * result + (this.italic ? 1 : 0);
        result = 31 * result + (this.underline ? 1 : 0);
        result = 31 * result + (this.overline ? 1 : 0);
        result = 31 * result + (this.smallCaps ? 1 : 0);
        result = 31 * result + (this.allCaps ? 1 : 0);
        result = 31 * result + (this.strikeThrough ? 1 : 0);
        result = 31 * result + (this.shadow ? 1 : 0);
        result = 31 * result + (this.inverted ? 1 : 0);
        result = 31 * result + (this.hidden ? 1 : 0);
        result = 31 * result + this.marginLeft;
        result = 31 * result + this.marginTop;
        result = 31 * result + this.marginRight;
        result = 31 * result + this.marginBottom;
        result = 31 * result + this.lineSpacing;
        result = 31 * result + (this.autoScale ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: edgeType follows outlineWidth,
     * and lineSpacing comes before autoScale. Adding, removing or reordering a write without the
     * same change to the reads shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.foregroundColor);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.windowColor);
        dest.writeInt(this.edgeColor);
        dest.writeInt(this.outlineWidth);
        dest.writeInt(this.edgeType);
        dest.writeInt(this.shadowRadius);
        dest.writeInt(this.shadowOffset);
        // Only the typeface's style int (normal, bold, italic or both) is written, not its family,
        // so the reader rebuilds a typeface from that style alone.
        dest.writeInt(this.typeface.getStyle());
        dest.writeFloat(this.textScale);
        dest.writeInt(this.textSize);
        // Each boolean takes one byte: 1 for true, 0 for false.
        dest.writeByte((byte)(this.bold ? 1 : 0));
        dest.writeByte((byte)(this.italic ? 1 : 0));
        dest.writeByte((byte)(this.underline ? 1 : 0));
        dest.writeByte((byte)(this.overline ? 1 : 0));
        dest.writeByte((byte)(this.smallCaps ? 1 : 0));
        dest.writeByte((byte)(this.allCaps ? 1 : 0));
        dest.writeByte((byte)(this.strikeThrough ? 1 : 0));
        dest.writeByte((byte)(this.shadow ? 1 : 0));
        dest.writeByte((byte)(this.inverted ? 1 : 0));
        dest.writeByte((byte)(this.hidden ? 1 : 0));
        dest.writeInt(this.marginLeft);
        dest.writeInt(this.marginTop);
        dest.writeInt(this.marginRight);
        dest.writeInt(this.marginBottom);
        dest.writeInt(this.lineSpacing);
        dest.writeByte((byte)(this.autoScale ? 1 : 0));
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; Android reaches this constructor
     * through CREATOR.createFromParcel.
     */
    public SubtitlesStyle(Parcel in) {
        this.foregroundColor = in.readInt();
        this.backgroundColor = in.readInt();
        this.windowColor = in.readInt();
        this.edgeColor = in.readInt();
        this.outlineWidth = in.readInt();
        this.edgeType = in.readInt();
        this.shadowRadius = in.readInt();
        this.shadowOffset = in.readInt();
        // Typeface.create with a null family applies the stored style to the default family, e.g.
        // a stored 1 (Typeface.BOLD) gives the default bold typeface.
        this.typeface = Typeface.create((Typeface)null, in.readInt());
        this.textScale = in.readFloat();
        this.textSize = in.readInt();
        // Any nonzero byte reads back as true.
        this.bold = in.readByte() != 0;
        this.italic = in.readByte() != 0;
        this.underline = in.readByte() != 0;
        this.overline = in.readByte() != 0;
        this.smallCaps = in.readByte() != 0;
        this.allCaps = in.readByte() != 0;
        this.strikeThrough = in.readByte() != 0;
        this.shadow = in.readByte() != 0;
        this.inverted = in.readByte() != 0;
        this.hidden = in.readByte() != 0;
        this.marginLeft = in.readInt();
        this.marginTop = in.readInt();
        this.marginRight = in.readInt();
        this.marginBottom = in.readInt();
        this.lineSpacing = in.readInt();
        this.autoScale = in.readByte() != 0;
    }

    static {
        // newArray only allocates an array of nulls of the requested size, and each element is
        // built by createFromParcel through the Parcel constructor.
        CREATOR = new Creator<SubtitlesStyle>() {
            @Override
            public SubtitlesStyle createFromParcel(Parcel source) {
                return new SubtitlesStyle(source);
            }

            @Override
            public SubtitlesStyle[] newArray(int size) {
                return new SubtitlesStyle[size];
            }
        };
    }

    /**
     * Mutable builder with public fields that callers set directly before calling get(); one
     * Builder can produce many styles, each a snapshot of its fields at the time of that call.
     */
    public static class Builder  {
        public int foregroundColor;
        public int backgroundColor;
        public int windowColor;
        public int edgeColor;
        public int outlineWidth;
        public int shadowRadius;
        public int shadowOffset;
        @EdgeType
        public int edgeType;
        @NonNull public Typeface typeface;
        public float textScale;
        public int textSize;

        public boolean bold;
        public boolean italic;
        public boolean underline;
        public boolean overline;
        public boolean smallCaps;
        public boolean allCaps;
        public boolean strikeThrough;
        public boolean shadow;
        public boolean inverted;
        public boolean hidden;

        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;

        public boolean autoScale;
        /**
         * lineSpacing, textSize and the ten text flags have no DEFAULT_* constant and start at 0
         * or false.
         */
        public int lineSpacing = 0;

        /**
         * Copies the static defaults as they are now, so changing a DEFAULT_* value later has no
         * effect on this builder.
         */
        public Builder() {
            this.foregroundColor = SubtitlesStyle.DEFAULT_FOREGROUND_COLOR;
            this.backgroundColor = SubtitlesStyle.DEFAULT_BACKGROUND_COLOR;
            this.windowColor = SubtitlesStyle.DEFAULT_WINDOW_COLOR;
            this.edgeColor = SubtitlesStyle.DEFAULT_EDGE_COLOR;
            this.outlineWidth = SubtitlesStyle.DEFAULT_OUTLINE_WIDTH;
            this.shadowRadius = SubtitlesStyle.DEFAULT_SHADOW_RADIUS;
            this.shadowOffset = SubtitlesStyle.DEFAULT_SHADOW_OFFSET;
            this.edgeType = SubtitlesStyle.DEFAULT_EDGE_TYPE;
            // textScale starts at DEFAULT_TEXT_SCALE (1f unless reassigned), while textSize is not
            // set here and stays 0.
            this.textScale = SubtitlesStyle.DEFAULT_TEXT_SCALE;
            this.typeface = SubtitlesStyle.DEFAULT_TYPEFACE;
            this.marginLeft = SubtitlesStyle.DEFAULT_MARGIN_LEFT;
            this.marginTop = SubtitlesStyle.DEFAULT_MARGIN_TOP;
            this.marginRight = SubtitlesStyle.DEFAULT_MARGIN_RIGHT;
            this.marginBottom = SubtitlesStyle.DEFAULT_MARGIN_BOTTOM;
            this.autoScale = SubtitlesStyle.DEFAULT_AUTO_SCALE;
        }

        public SubtitlesStyle get() {
            // Passes fields in the constructor's parameter order (smallCaps, strikeThrough,
            // shadow, allCaps), not in field order, and no value is checked on the way.
            return new SubtitlesStyle(this.foregroundColor, this.backgroundColor, this.windowColor, this.edgeColor, this.outlineWidth, this.shadowRadius, this.shadowOffset, this.edgeType, this.typeface, this.textScale, this.textSize, this.bold, this.italic,this.underline, this.overline, this.smallCaps, this.strikeThrough, this.shadow, this.allCaps, this.inverted, this.hidden, this.marginLeft, this.marginTop, this.marginRight, this.marginBottom, this.autoScale, this.lineSpacing);
        }
    }

    /**
     * Source retention means the annotation leaves no trace in the compiled class, so it sets no
     * limit on edgeType values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EdgeType {}

    /**
     * Also source-retained, so it exists only in source and cannot be read through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageScalingMode {}
}
