package com.torbelix.android.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torbelix.android.metafs.bitmap.RemoteImageModel;
import com.torbelix.android.metafs.bitmap.TentaImageModel;
import com.torbelix.android.utils.AppExecutor;

import java.io.File;

/**
 * Wraps one Glide bitmap request for a single url and reports the outcome to an optional listener.
 * A null listener means results are dropped.
 */
public class BitmapLoader {

    private final String url;
    private final BitmapLoadedListener listener;

    private BitmapLoader(String url, BitmapLoadedListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Loads a remote or local resource/url and returns a bitmap on a listener
     * {@link BitmapLoadedListener}.
     *
     * @param ctx
     * @param url         Url can be web based or file (local)
     * @param displaySize Image type passed to {@link TentaImageModel} when loading a local bitmap
     * @param listener    A listener to get the bitmap
     */
    public static void load(Context ctx, String url, @TentaImageModel.SupportedType byte displaySize, BitmapLoadedListener listener) {

        // A null url fails at once, and onBitmapFailed receives null because no request can be
        // built.
        if (url == null) {
            if (listener != null) {
                listener.onBitmapFailed(null);
            }
            return;
        }

        BitmapLoader blu = new BitmapLoader(url, listener);
        blu.load(ctx, displaySize);
    }

    /**
     * Loads a local resource using the target {@link ImageView}.
     *
     * @param ctx
     * @param path        absolute file path
     * @param displaySize Image type passed to {@link TentaImageModel}
     * @param target      The target view to load the bitmap in
     */
    public static void loadLocal(Context ctx, String path, @TentaImageModel.SupportedType byte displaySize, ImageView target) {
        // Only onBitmapLoaded is overridden, so a failed load leaves the view as it was. The
        // bitmap is posted to the main thread because views must only be touched there.
        loadLocal(ctx, path, displaySize, new BitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(String path, Bitmap bitmap) {
                AppExecutor.mainThread().execute(() -> target.setImageBitmap(bitmap));
            }
        });
    }

    /**
     * Loads a local resource returning the bitmap through a listener {@link BitmapLoadedListener}.
     *
     * @param ctx         Application context
     * @param path        absolute file path
     * @param displaySize Image type passed to {@link TentaImageModel}
     * @param listener    The listener to get the bitmap
     */
    public static void loadLocal(Context ctx, String path, @TentaImageModel.SupportedType byte displaySize, BitmapLoadedListener listener) {
        BitmapLoader blu = new BitmapLoader(Uri.fromFile(new File(path)).toString(), listener);
        blu.load(ctx, displaySize);
    }

    private void load(Context ctx, @TentaImageModel.SupportedType byte desiredSize) {
        if (URLUtil.isFileUrl(this.url)) {
            loadLocal(ctx, desiredSize);
        } else {
            // Any exception while building or submitting the request is reported as a failure
            // carrying the url.
            try {
                Glide.with(ctx)
                        .asBitmap()
                        .load(new RemoteImageModel(this.url))
                        .dontTransform()
                        .listener(new BitmapRequestListener(this.url))
                        .submit();
            } catch (Exception e) {
                if (listener != null) {
                    listener.onBitmapFailed(this.url);
                }
            }
        }
    }



    /**
     * Local loads skip the disk cache, so each one decodes from the file itself. The listener gets
     * the stripped path, e.g. "/sdcard/a.png", not the file uri.
     */
    private void loadLocal(Context ctx, @TentaImageModel.SupportedType byte desiredSize) {
        // removing the file:// prefix from url
        String path = Uri.decode(this.url.replaceAll("^file://", ""));
        Glide.with(ctx)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(TentaImageModel.forType(desiredSize, path))
                .listener(new BitmapRequestListener(path))
                .submit();
    }

    private class BitmapRequestListener implements RequestListener<Bitmap> {

        private final String path;

        private BitmapRequestListener(String path) {
            this.path = path;
        }

        /**
         * Returning true marks the event as handled, so the submitted target is not notified. The
         * listener is the only place the result arrives.
         */
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (listener != null) {
                listener.onBitmapFailed(this.path);
            }
            return true;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (listener != null) {
                listener.onBitmapLoaded(this.path, resource);
            }
            return true;
        }
    }

    /**
     * Both methods have empty defaults, so callers override only the ones they need.
     */
    public interface BitmapLoadedListener {
        default void onBitmapLoaded(String url, Bitmap bitmap) {
        }

        default void onBitmapFailed(String url) {
        }
    }
}
