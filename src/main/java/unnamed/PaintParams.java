/*
 * A plain mutable holder for a Paint, a stroke width, and an integer width and height. The second
 * constructor ignores its argument.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintParams {

   public Paint paint;
   public float strokeWidth;

   public int width;

   public int height;

   public PaintParams() {
   }

   public PaintParams(PaintParamsAccess ignored) {
      this();
   }
}
