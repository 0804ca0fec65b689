// Stand-in for ExoPlayer's ui.DefaultTimeBar (the modified ExoPlayer 2.x the tree is written
// against): a time bar drawn as a bar with its played and buffered parts and a round playhead;
// the user scrubs with touch or with the d-pad (left/right move by a twentieth of the duration,
// centre/enter stops). The app draws between the bar and the playhead through the private drawTimeBar,
// drawPlayhead and progressBar, so they keep these names.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Draws a bar with its buffered and played parts and a round playhead, and turns touches and d-pad
 * presses into scrub events for its listeners.
 */
public class DefaultTimeBar extends View implements TimeBar {

  private static final int BAR_HEIGHT_DP = 4;
  private static final int PLAYHEAD_RADIUS_DP = 6;
  private static final int KEY_STEPS = 20;

  private final Rect progressBar = new Rect();
  private final Rect playedBar = new Rect();
  private final Rect bufferedBar = new Rect();
  private final Paint unplayedPaint = new Paint();
  private final Paint playedPaint = new Paint();
  private final Paint bufferedPaint = new Paint();
  private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
  private final int barHeight;
  private final int playheadRadius;

  private long duration;
  private long position;
  private long bufferedPosition;
  private boolean scrubbing;
  private long scrubPosition;

  public DefaultTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    float density = context.getResources().getDisplayMetrics().density;
    barHeight = (int) (BAR_HEIGHT_DP * density);
    playheadRadius = (int) (PLAYHEAD_RADIUS_DP * density);
    // The colours and sizes are fixed here, and the styled attributes are not read, whereas
    // ExoPlayer's DefaultTimeBar takes them from its layout attributes.
    unplayedPaint.setColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF));
    playedPaint.setColor(Color.WHITE);
    bufferedPaint.setColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
    playheadPaint.setColor(Color.WHITE);
    setFocusable(true);
  }

  @Override
  public void addListener(OnScrubListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(OnScrubListener listener) {
    listeners.remove(listener);
  }

  @Override
  public void setPosition(long position) {
    this.position = position;
    invalidate();
  }

  /** The end of the buffered part, drawn between the played and the unplayed part. */
  public void setBufferedPosition(long bufferedPosition) {
    this.bufferedPosition = bufferedPosition;
    invalidate();
  }

  @Override
  public void setDuration(long duration) {
    this.duration = duration;
    if (scrubbing && duration <= 0) {
      stopScrubbing(true);
    }
    invalidate();
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    int top = (height - barHeight) / 2;
    progressBar.set(getPaddingLeft() + playheadRadius, top,
        width - getPaddingRight() - playheadRadius, top + barHeight);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();
    drawTimeBar(canvas);
    drawPlayhead(canvas);
    canvas.restore();
  }

  private void drawTimeBar(Canvas canvas) {
    canvas.drawRect(progressBar, unplayedPaint);
    bufferedBar.set(progressBar.left, progressBar.top, barX(bufferedPosition), progressBar.bottom);
    canvas.drawRect(bufferedBar, bufferedPaint);
    playedBar.set(progressBar.left, progressBar.top, playheadX(), progressBar.bottom);
    canvas.drawRect(playedBar, playedPaint);
  }

  private void drawPlayhead(Canvas canvas) {
    if (duration > 0) {
      canvas.drawCircle(playheadX(), progressBar.centerY(), playheadRadius, playheadPaint);
    }
  }

  private int playheadX() {
    return barX(scrubbing ? scrubPosition : position);
  }

  private int barX(long shown) {
    if (duration <= 0) {
      return progressBar.left;
    }
    long clamped = Math.max(0, Math.min(shown, duration));
    return progressBar.left + (int) (progressBar.width() * clamped / duration);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || duration <= 0) {
      return false;
    }
    long touched = positionAt(event.getX());
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startScrubbing(touched);
        return true;
      case MotionEvent.ACTION_MOVE:
        if (scrubbing) {
          moveScrubbing(touched);
          return true;
        }
        return false;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scrubbing) {
          stopScrubbing(event.getAction() == MotionEvent.ACTION_CANCEL);
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (isEnabled() && duration > 0) {
      long step = duration / KEY_STEPS;
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          long from = scrubbing ? scrubPosition : position;
          long to = from + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -step : step);
          // ExoPlayer ends d-pad scrubbing by itself after a short pause; this stub keeps
          // scrubbing until centre or enter is pressed, the duration drops to zero or below, or a
          // touch ends it.
          if (!scrubbing) {
            startScrubbing(from);
          }
          moveScrubbing(to);
          return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
          if (scrubbing) {
            stopScrubbing(false);
            return true;
          }
          break;
        default:
          break;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private long positionAt(float x) {
    float fraction = (x - progressBar.left) / Math.max(1, progressBar.width());
    return (long) (Math.max(0f, Math.min(1f, fraction)) * duration);
  }

  private void startScrubbing(long at) {
    scrubbing = true;
    // the finger scrubs the bar, not a pager or sheet around it
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    scrubPosition = Math.max(0, Math.min(at, duration));
    for (OnScrubListener listener : listeners) {
      listener.onScrubStart(this, scrubPosition);
    }
    invalidate();
  }

  private void moveScrubbing(long to) {
    scrubPosition = Math.max(0, Math.min(to, duration));
    for (OnScrubListener listener : listeners) {
      listener.onScrubMove(this, scrubPosition);
    }
    invalidate();
  }

  private void stopScrubbing(boolean canceled) {
    scrubbing = false;
    for (OnScrubListener listener : listeners) {
      listener.onScrubStop(this, scrubPosition, canceled);
    }
    invalidate();
  }
}
