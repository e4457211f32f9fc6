/*
 * Paints this layout's background from a tile drawable, falling back to a second drawable when
 * there is no tile, with an optional overlay on top. The constructor reads all three from XML
 * attributes and builds the background once. setTileUrl then starts an asynchronous Fresco load
 * through the single drawee holder, and its success callback swaps the loaded drawable in as the
 * tile and rebuilds. The attach and detach overrides pass the window lifecycle on to that holder.
 */
package com.torbelix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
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

/**
 * Background View that renders tiles of a given image.
 */
public class TiledBackgroundView extends RelativeLayout {
  /**
   * Attribute ids merged into the drawable state; its length is the number of extra state slots
   * requested in onCreateDrawableState.
   */
  private static final int[] TBV = {
      R.attr.tiled_bg_tile,
      R.attr.tiled_bg_overlay,
      R.attr.tiled_bg_fallback
  };

  /**
   * Holds exactly one drawee holder, added in the constructor; every other use reaches it as
   * get(0).
   */
  private final MultiDraweeHolder<GenericDraweeHierarchy> mMultiDraweeHolder =
          new MultiDraweeHolder<>();

    /** Background image tile drawable */
  private Drawable mBgTile;
  /** Overlay drawable (placed over the image) */
  private Drawable mOverlay;
  /** Fallback drawable */
  private  Drawable mFallback;

  public TiledBackgroundView(final Context context) {
    this(context, null);
  }

  public TiledBackgroundView(final Context context, @Nullable final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TiledBackgroundView(final Context context, @Nullable final AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The holder must be created, registered and added before anything calls setTileUrl, or get(0)
    // would have nothing to return.
    final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
            .reset()
            .build();
    final DraweeHolder<GenericDraweeHierarchy> draweeHolder = new DraweeHolder<>(hierarchy);
    draweeHolder.registerWithContext(getContext());
    mMultiDraweeHolder.add(draweeHolder);

    // Attributes are read by index into the styleable array; if a read throws, fields already
    // assigned keep their values and the rest stay null.
    final TypedArray a =getContext().obtainStyledAttributes(attrs,
            R.styleable.tiled_bg_view);
    try {
      mBgTile = a.getDrawable(2);
      mOverlay = a.getDrawable(1);
      mFallback = a.getDrawable(0);

    } catch(Exception e) {
      // ignore - no background image
    } finally {
      a.recycle();
    }

    // Building right away means the fallback or overlay shows before any url has been set.
    buildBackground();
  }

  @Override
  protected int[] onCreateDrawableState(final int extraSpace) {
    // Asks the superclass for room for the TBV entries on top of the caller's extra space, then
    // fills it.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + TBV.length);
    mergeDrawableStates(drawableState, TBV);
    return drawableState;
  }

  /**
   * Assembles the background drawable using the current tiled image and overlay.<br/>
   * The result is placed in this view's background.
   */
  private void buildBackground() {
    // Base layer is the tile if there is one, otherwise the fallback, which may itself be null.
    Drawable tile = null;
    if(mBgTile == null) {
      tile = mFallback;
    } else {
      // Only a BitmapDrawable is switched to repeat on both axes; any other drawable is used
      // without tiling.
      if(mBgTile instanceof BitmapDrawable) {
        ((BitmapDrawable)mBgTile).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
      }
      tile = mBgTile;
    }
    Drawable bg = tile;
    // With an overlay and no base, the overlay alone is used; with both, a two-layer drawable
    // draws the overlay last so it sits on top; with neither, the background becomes null.
    if(mOverlay != null && tile == null) {
      bg = mOverlay;
    } else if(mOverlay != null) {
      final LayerDrawable ld = new LayerDrawable(
          new Drawable[]{
              tile,
              mOverlay
          }
      );
      bg = ld;
    }
    setBackgroundDrawable(bg);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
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

  /**
   * Sets the background tile url
   * @param tile new tile url
   */
  public void setTileUrl(final String tile) {
      // A null url is ignored and leaves the current background as it is.
      if (tile == null) return;
      // Measured size is read at call time; before the first measure pass both values are 0, and
      // they become the bounds of the holder's drawable below.
      final int width = this.getMeasuredWidth(),
              height = this.getMeasuredHeight();
      final BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
          @Override
          public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                      @Nullable Animatable anim) {
              super.onFinalImageSet(id, imageInfo, anim);
              if (imageInfo == null) {
                  return;
              }

              // got the image - use it as the tile
              final DraweeHolder<GenericDraweeHierarchy> holder = mMultiDraweeHolder.get(0);
              // The holder's top-level drawable, now carrying the final image, replaces mBgTile,
              // so this rebuild and later ones use it instead of the XML tile.
              Drawable rd = holder.getTopLevelDrawable();
              mBgTile = rd;
              buildBackground();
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
              // A failed load changes nothing, so the previous background stays.
              super.onFailure(id, throwable);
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
              .setUri(Uri.parse(tile))
              .build();
      final DraweeHolder<GenericDraweeHierarchy> draweeHolder = mMultiDraweeHolder.get(0);
      final Drawable rd = draweeHolder.getTopLevelDrawable();
      rd.setBounds(0, 0, width, height);
      // Setting the controller on the holder submits the request; results come back through the
      // listener above.
      draweeHolder.setController(controller);
  }
}
