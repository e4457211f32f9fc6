package com.torbelix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torbelix.android.R;
import com.torbelix.android.util.TentaUtils;

/**
 * View which displays a background image inside its bounds.<br/>
 * The image is addressed with {@link #mBgUrl} and it will be loaded asynchronously.<br/>
 * While the image is loading, this view behaves as a {@link android.view.View} without a background image.<br/>
 * When background url is <code>null</code>, {@link #mFallback} will be displayed
 * instead.<br/>
 * On top of the displayed image, the view can display an {@link #mOverlay} which has the same
 * size as the image.
 */
public class ImageBackgroundView extends RelativeLayout {
  /**
   * Attributes merged into the drawable state; the array length sets how many extra state slots
   * onCreateDrawableState reserves.
   */
  private static final int[] IBV = {
      R.attr.im_background_url,
      R.attr.im_overlay,
      R.attr.im_fallback
  };

  /**
   * Holds a single holder; reload and the load listener always use index 0.
   */
  private MultiDraweeHolder<GenericDraweeHierarchy> mMultiDraweeHolder;

  /** Background image fallback drawable */
  private Drawable mFallback;
  /** Overlay drawable (placed over the image) */
  private Drawable mOverlay;

  /** Background image url */
  private String mBgUrl;

  /** Indicates that the image has been loaded */
  private boolean mImageLoaded = false;

  /** Indicates that the image is currently loading */
  private boolean mLoading = false;

  public ImageBackgroundView(final Context context) {
    this(context, null);
  }

  public ImageBackgroundView(final Context context, @Nullable final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImageBackgroundView(final Context context, @Nullable final AttributeSet attrs,
                             final int defStyle) {
    super(context, attrs, defStyle);

    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageBackgroundView,
        defStyle, 0);
    try {
      // A read that throws leaves the remaining fields null, so the view acts as if no image was
      // configured.
      mBgUrl = a.getString(0);
      mOverlay = a.getDrawable(2);
      mFallback = a.getDrawable(1);

    } catch(Exception e) {
      // ignore - no background image
    } finally {
      // Recycled in finally so the array is returned even after a failed read.
      a.recycle();
    }

    // Must run after the attributes are read, since it starts loading mBgUrl when one was given.
    init();
  }

  /**
   * Initialize internal parameters
   */
  private void init() {
    mMultiDraweeHolder = new MultiDraweeHolder<>();
    final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
        .reset()
        .build();
    final DraweeHolder<GenericDraweeHierarchy> draweeHolder = new DraweeHolder<>(hierarchy);
    draweeHolder.registerWithContext(getContext());
    mMultiDraweeHolder.add(draweeHolder);

    if(mBgUrl != null) {
      setBackgroundUrl(mBgUrl);
    } else if(mFallback != null) {
      doFallback(false);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Detach and attach are forwarded in pairs so the holders follow the view's window attachment,
    // including temporary detaches.
    mMultiDraweeHolder.onDetach();
  }

  @Override
  public void onStartTemporaryDetach() {
    super.onStartTemporaryDetach();
    mMultiDraweeHolder.onDetach();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    mMultiDraweeHolder.onAttach();
  }

  @Override
  public void onFinishTemporaryDetach() {
    super.onFinishTemporaryDetach();
    mMultiDraweeHolder.onAttach();
  }

  @Override
  protected int[] onCreateDrawableState(final int extraSpace) {
    // Reserves room for IBV's entries on top of what the caller asked for; mergeDrawableStates
    // writes them into that space.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + IBV.length);
    mergeDrawableStates(drawableState, IBV);
    return drawableState;
  }

  /**
   * Sets background image url
   * @param bgUrl new background image url
   */
  public void setBackgroundUrl(final String bgUrl) {
    mBgUrl = bgUrl;
    // A new url invalidates any earlier image until this one loads.
    mImageLoaded = false;
    reload();
  }

  /** Reload the background image */
  private void reload() {
    // A null url starts no load and forces the fallback over any current image.
    if(mBgUrl == null) {
      mMultiDraweeHolder.get(0).setController(null);
      mLoading = false;
      doFallback(true);

    } else {
      // Both are 0 before the first measure pass, e.g. when called from the constructor through
      // init.
      final int width = this.getMeasuredWidth(),
          height = this.getMeasuredHeight();
      final String bgImageUrl = TentaUtils.buildImageUrl(new StringBuilder(mBgUrl),
          null, null, "jpg", width, height, true);
      final BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                    @Nullable Animatable anim) {
          super.onFinalImageSet(id, imageInfo, anim);
          // A null ImageInfo carries no image, so the current background is kept.
          if(imageInfo == null) {
            return;
          }

          // got the image - display it
          final DraweeHolder<GenericDraweeHierarchy> holder = mMultiDraweeHolder.get(0);
          // The holder's top-level drawable shows whatever the controller loaded; the overlay is
          // layered above it because later LayerDrawable layers draw on top.
          Drawable rd = holder.getTopLevelDrawable();
          if(mOverlay != null) {
            final LayerDrawable ld = new LayerDrawable(
                new Drawable[] {
                    rd,
                    mOverlay
                }
            );
            rd = ld;
          }
          setBackgroundDrawable(rd);

          // loading is done
          mLoading = false;
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
          super.onIntermediateImageSet(id, imageInfo);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
          super.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
          super.onFailure(id, throwable);
          mLoading = false;
          doFallback(false);
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
          super.onSubmit(id, callerContext);
        }

        @Override
        public void onRelease(String id) {
          super.onRelease(id);
        }
      };

      // build and present it
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
          .setControllerListener(listener)
          .setUri(Uri.parse(bgImageUrl))
          .build();
      final DraweeHolder<GenericDraweeHierarchy> draweeHolder = mMultiDraweeHolder.get(0);
      final Drawable rd = draweeHolder.getTopLevelDrawable();
      // Sized to the measured view so the loaded image covers the whole view.
      rd.setBounds(0, 0, width, height);
      draweeHolder.setController(controller);

      // loading has started
      mLoading = true;
    }
  }

  /**
   * Displays the fallback image
   * @param force - when <code>true</code>, overrides current background image.<br/>
   *              when <code>false</code>, display fallback only if image is not
   *              yet loaded
   */
  private void doFallback(final boolean force) {
    // While a load is in progress the fallback is never shown, even when forced.
    if(mLoading) {
      // the image is loading - ignore
      return;
    }

    // force replaces any image; otherwise the fallback only appears while no image has loaded.
    if(!mImageLoaded || force) {
      Drawable fallback = mFallback;
      if(mOverlay != null && fallback == null) {
        fallback = mOverlay;
      } else if(mOverlay != null) {
        final LayerDrawable ld = new LayerDrawable(
            new Drawable[] {
                fallback,
                mOverlay
            }
        );
        fallback = ld;
      }
      setBackgroundDrawable(fallback);
    }
  }

}
