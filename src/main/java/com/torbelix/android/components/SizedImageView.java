package com.torbelix.android.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torbelix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstracts a simple dynamic size image view that needs to load only one image.
 * Requires fresco initialization.
 */
public class SizedImageView extends SimpleDraweeView {

	/**
	 * Dynamic size listener.
	 */
	public interface OnSizeChangedListener {
		void sizeChanged(ImageView imageView);
	}

	/**
	 * Image load listener
	 */
	public interface OnImageLoadedListener {
		void onImageLoaded(ImageInfo info, @Nullable Animatable animatable);
	}

	private List<OnSizeChangedListener> mSizeListeners;

	private List<OnImageLoadedListener> mImageListeners;

	/**
	 * URL to be loaded on first layout.
	 */
	private String mStartupUrl;

	private String mUrl;

	/**
	 * If other than -1 sets a static image to be displayed as possible first frame of animation.
	 */
	private int mFirstFrameFreeze;

	/**
	 * If other than -1 sets a static image to be displayed as possible last frame of animation.
	 */
	private int mLastFrameFreeze;

	/**
	 * If true listeners will get a null animatable.
	 */
	private boolean loadAnimationSuspended = false;

	private boolean isLoadAnimationSuspended() {
		return loadAnimationSuspended;
	}

	public void setLoadAnimationSuspended(boolean loadAnimationSuspended) {
		this.loadAnimationSuspended = loadAnimationSuspended;
	}

	public SizedImageView(Context context) {
		this(context, null);
	}

	public SizedImageView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SizedImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Indices into R.styleable.SizedImageView
		TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SizedImageView);
		// Resource ids default to -1, which the check below and the freeze methods treat as not
		// set.
		mStartupUrl = array.getString(3);
		mFirstFrameFreeze = array.getResourceId(0, -1);
		mLastFrameFreeze = array.getResourceId(4, -1);
		int raw = array.getResourceId(2, -1);
		array.recycle();
		// A resource from attributes is shown at once, while the startup URL waits for the first
		// layout.
		if(raw != -1) {
			setResource(raw);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Loads the startup URL at most once, and only if no URL was set before layout; clearing
		// it keeps later layouts from reloading it.
		if (mStartupUrl != null && mUrl == null) {
			synchronized (this) {
				setUrl(mStartupUrl);
				mStartupUrl = null;
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mSizeListeners == null) {
			return;
		}
		// Listeners are called only after super has handled the new size, once per listener added.
		for (OnSizeChangedListener listener : mSizeListeners) {
			listener.sizeChanged(this);
		}
	}

	/**
	 * Assigns a size changed listener. Does not need a call to {@link #removeAllSizeListeners()}.
	 * Calling {@link #removeAllSizeListeners()} will remove all size listeners
	 *
	 * @param listener
	 */
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		// Adds rather than replaces, so the same listener added twice is called twice.
		if (mSizeListeners == null) {
			mSizeListeners = new ArrayList<>();
		}
		mSizeListeners.add(listener);
	}

	public void removeAllSizeListeners() {
		if (mSizeListeners != null) {
			mSizeListeners.clear();
		}
	}

	/**
	 * Assigns an image loaded listener. Does not need a call to {@link #removeAllImageLoadedListeners()}.
	 * Calling {@link #removeAllImageLoadedListeners()} will remove all image loaded listeners
	 *
	 * @param listener
	 */
	public void addImageListener(OnImageLoadedListener listener) {
		if (mImageListeners == null) {
			mImageListeners = new ArrayList<>();
		}
		mImageListeners.add(listener);
	}

	public void removeAllImageLoadedListeners() {
		if (mImageListeners != null) {
			mImageListeners.clear();
		}
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		setUrl(url, null);
	}

	public void setUrl(String url, ControllerListener<ImageInfo> listener) {
		// Stored before parsing, so the URL is kept even when parsing or loading throws, and
		// reload retries it.
		mUrl = url;
		try {
			Uri uri = Uri.parse(mUrl);
			// Only the one-argument setImageURI installs the listener that notifies image
			// listeners; passing a custom listener means image listeners are not called for this
			// load.
			if(listener == null) {
				setImageURI(uri);
			} else {
				setImageURI(uri, listener);
			}
		} catch (Exception e) {
			// Ignored.
		}
	}

	protected void freezeToFirstFrame() {
		if (mFirstFrameFreeze == -1) {
			return;
		}
		setResource(mFirstFrameFreeze);
	}

	protected void freezeToLastFrame() {
		if (mLastFrameFreeze == -1) {
			return;
		}
		setResource(mLastFrameFreeze);
	}

	public void setResource(@DrawableRes int raw) {
		// Builds a "res" URI with the numeric id as its path, which Fresco loads as a local
		// resource.
		setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(raw)).build());
	}

	private void setImageURI(Uri uri, ControllerListener<ImageInfo> listener) {
		setController(Fresco.newDraweeControllerBuilder()
				.setControllerListener(listener)
				.setUri(uri)
				.setAutoPlayAnimations(true)
				.build()
		);
	}

	@Override
	public void setImageURI(Uri uri) {
		setImageURI(uri, new BaseControllerListener<ImageInfo>() {
			@Override
			public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
				// Final images without info are dropped, so listeners always receive non-null
				// info.
				if (imageInfo == null) {
					return;
				}
				if (mImageListeners != null) {
					for(OnImageLoadedListener listener : mImageListeners) {
						// While suspended, listeners get a null animatable and cannot control the
						// animation.
						listener.onImageLoaded(imageInfo, isLoadAnimationSuspended() ? null : anim);
					}
				}
			}
			@Override
			public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {}
			@Override
			public void onFailure(String id, Throwable throwable) {}
		});
	}

	public void reload() {
		// Does nothing until a URL is set; a startup URL counts only once layout has applied it.
		if (mUrl == null) {
			return;
		}
		setImageURI(Uri.parse(mUrl));
	}
}
