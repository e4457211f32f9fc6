package com.torbelix.android.services.metafs.callback;

import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * A callback extension implementation to deliver a result if available.
 * Complete the {@link MetaFsCallback} interface methods with one that accept a
 * generic result.
 * @param <T> The result type.
 */
public abstract class MetaFsResultCallback<T extends Serializable> implements MetaFsCallback {

  /**
   * Deliver a result to the receiver.
   * @param error The error code.
   * @param result A result object, if available, null otherwise.
   */
  public abstract void onDone(int error, @Nullable T result);

  /**
   * Ignored; results are delivered through {@link #onDone(int, Serializable)}.
   * @param error The error code.
   */
  @Override
  public final void onDone (int error) {}
}
