/*
 * Shows one bitmap fitted to the view and lets the user pinch-zoom, pan, double-tap zoom and
 * single-tap to toggle full screen. Touch events feed a ScaleGestureDetector and a
 * GestureDetector, whose listeners change the shared scale factor and offsets. onTouchEvent then
 * applies panning, snaps the scale back into range when a finger lifts, and clamps the offsets
 * with checkOffset. onMeasure sizes the view to the scaled bitmap and onDraw draws it. setImage
 * scales the source bitmap to fit within the current bounds, so the bounds must be known before it
 * is called.
 */
package com.torbelix.android.media.viewer.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

@SuppressWarnings("WeakerAccess")
public class VaultImageView extends AppCompatImageView {

  /**
   * Zoom applied by a double tap from the unzoomed state; the tapped point stays under the finger.
   */
  private final float mDoubleTapScaleFactor = 4.0f;
  private final float mMinScaleFactor = 1.0f;
  private final float mMaxScaleFactor = 10.0f;
  /**
   * While pinching, the scale may range from 0.8 to 14; lifting a finger snaps it back into the 1
   * to 10 range.
   */
  private final float mMinToleranceScaleFactor = 0.8f;
  private final float mMaxToleranceScaleFactor = 14.0f;
  /**
   * Multiplier applied to the fitted bitmap size; 1 means the bitmap exactly fits the bounds set
   * by setImage.
   */
  private float mScaleFactor = 1.0f;

  /**
   * Viewport bounds, first taken from the real display size and then replaced by the measure spec
   * in onMeasure.
   */
  private int mMaxWidth;
  private int mMaxHeight;

  /**
   * Size of the scaled copy in mBitmap, which is its size at scale 1.
   */
  private int mBitmapWidth;
  private int mBitmapHeight;
  private Bitmap mBitmap;

  /**
   * Screen-pixel position of the bitmap's top-left corner; checkOffset keeps it between -(scaled
   * size minus viewport) and 0.
   */
  private float mOffsetX = 0.0f;
  private float mOffsetY = 0.0f;

  /**
   * Gesture focus from the previous touch event, used to turn focus movement into a pan delta.
   */
  private float mFocusX = 0.0f;
  private float mFocusY = 0.0f;

  /**
   * Bit flags in the checkOffset result, so both can be set at once.
   */
  private static final int OFFSET_X_CORRECTED = 1;
  private static final int OFFSET_Y_CORRECTED = 2;

  private Context mContext;

  private ScaleGestureDetector mScaleGestureDetector;
  private GestureDetector mGestureDetector;

  interface IFullScreen {
    void toggleViewMode(@NonNull Activity targetActivity);
  }
  private IFullScreen fullScreen;
  public void setToggleFullScreen(IFullScreen action) {
    this.fullScreen = action;
  }

  public VaultImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    mScaleGestureDetector = new ScaleGestureDetector(mContext, new ScaleListener());
    mGestureDetector = new GestureDetector(mContext, new GestureListener());

    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Point size = new Point();
    wm.getDefaultDisplay().getRealSize(size);
    mMaxWidth = size.x;
    mMaxHeight = size.y;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    // Both detectors see every event before the switch reads their focus and scale results.
    mScaleGestureDetector.onTouchEvent(event);
    mGestureDetector.onTouchEvent(event);


    int action = event.getActionMasked();

    switch (action) {
      case MotionEvent.ACTION_POINTER_UP: {
        float previousScaleFactor = mScaleFactor;

        // Prevent over scaling
        mScaleFactor = Math.max(mMinScaleFactor, Math.min(mMaxScaleFactor, mScaleFactor));
        mOffsetX -= mScaleGestureDetector.getFocusX();
        mOffsetX *= mScaleFactor / previousScaleFactor;
        mOffsetX += mScaleGestureDetector.getFocusX();

        mOffsetY -= mScaleGestureDetector.getFocusY();
        mOffsetY *= mScaleFactor / previousScaleFactor;
        mOffsetY += mScaleGestureDetector.getFocusY();
        break;
      }

      case MotionEvent.ACTION_MOVE: {
        // Pans by how far the focus moved since the previous event, so dragging with two fingers
        // also pans.
        mOffsetX += mScaleGestureDetector.getFocusX() - mFocusX;
        mOffsetY += mScaleGestureDetector.getFocusY() - mFocusY;
        break;
      }

      default:
        break;
    }

    // Stored after the switch so the next ACTION_MOVE measures movement from this event.
    mFocusX = mScaleGestureDetector.getFocusX();
    mFocusY = mScaleGestureDetector.getFocusY();

    checkOffset();
    invalidate();
    requestLayout();

    // Returning true keeps the whole gesture stream coming to this view.
    return true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
    mMaxHeight = MeasureSpec.getSize(heightMeasureSpec);

    // The measured size is the scaled bitmap, capped at the spec size; it is 0 by 0 before any
    // image is set.
    int width = Math.round(mBitmapWidth * mScaleFactor);
    int height = Math.round(mBitmapHeight * mScaleFactor);

    setMeasuredDimension(Math.min(mMaxWidth, width),
        Math.min(mMaxHeight, height));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (mBitmap == null) {return;}

    canvas.save();

    canvas.scale(mScaleFactor, mScaleFactor);
    // The offset is divided by the scale because translate runs in the already scaled coordinates,
    // so the final shift equals the offset in screen pixels.
    canvas.translate(mOffsetX / mScaleFactor, mOffsetY / mScaleFactor);
    canvas.drawBitmap(mBitmap, 0, 0, null);

    canvas.restore();
  }

  public void setImage(@NonNull Bitmap bitmap) {
    // The bitmap is fitted to the bounds keeping its aspect ratio; 2000x1000 in 1080x1920 gives
    // 1080x540, while 1000x3000 gives 3240 rows, too tall, so it becomes 640x1920.
    float scaleRatio = (float) bitmap.getHeight() / bitmap.getWidth();
    mBitmapWidth = mMaxWidth;
    mBitmapHeight = Math.round(mBitmapWidth * scaleRatio);
    if(mBitmapHeight > mMaxHeight) {
      mBitmapHeight = mMaxHeight;
      mBitmapWidth = Math.round(mBitmapHeight / scaleRatio);
    }

    // If the computed size isn't positive, the previous bitmap stays in place.
    if (mBitmapWidth > 0 && mBitmapHeight > 0) {
      mBitmap = Bitmap.createScaledBitmap(bitmap, mBitmapWidth, mBitmapHeight, false);
    }

    requestLayout();
    invalidate();
  }

  public Bitmap getImage() {
    return mBitmap;
  }

  public void releaseImage() {
    mBitmap = null;
  }


  private int checkOffset() {

    float tmpX = mOffsetX;
    float tmpY = mOffsetY;

    // If the scaled width fits, the image is pinned at 0; otherwise, for example, width 1080 at
    // scale 2 in 1080 pixels allows -1080 to 0.
    if (mScaleFactor * mBitmapWidth <= mMaxWidth) {
      mOffsetX = 0.0f;
    } else {
      mOffsetX = Math.min(mOffsetX, 0.0f);
      mOffsetX = Math.max(mOffsetX, (mScaleFactor * mBitmapWidth - mMaxWidth) * -1.0f);
    }

    if (mScaleFactor * mBitmapHeight <= mMaxHeight) {
      mOffsetY = 0.0f;
    } else {
      mOffsetY = Math.min(mOffsetY, 0.0f);
      mOffsetY = Math.max(mOffsetY, (mScaleFactor * mBitmapHeight - mMaxHeight) * -1.0f);
    }

    int status = 0;
    if (tmpX != mOffsetX) {
      status |= OFFSET_X_CORRECTED;
    }

    if (tmpY != mOffsetY) {
      status |= OFFSET_Y_CORRECTED;
    }

    return status;
  }

  private float getImageOffsetX(float scaleFactor) {
    // Half of the unused width at this scale, so a narrower image is centred; 0 when the image is
    // wider than the view.
    return Math.max((mMaxWidth - mBitmapWidth * scaleFactor) / 2.0f, 0.0f);
  }

  private float getImageOffsetY(float scaleFactor) {
    return Math.max((mMaxHeight - mBitmapHeight * scaleFactor) / 2.0f, 0.0f);
  }

  private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

      float previousScaleFactor = mScaleFactor;
      mScaleFactor *= detector.getScaleFactor();

      // Prevent over scaling
      mScaleFactor = Math.max(mMinToleranceScaleFactor, Math.min(mMaxToleranceScaleFactor, mScaleFactor));
      mOffsetX -= detector.getFocusX();
      mOffsetX *= mScaleFactor / previousScaleFactor;
      mOffsetX += detector.getFocusX();
      mOffsetY -= detector.getFocusY();
      mOffsetY *= mScaleFactor / previousScaleFactor;
      mOffsetY += detector.getFocusY();

      return true;
    }
  }

  private class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      if (mScaleFactor != 1.0f) {
        mScaleFactor = 1.0f;
        mOffsetX = 0.0f;
        mOffsetY = 0.0f;
      } else {
        mScaleFactor = mDoubleTapScaleFactor;
        // Keeps the tapped x fixed at scale 4; a tap at x 200 gives 200*(1-4) = -600, plus any
        // centring gap.
        mOffsetX = e.getX() * (1.0f - mScaleFactor) + getImageOffsetX(1.0f);
        mOffsetY = e.getY() * (1.0f - mScaleFactor) + getImageOffsetY(1.0f);
      }
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (fullScreen != null) {
        // Assumes the view's context is an Activity; the callback is optional.
        fullScreen.toggleViewMode((Activity) getContext());
      }

      return true;
    }
  }

}
