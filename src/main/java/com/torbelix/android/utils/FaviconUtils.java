/*
 * Shows site icons for tabs and bookmarks in image views and stores newly fetched ones. Loading
 * first tries a stored icon file through BitmapLoader. If there is none, or the read fails, it
 * draws a circle with the first letter of the site's main domain or title, and falls back to the
 * app logo if that is not possible. Generated circles are kept in a static map keyed by letter,
 * colour mode and size, so each combination is drawn once. Saving runs on the sync executor,
 * fetches the remote icon with Glide and hands the bitmap to SaveBitmapTask, invalidating the
 * repository entry when the fetch or save fails.
 */
package com.torbelix.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torbelix.android.R;
import com.torbelix.android.metafs.util.SaveBitmapTask;
import static com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository;
import com.torbelix.android.repo.main.models.Bookmark;
import com.torbelix.android.repo.main.models.Tab;
import com.torbelix.android.repo.main.models.TabModel;
import com.torbelix.android.utils.bitmap.BitmapLoader;
import com.torbelix.android.metafs.bitmap.RemoteImageModel;
import com.torbelix.android.metafs.bitmap.TentaImageModel;
import com.torbelix.android.metafs.bitmap.TextDrawable;
import com.torbelix.android.repo.entities.zone.TabSpec;

import elbero.Elbero;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FaviconUtils {

    /**
     * Entries are only added, never removed, so every distinct letter, mode and size combination
     * stays in memory.
     */
    private final static Map<String, Bitmap> CACHE = new HashMap<>();

    private static final int COLOR_BACKGROUND = R.color.favicon_gen_foreground;
    private static final int COLOR_ICON = R.color.favicon_gen_background;
    private static final int DEFAULT_ICON_RESOURCE = R.drawable.ic_logo_mini;

    /**
     * A null tab shows the default logo; otherwise its url, title and stored favicon path go to
     * the general loader.
     */
    public static void load(Tab tab, AppCompatImageView iconView, boolean inverseGen, int ... sizes) {
        if (tab != null) {
            load(tab.getUrl(), tab.getTitle(), tab.getFavicon(), iconView, inverseGen, sizes);
        } else {
            iconView.setImageResource(DEFAULT_ICON_RESOURCE);
        }
    }

    /**
     * Same as the tab overload, but bookmarks always use the normal, non-inverse colours.
     */
    public static void load(Bookmark bookmark, AppCompatImageView iconView, int ... sizes) {
        if (bookmark != null) {
            load(bookmark.getUrl(), bookmark.getTitle(), bookmark.getFavicon(), iconView, false, sizes);
        } else {
            iconView.setImageResource(DEFAULT_ICON_RESOURCE);
        }
    }

    public static void load(String address, String title, String faviconPath, AppCompatImageView iconView, boolean inverseGen, int ... sizes) {

        Context context = iconView.getContext();

        // No stored path means nothing to read from disk, so the fallback is drawn at once on the
        // calling thread.
        if (faviconPath == null || faviconPath.isEmpty()) {
            FaviconUtils.loadFallback(address, title, iconView, inverseGen, sizes);
        }
        else {
            // Both loader callbacks post their view updates to the main thread, since Android
            // views may only be touched there; a failed read ends in the same fallback as a
            // missing path.
            BitmapLoader.loadLocal(context, faviconPath, TentaImageModel.SupportedType.FAVICON, new BitmapLoader.BitmapLoadedListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    AppExecutor.mainThread().execute(() -> iconView.setImageBitmap(bitmap));
                }

                @Override
                public void onBitmapFailed(String url) {
                    AppExecutor.mainThread().execute(() -> loadFallback(address, title, iconView, inverseGen, sizes));
                }
            });
        }

    }

    public static void loadFallback(String address, String title, AppCompatImageView iconView, boolean inverseGen, int ... sizes) {
        Context context = iconView.getContext();
        // The first of the varargs sizes sets the generated bitmap's pixel size; with none given,
        // the card icon dimension is used.
        int iconSize = (sizes != null && sizes.length > 0) ? sizes[0] : context.getResources().getDimensionPixelSize(R.dimen.card_icon_size);
        String fallbackTxt = null;
        if (address != null && !address.isEmpty()) {
            String domain = Elbero.getMainDomain(address);
            if (domain != null && !domain.isEmpty()) {
                fallbackTxt = domain.substring(0,1).toUpperCase();
            }
        }
        // The title is tried only when the address gave no letter. For example, a null address and
        // the title "weather" give "W".
        if (fallbackTxt == null && title != null && !title.isEmpty()) {
            fallbackTxt = title.substring(0,1).toUpperCase();
        }
        // Any exception while drawing or caching the letter is swallowed, so the view still gets
        // the default logo below.
        if (fallbackTxt != null) {
            try {
                iconView.setImageBitmap(getGenerated(context, fallbackTxt, inverseGen, iconSize));
                return;
            } catch (Exception e) {
                // Fall back to the default icon.
            }
        }
        iconView.setImageResource(DEFAULT_ICON_RESOURCE);
    }

    public static void save(Context context, TabModel tab, String iconUrl) {

        AppExecutor.syncThread().execute(() -> {

            // The check runs on the sync executor before any network work, so an icon that needs
            // no refresh is never fetched.
            if (!SaveBitmapTask.FaviconSaver.Companion.shouldRefresh(context, tab, iconUrl)) {
                return;
            }

           // The save reads the bitmap after onResourceReady returns, so its target is cleared
           // only once the save has ended; clearing returns the bitmap to Glide's pool.
           final Target<?>[] submitted = new Target<?>[1];
           // Both outcomes clear the Glide target held in submitted; a failed save also
           // invalidates the stored favicon on the sync executor.
           final SaveBitmapTask.BitmapSaverListener bitmapSaverListener = new SaveBitmapTask.BitmapSaverListener() {
               @Override
               public void onBitmapSaved(TabSpec tab) {
                   Glide.with(context.getApplicationContext()).clear(submitted[0]);
               }

               @Override
               public void onBitmapFailed() {
                   Glide.with(context.getApplicationContext()).clear(submitted[0]);
                   AppExecutor.syncThread().execute(() -> {
                       retrieveZoneRepository().invalidateFavicon(iconUrl);
                   });
               }
           };

          // Memory and disk caches are bypassed, so the icon is fetched afresh from its remote
          // address each time.
          Glide.with(context).asBitmap().load(new RemoteImageModel(iconUrl))
                  .skipMemoryCache(true)
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .listener(new RequestListener<Bitmap>() {
                      @Override
                      public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                          retrieveZoneRepository().invalidateFavicon(iconUrl);
                          AppExecutor.mainThread().execute(() -> Glide.with(context.getApplicationContext()).clear(target));
                          // Returning true tells Glide that the listener handled the failure, so
                          // the target's own failure callback is not invoked.
                          return true;
                      }

                      @Override
                      public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                          if(bitmap != null) {
                              // The target is recorded before the save runs, so the saver listener
                              // can clear it when the save finishes.
                              submitted[0] = target;
                              // The save is run directly on the thread that delivered the resource
                              // rather than handed to another executor.
                              SaveBitmapTask.Companion.forFavicon(context, tab, bitmapSaverListener, bitmap, iconUrl).run();
                          }
                          else {
                              // With no bitmap there is nothing to save, so the target is released
                              // straight away on the main thread.
                              AppExecutor.mainThread().execute(() -> Glide.with(context.getApplicationContext()).clear(target));
                          }
                          return true;
                      }
                  }).submit();
        });

    }

    private static Bitmap getGenerated(Context context, String letter, boolean inverseGen, int size) {
        // For example, letter "A", inverse mode and size 48 give the key "A_true_48".
        String key = String.format(Locale.US, "%s_%s_%d", letter, inverseGen, size);
        Bitmap bitmap = CACHE.get(key);
        if (bitmap == null) {
            bitmap = generate(context, letter, inverseGen, size);
            CACHE.put(key, bitmap);
        }
        return bitmap;
    }

    private static Bitmap generate(Context context, String letter, boolean inverseGen, int size) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        Paint backgroundPaint = new Paint();
        // inverseGen swaps the two colours between the circle and the letter.
        backgroundPaint.setColor(ContextCompat.getColor(context, inverseGen ? COLOR_BACKGROUND : COLOR_ICON));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        // The circle fills the square: for size 48 the centre is (24, 24) with radius 24.
        float radius = ((float) size) / 2;
        canvas.drawCircle(radius, radius, radius, backgroundPaint);

        TextDrawable textDrawable = new TextDrawable(context);
        textDrawable.setText(letter);
        textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.favicon_fallback_text_size));
        textDrawable.setTextColor(ContextCompat.getColor(context, inverseGen ? COLOR_ICON : COLOR_BACKGROUND));
        textDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER);

        int width = textDrawable.getIntrinsicWidth();
        int height = textDrawable.getIntrinsicHeight();
        // The letter is centred by its intrinsic size: a 20 by 30 pixel text in a 48 pixel square
        // gets left 14 and top 9.
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        textDrawable.setBounds(left, top, left + width, top + height);
        textDrawable.draw(canvas);

        return bitmap;
    }

}
