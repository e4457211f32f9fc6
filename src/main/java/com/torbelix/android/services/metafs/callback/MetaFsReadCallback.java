package com.torbelix.android.services.metafs.callback;

import android.support.annotation.NonNull;

/**
 * Callback for vault file read.
 */
public interface MetaFsReadCallback extends MetaFsCallback {

  /**
   * Notifies of an estimated file length.
   * @param estimated An estimated file length
   */
  void onStart (int estimated);

  /**
   * Gets a chunk of data read from the file.
   * @param data Data chunk
   */
  void onData (@NonNull byte[] data);
}
