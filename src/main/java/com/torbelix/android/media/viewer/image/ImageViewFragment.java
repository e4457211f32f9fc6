/*
 * Loads one image from the vault on a background thread and shows it in a VaultImageView. onCreate
 * opens the vault file system and starts a worker that waits until the system no longer reports
 * low memory, then decrypts the file and decodes it into mBitmap. Decrypted data above 2 MiB is
 * decoded at half resolution. The worker then waits for onViewCreated before posting the bitmap to
 * the main thread. The volatile destroyed and viewCreated flags are shared between the lifecycle
 * callbacks and the worker, and criticalSection keeps the posted update from using the view after
 * onDestroy has cleared it.
 */
package com.torbelix.android.media.viewer.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torbelix.android.R;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.media.util.ImageData;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.util.ViewUtil;
import com.torbelix.fs.MetaFileSystem;

/**
 * A fragment which displays one image.
 */
public class ImageViewFragment extends Fragment {

	private Bitmap mBitmap = null;
	private String mFilePath;
	private VaultImageView mVaultImageView;
	private ProgressBar mProgressBar;
	/**
	 * Static, so every newInstance call overwrites it for all instances; each fragment hands
	 * whatever value is current to its view in onCreateView.
	 */
	private static VaultImageView.IFullScreen mFullScreen;

	private volatile boolean viewCreated, destroyed;
	private final Object criticalSection = new Object();

	/**
	 * 2 MiB (2,097,152 bytes) of decrypted data; anything larger is decoded with inSampleSize 2.
	 */
	private static final int IMAGE_SIZE_LIMIT = 1024 * 1024 * 2;

	public static ImageViewFragment newInstance(@NonNull String path,
	                                            @NonNull VaultImageView.IFullScreen fullScreen) {
		mFullScreen = fullScreen;
		ImageViewFragment fragment = new ImageViewFragment();
		// A retained instance keeps mBitmap across configuration changes, and onCreateView then
		// shows it without decoding again.
		fragment.setRetainInstance(true);
		Bundle args = new Bundle();
		args.putString("filePath", path);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the path is empty.
		mFilePath = getArguments() != null ? getArguments().getString("filePath") : "";
		final MetaFileSystem finalFileSystem =
				MetaFsHelpers.VAULT.open(getContext());
		destroyed = false;
		viewCreated = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				/* Ensure that enough internal memory is available in the system */
				boolean lowMemory = true;
				// Polls with a forced GC and no pause until lowMemory is false or the fragment is
				// destroyed.
				while (lowMemory && !destroyed) {
					System.gc();
					ActivityManager activityManager = (ActivityManager)
							getContext().getSystemService(Context.ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(memoryInfo);
					lowMemory = memoryInfo.lowMemory;
				}
				if (!destroyed) {
					ImageData imageData = ViewUtil.decryptImage(finalFileSystem,
							Uri.parse(PathUtil.trimPathRoot(mFilePath)));
					System.gc();
					// An OutOfMemoryError leaves mBitmap null, so the loop retries after a GC. A
					// null result without an exception means the data could not be decoded, and
					// the worker returns with the progress bar still shown.
					while (null == mBitmap && !destroyed) {
						try {
							BitmapFactory.Options options = new BitmapFactory.Options();
							if (imageData.getSize() > IMAGE_SIZE_LIMIT) {
								// Decodes at half width and height, a quarter of the pixels; for
								// example, 3,000,000 bytes of data exceeds the limit and gets 2.
								options.inSampleSize = 2;
							} else {
								options.inSampleSize = 1;
							}
							mBitmap = BitmapFactory.decodeByteArray(imageData.getImageData(), 0,
									imageData.getSize(), options);
							if (null == mBitmap) {
								return;
							}
						} catch (OutOfMemoryError e) {
							System.gc();
						}
					}
					// Polls every 10 ms so that mVaultImageView exists by the time the posted
					// runnable uses it; an interrupt ends the worker.
					while (!destroyed && !viewCreated) {
						try {
							Thread.sleep(10);
						} catch (Exception e) {
							return;
						}
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							// Shares the lock with onDestroy, so the view is touched only while
							// destroyed is still false.
							synchronized (criticalSection) {
								if (!destroyed) {
									mVaultImageView.setImage(mBitmap);
									mProgressBar.setVisibility(View.INVISIBLE);
								}
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frame_media_viewer_image, container, false);
		mVaultImageView = view.findViewById(R.id.imageView);
		mProgressBar = view.findViewById(R.id.loadingCircle);
		mVaultImageView.setToggleFullScreen(mFullScreen);
		// The worker may already have decoded the bitmap when the view is created again, for
		// example for a retained instance.
		if (mBitmap != null) {
			mVaultImageView.setImage(mBitmap);
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		synchronized (criticalSection) {
			viewCreated = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The image is released before the references are dropped; setting destroyed ends every
		// waiting loop in the worker.
		mVaultImageView.releaseImage();
		mBitmap = null;
		synchronized (criticalSection) {
			mVaultImageView = null;
			destroyed = true;
		}
		System.gc();
	}

}
