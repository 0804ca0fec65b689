// Stand-in for ExoPlayer's ui.AspectRatioFrameLayout (the modified ExoPlayer 2.x the tree is
// written against): a FrameLayout that keeps its content at the width:height ratio it is given,
// shrinking the width or the height to fit the space it gets.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public final class AspectRatioFrameLayout extends FrameLayout {

  /** Deformations up to this fraction are left as they are. */
  private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

  private float videoAspectRatio;

  public AspectRatioFrameLayout(Context context) {
    this(context, null);
  }

  public AspectRatioFrameLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAspectRatio(float widthHeightRatio) {
    if (videoAspectRatio != widthHeightRatio) {
      videoAspectRatio = widthHeightRatio;
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    if (videoAspectRatio <= 0 || width == 0 || height == 0) {
      return;
    }
    float aspectDeformation = videoAspectRatio / ((float) width / height) - 1;
    if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
      return;
    }
    if (aspectDeformation > 0) {
      height = (int) (width / videoAspectRatio);
    } else {
      width = (int) (height * videoAspectRatio);
    }
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }
}
