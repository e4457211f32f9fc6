package com.torbelix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.services.metafs.IMetaFsService;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.metafs.callback.MetaFsWriteCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * BitmapSaver handles the saving of bitmaps into local (MetaFS) storage and updates the stored paths.
 */
public final class BitmapSaver {
    private final ITentaData data;
    private final BitmapSaverListener listener;
    private final boolean isFavicon;
    private final Address address;

    /**
     * C'tor
     *
     * @param data     the address or tab to save the image for
     * @param listener notification method
     */
    public BitmapSaver(@NonNull ITentaData data, @NonNull BitmapSaverListener listener) {
        this.data = data;
        this.listener = listener;
        // Addresses save favicons; every other type saves tab shots.
        this.isFavicon = data.getType().equals(ITentaData.Type.ADDRESS);
        // A tab saves under its current address; other types leave address null, so save() does
        // nothing.
        switch (this.data.getType()) {
            case TAB:
                this.address = ((Tab) data).getCurrentAddress();
                break;
            case ADDRESS:
                this.address = (Address) data;
                break;
            default:
                this.address = null;
        }
    }

    /**
     * Save a bitmap
     *
     * @param bitmap the bitmap to be saved
     */
    public void save(@NonNull final Bitmap bitmap) {
        // nothing is saved without a pin code
        if (!AuthenticaionUtils.hasPin(this.listener.getContext()))
            return;
        // check address, we must not execute if address is null
        if (this.address == null)
            return;
        String rawFileName;
        // Blank tabs share one file per zone, for example zone 3 gives "newtab_3"; everything else
        // uses its id.
        if (this.data.getType() == ITentaData.Type.TAB && ((Tab) this.data).isBlank()) {
            rawFileName = String.format(Locale.US, "newtab_%d", ((Tab) this.data).getZoneId());
        } else {
            rawFileName = this.data.getId() + "";
        }
        String fn = rawFileName;
        IMetaFsService service = MetaFsService.with(this.listener.getContext(), isFavicon ? MetaFsHelpers.FAVICONS : MetaFsHelpers.TABSHOTS);
        service.writeFile(rawFileName, true, new MetaFsWriteCallback() {
            @Override
            public byte[] getData() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                if (isFavicon) {
                    // PNG is lossless, so the quality value 50 has no effect; tab shots use JPEG
                    // at quality 20.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
                }
                byte[] tmp = bos.toByteArray();
                try {
                    bos.close();
                } catch (IOException e) {
                }
                // The bitmap is recycled once compressed, so it cannot be drawn afterwards.
                bitmap.recycle();
                return tmp;
            }

            @Override
            public void onDone(int status) {
                if (status == -13) {
                    // retry the save on the UI thread
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            save(bitmap);
                        }
                    });
                } else if (status == 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The stored path is the file name with a leading slash, for example
                            // "/newtab_3".
                            onPostSave("/" + fn);
                        }
                    });
                }
            }
        });
    }

    /**
     * post-save processing, inc. db updates
     *
     * @param fileName the path of the saved file in MetaFS
     */
    private void onPostSave(String fileName) {
        // Runs on the main thread, posted from onDone.
        DBContext dbContext = new DBContext(this.listener.getContext(), null);
        if (isFavicon) {
            this.address.setFavicon(dbContext, fileName);
            // Bookmarks with the same url get the same favicon path.
            BookmarkDataSource.updateBookmarkFavicons(dbContext, address.getUrl(), address.getFavicon());
        } else {
            ((Tab) this.data).setTabImage(dbContext, fileName);
        }
        this.listener.onBitmapSaved(this.data);
    }

    /**
     * BitmapSaverListener interface. Must be implemented to receive notifications of save events and obtain execution
     * context.
     */
    public interface BitmapSaverListener {
        /**
         * return the context for this operation
         *
         * @return context
         */
        Context getContext();

        /**
         * called upon bitmap save finish
         *
         * @param data ITentaData instance for the owner of the bitmap which was saved to local storage
         */
        void onBitmapSaved(ITentaData data);
    }
}
