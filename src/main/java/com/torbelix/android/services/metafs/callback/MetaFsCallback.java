package com.torbelix.android.services.metafs.callback;

/**
 * A generic callback unit for meta file system operations.
 * The other callback interfaces extend it and share its common method for status notifications.
 */
public interface MetaFsCallback {

  /**
   * The notification callback
   * @param error The error code
   */
  void onDone(int error);
}
