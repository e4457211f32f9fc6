package com.torbelix.android.services.metafs.tasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.torbelix.android.data.Address;
import com.torbelix.android.data.BookmarkDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.util.BitmapSaver;
import com.torbelix.fs.ACancellable;
import com.torbelix.fs.ACancellableOpenListener;
import com.torbelix.fs.ACancellableProgress;
import com.torbelix.fs.MetaFileSystem;
import com.torbelix.fs.MetaVirtualFile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Saves a favicon of an address or a screenshot of a tab into the meta file system.
 * @see BitmapSaver
 */
public class SaveFaviconTask {

  private static final String FULL_PATH = "/%s";

  private final ITentaData data;
  private final BitmapSaver.BitmapSaverListener listener;
  private final Bitmap bitmap;
  private final Address address;
  private final String iconUrl;
  private boolean isFavicon;
  private String fileName;

  // utilities
  private MetaVirtualFile virtualFile;
  private MetaFileSystem metaFs;
  private ACancellable runningOp;
  private MetaFsHelper metaHelper;


  /**
   * Creates a task that saves the bitmap for the given data object.
   *
   * @param data      The data object for which the bitmap is saved.
   * @param listener  A listener object to be invoked on completion.
   * @param bitmap    The bitmap to be saved to disk.
   */
  public SaveFaviconTask (@NonNull ITentaData data,
                          @NonNull BitmapSaver.BitmapSaverListener listener,
                          @NonNull Bitmap bitmap,
                          String iconUrl) {
    this.data = data;
    this.listener = listener;
    this.bitmap = bitmap;
    this.iconUrl = iconUrl;

    // Prepare the data object
    isFavicon = false;
    switch (data.getType()) {
      case TAB:
        address = ((Tab)data).getCurrentAddress();
        break;
      case ADDRESS:
        address = (Address) data;
        isFavicon = true;
        break;
      default:
        address = null;
    }

    metaHelper = isFavicon? MetaFsHelpers.FAVICONS : MetaFsHelpers.TABSHOTS;
  }


  public void run() {
    int openFlags;

    if (data.getType() == ITentaData.Type.TAB && ((Tab)data).isBlank()) {
      // Every blank tab of one zone maps to the same file, so a later screenshot replaces the
      // earlier one; zone 3 gives "newtab_3".
      fileName = String.format(Locale.US, "newtab_%d", ((Tab) data).getZoneId());
    } else {
      fileName = "" + data.getId();
    }

    // Adds the leading slash, so id 42 becomes "/42" and "newtab_3" becomes "/newtab_3".
    fileName = String.format(Locale.US, FULL_PATH, fileName);

    // get service
    metaFs = metaHelper.open(listener.getContext());
    // If the file system can't be opened, the task stops here and the listener is never called.
    if (metaFs == null) return;
    // set opening file for write
    openFlags = 3;
    // runningOp always holds the listener of the current stage, so cancel() reaches whichever of
    // open, write or close is running.
    runningOp = new OpenListener();
    // start open operation
    int error = metaFs.ffOpenFile(fileName, openFlags, 0, (ACancellableOpenListener) runningOp);

    // error check; -201 means the operation has started
    if (error != -201)
      onError(error);
  }


  /**
   * Cancels open, writing or close operations that is currently executing.
   * This will start, but will not guarantee the operation cancellation.
   */
  protected void cancel() {
    if (runningOp != null) runningOp.cancel();
  }


  /**
   * After open operation has finished, continue to starting write.
   * @param vf An opened/created virtual file object.
   * @param error An error code if there was or 0 if there wasn't.
   */
  private void onDoneOpen (Object vf, int error) {
    // error check
    if (error != 0) {
      onError(error);

    } else {
      // open/create successful
      // start write
      virtualFile = (MetaVirtualFile)vf;
      runningOp = new WriteListener();
      // getData() recycles the bitmap, so each task can write it only once.
      error = virtualFile.write(0, getData(), (ACancellableProgress)runningOp);
      // error check
      if (error != -201)
        onError(error);
    }
  }


  /**
   * After write operation has finished, continue to close the file.
   * @param error An error code if there was or 0 if there wasn't.
   */
  private void onDoneWrite (int error) {
    // error check
    if (error < 0) {
      // Only negative codes are failures here; zero or positive values go on to close the file.
      onError(error);
      return;
    }

    // no error
    // close the file
    runningOp = new CloseListener();
    virtualFile.close(runningOp);
  }


  /**
   * After file has been closed, finish the operation and post save result to handler.
   * @param error An error code if there was or 0 if there wasn't.
   */
  private void onDoneClose (int error) {
    // error check
    if (error != 0) {
      onError(error);
      return;
    }

    // On success, notify the main thread that data has been saved
    if (error == 0) {
      // Posting to the main looper makes onPostSave, with its database updates and listener call,
      // run on the main thread rather than on the thread of the close callback.
      final Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new Runnable() {
        @Override
        public void run() {
          onPostSave(fileName);
        }
      });
    }
  }


  /**
   * Handles error in any state.
   * @param error An error code.
   */
  private void onError (int error) {
    // close opened file in case of error if not closing from an error
    if (virtualFile != null) {
      // Failures are not passed to the listener; only the open file is released. Clearing the
      // field keeps it from being closed twice.
      virtualFile.close(null);
      virtualFile = null;
    }
  }


  /**
   * Converts the passed in bitmap to an output stream so that it can be written to disk.
   * Returns a byte [] representation of the bitmap.
   *
   */
  public byte[] getData() {
    // Convert the bitmap into a format that can be saved to disk.
    byte[] byteArray;
    ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
    if (isFavicon) {
      // PNG is lossless, so Android ignores the quality value for favicons.
      bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayStream);
    } else {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayStream);
    }
    byteArray = byteArrayStream.toByteArray();
    try {
      byteArrayStream.close();
    } catch (IOException e) {
      // If we can't close the stream, just continue
    }
    // The bitmap can't be drawn or compressed again after this call.
    bitmap.recycle();
    return byteArray;
  }


  /**
   * Stores the saved file name on the data object and notifies the listener.
   *
   * @param fileName  The full path of the bitmap that was saved to disk.
   */
  private void onPostSave(String fileName) {
    DBContext context = new DBContext(listener.getContext(), null);

    if (isFavicon) {
      // This must come before the bookmark update, which reads the favicon path just stored here.
      address.setFavicon(context, fileName);

      // Update all bookmarks with the same url to use the favicon of this address.
      BookmarkDataSource.updateBookmarkFavicons(context, address.getUrl(), address.getFavicon());

    } else {
      ((Tab)data).setTabImage(context, fileName);
    }

    listener.onBitmapSaved(data);
  }


  /** Helpers listeners */
  private class OpenListener extends ACancellableOpenListener {
    @Override
    public void onDone (Object vf, int error) {
      onDoneOpen(vf, error);
    }
  }

  private class WriteListener extends ACancellableProgress {
    @Override
    public void onStart(String source, int size) {}
    @Override
    public void onDone(int error) {
      onDoneWrite(error);
    }
  }

  private class CloseListener extends ACancellable {
    @Override
    public void onDone(int error) {
      onDoneClose(error);
    }
  }
}
