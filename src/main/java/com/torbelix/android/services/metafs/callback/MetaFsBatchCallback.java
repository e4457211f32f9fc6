package com.torbelix.android.services.metafs.callback;

import android.support.annotation.NonNull;

import com.torbelix.android.services.metafs.IMetaFsService;

/**
 * A callback unit definition for batch operations.
 * The batch interface guarantees a sequential flow of operations to provide optimized
 * interaction with services.
 */
public interface MetaFsBatchCallback extends MetaFsCallback {

  /**
   * Provides a proxy for multiple file operations in sequential order instead of one call at a time.
   * @param proxy A proxy for synchronous (exclusive) file operations.
   * @return An error code.
   */
  int doBatch (@NonNull IMetaFsService proxy);
}
