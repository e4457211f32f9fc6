package com.torbelix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.data.ITentaData.Type;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.util.MetaFsReadStream;
import com.torbelix.fs.MetaFileSystem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BitmapLoader loads bitmaps from local (MetaFS) storage, or figures out how to demand them from the network
 */
public class BitmapLoader {
	@NonNull
	private final String url;
	@NonNull
	private final BitmapLoadedListener listener;
	/**
	 * Created once per loader and bound to this loader's url and listener, so each request needs
	 * its own BitmapLoader.
	 */
	@NonNull
	private final DataSubscriber subscriber;


	private BitmapLoader(@NonNull String url, @NonNull BitmapLoadedListener listener) {
		this.url = url;
		this.listener = listener;
		subscriber = new BitmapSubscriber();
	}


	public static void load(@NonNull Context ctx, @Nullable String url, @NonNull BitmapLoadedListener listener) {
		// Width and height 0 skip resizing, so the image is decoded at full size.
		load(ctx, url, listener, 0, 0);
	}


	public static void load(@NonNull Context ctx, @Nullable String url, @NonNull BitmapLoadedListener listener, int maxWidth, int maxHeight) {
		// A null url fails at once with a null url in the callback, without creating a loader.
		if (url == null) {
			listener.onBitmapFailed(null);
			return;
		}
		BitmapLoader loader = new BitmapLoader(url, listener);
		// Passes a null data type, so a file URI given here reads from the tab-shot store, since
		// only ADDRESS selects favicons.
		loader.load(ctx, null, (Cache) null, maxWidth, maxHeight);
	}


	public static void load(@NonNull Context ctx, @Nullable String url, @Nullable Type dataType, @NonNull BitmapLoadedListener listener) {
		if (url == null) {
			listener.onBitmapFailed(null);
			return;
		}
		new BitmapLoader(url, listener).load(ctx, dataType, null, 0, 0);
	}


	public static void loadLocal(@NonNull Context ctx, @NonNull String path, @NonNull Type dataType,
			@NonNull BitmapLoadedListener listener) {
		BitmapLoader.loadLocal(ctx, path, dataType, null, listener);
	}


	public static void loadLocal(@NonNull Context ctx, @NonNull String path, @NonNull Type dataType,
			@Nullable Cache cache, @NonNull BitmapLoadedListener listener) {
		String url = Uri.fromFile(new File(path)).toString();
		BitmapLoader loader = new BitmapLoader(url, listener);
		loader.load(ctx, dataType, cache, 0, 0);
	}


	private void load(@NonNull Context ctx, @Nullable Type dataType, @Nullable Cache cache, int maxWidth, int maxHeight) {
		Uri uri = Uri.parse(url);

		// Local file uris are loaded separately.
		if (UriUtil.isLocalFileUri(uri)) {
			loadLocal(ctx, dataType, cache);
			return;
		}

		// Otherwise, treat it as a web image.
		ImagePipeline imagePipeline = Fresco.getImagePipeline();

		ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);

		// Resizing is applied only when both limits are positive; one zero limit disables it.
		if (maxWidth > 0 && maxHeight > 0) {
			requestBuilder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
		}

		ImageRequest imageRequest = requestBuilder.build();

		// The UI-thread executor makes the subscriber's callbacks run on the main thread.
		imagePipeline.fetchDecodedImage(imageRequest, ctx).subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
	}


	private void loadLocal(@NonNull Context ctx, @NonNull Type dataType, @Nullable Cache cache) {
		// Without a PIN the request ends silently; the listener gets neither callback.
		if (!AuthenticaionUtils.hasPin(ctx)) {
			return;
		}
		String name = Uri.decode(url.replaceAll("^file://", ""));

		// check cache
		if (cache != null) {
			// True means the bitmap was delivered from memory or this listener joined a load
			// already running; false means this caller is now the first waiter and must do the
			// load.
			if (cache.get(name, listener)) {
				return;
			}
		}

		XWalkWarmup.getInstance().listen("BitmapLoader.loadLocal()", ctx, new XWalkWarmup.WarmupCallback() {
			@Override
			public void onWarmedUp() {
				MetaFsHelper helper = (dataType == Type.ADDRESS ? MetaFsHelpers.FAVICONS : MetaFsHelpers.TABSHOTS);
				MetaFileSystem mfs = helper.open(ctx);
				try {
					new BitmapLoaderTask(dataType, name, listener, cache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mfs);
				} catch (Exception e) {
					if (cache != null) {
						// Putting null notifies every waiting listener for this name of the
						// failure, including the one registered just before, and frees the name
						// for a new attempt.
						cache.put(name, null);
					}
					else {
						listener.onBitmapFailed(name);
					}
				}
			}
		});
	}


	private class BitmapSubscriber extends BaseDataSubscriber<CloseableReference<CloseableBitmap>> {
		@Override
		public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
			// Intermediate results from progressive decoding are ignored; only the final result is
			// used.
			if (!dataSource.isFinished()) {
				return;
			}

			CloseableReference<CloseableBitmap> ref = dataSource.getResult();
			if (ref != null) {
				// The bitmap provided to this method is only guaranteed to be around
				// for the lifespan of the method, so this is a great place to access
				// the bitmap and do local processing.
				// NOTE:  do not cache the bitmap or any extracted views from it.  Those
				// must be copied in order to keep them around.
				CloseableReference<CloseableBitmap> ref2 = ref.clone();
				try {
					CloseableBitmap frame = ref2.get();
					Bitmap bmp = frame.getUnderlyingBitmap();
					// A null or recycled bitmap ends the request without calling either listener
					// method.
					if (bmp != null && !bmp.isRecycled()) {
						listener.onBitmapLoaded(url, bmp);
					}
				} finally {
					ref.close();
					ref2.close();
				}
			}
		}


		@Override
		public void onFailureImpl(DataSource dataSource) {
			@SuppressWarnings("unused")
			Throwable t = dataSource.getFailureCause();
			listener.onBitmapFailed(url);
		}
	}


	public static class Cache {
		private final LruCache<String, Bitmap> bitmapCache;
		/**
		 * Listeners waiting for a decode in progress, keyed by path; a key is present only between
		 * the first get miss and the matching put.
		 */
		private final Map<String, List<BitmapLoadedListener>> pendingLoads;


		public Cache(int maxSize) {
			bitmapCache = new LruCache<>(maxSize);
			pendingLoads = new HashMap<>();
		}


		/**
		 * Returns true when no new load is needed: either the cached bitmap was delivered right
		 * away or the listener was queued behind a running load.
		 */
		public boolean get(@NonNull String path, @NonNull BitmapLoadedListener listener) {
			Bitmap bmp = bitmapCache.get(path);
			if (bmp != null) {
				listener.onBitmapLoaded(path, bmp);
				return true;
			}
			List<BitmapLoadedListener> listeners = pendingLoads.get(path);
			if (listeners != null) {
				listeners.add(listener);
				return true;
			}
			List<BitmapLoadedListener> tmp = new ArrayList<>();
			tmp.add(listener);
			pendingLoads.put(path, tmp);
			return false;
		}


		public void put(@NonNull String path, @Nullable Bitmap bmp) {
			// Failed loads are not cached, so the next get for that path starts a fresh load.
			if (bmp != null) {
				bitmapCache.put(path, bmp);
			}
			List<BitmapLoadedListener> waitingListeners = pendingLoads.remove(path);
			if (waitingListeners != null) {
				for (BitmapLoadedListener listener : waitingListeners) {
					if (bmp != null) {
						listener.onBitmapLoaded(path, bmp);
					}
					else {
						listener.onBitmapFailed(path);
					}
				}
			}
		}


		@Nullable
		public Bitmap remove(@Nullable String path) {
			// Also drops any waiting listeners without calling them, so they never hear about a
			// load that finishes later.
			Bitmap bmp = bitmapCache.remove(path);
			pendingLoads.remove(path);
			return bmp;
		}


		public void clear() {
			// Like remove, waiting listeners are discarded without a callback.
			bitmapCache.evictAll();
			pendingLoads.clear();
		}
	}


	private static class BitmapLoaderTask extends AsyncTask<MetaFileSystem, Void, Bitmap> {
		/**
		 * 16384-byte buffer around the MetaFS stream.
		 */
		private static final int BUFFER_SIZE = 4 * 4096;

		@NonNull
		private final Type dataType;
		@NonNull
		private final String path;
		@NonNull
		private final BitmapLoadedListener listener;
		@Nullable
		private final Cache cache;


		BitmapLoaderTask(@NonNull Type dataType, @NonNull String path,
				@NonNull BitmapLoadedListener listener, @Nullable Cache cache) {
			super();
			this.dataType = dataType;
			this.path = path;
			this.listener = listener;
			this.cache = cache;
		}


		protected Bitmap doInBackground(MetaFileSystem... mfs) {
			InputStream src = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// tab shots are decoded at half size
				if (dataType == Type.TAB) {
					// A sample size of 2 halves the width and height, so a 1080x1920 shot decodes
					// as 540x960, a quarter of the pixels.
					options.inSampleSize = 2;
				}
				src = new BufferedInputStream(new MetaFsReadStream(mfs[0], path), BUFFER_SIZE);
				// Returns null when the data can't be decoded; onPostExecute treats that the same
				// as an I/O failure.
				return BitmapFactory.decodeStream(src, null, options);
			} catch (IOException e) {
				// nop
			} finally {
				if (src != null) {
					try {
						src.close();
					} catch (IOException e) {
						// nop
					}
				}
			}
			return null;
		}


		@Override
		protected void onPostExecute(@Nullable Bitmap bmp) {
			// Runs on the UI thread; with a cache, every listener waiting on this path is answered
			// at once through put.
			if (cache != null) {
				cache.put(path, bmp);
			}
			else {
				if (bmp != null) {
					listener.onBitmapLoaded(path, bmp);
				}
				else {
					listener.onBitmapFailed(path);
				}
			}
		}
	}


	/**
	 * BitmapLoadedListener interface
	 */
	public interface BitmapLoadedListener {
		/**
		 * onBitmapLoaded callback
		 *
		 * @param url URL
		 * @param bmp bitmap
		 */
		void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bmp);

		/**
		 * onBitmapFailed callback
		 *
		 * @param url URL
		 */
		void onBitmapFailed(@Nullable String url);
	}
}
