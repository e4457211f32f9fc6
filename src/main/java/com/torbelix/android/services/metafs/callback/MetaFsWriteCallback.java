package com.torbelix.android.services.metafs.callback;

/**
 * Callback for vault file writes.
 * Provides just the basic methods for sending new data to write to the file.
 * Procedural progress state is indicated by onDone callback.
 */
public interface MetaFsWriteCallback extends MetaFsCallback {

  /**
   * Gets data to write.
   * @return The write data
   */
  byte[] getData ();
}
