package com.torbelix.android.services.metafs.callback;

import android.support.annotation.NonNull;

import com.torbelix.fs.data.AVaultItem;

/**
 * A list iterator callback to retrieve items by implementing a provided method.
 */
public interface MetaFsListCallback extends MetaFsCallback {

  /**
   * Gets notified of new entry in the specified virtual path.
   * @param item The new entry item.
   */
  void onNewEntry (@NonNull AVaultItem item);
}
