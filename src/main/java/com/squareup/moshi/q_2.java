/*
 * Holds an abstract JsonAdapter base and one shared, stateless factory whose create returns null
 * for every type and annotation set, so Moshi falls through to other factories.
 */
package com.squareup.moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class q_2<T> extends JsonAdapter<T> {

  /**
   * A factory that never binds an adapter.
   */
  public static final a a = new a();

  public static final class a implements JsonAdapter.Factory {

    @Nullable
    @Override
    public final JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations,
        Moshi moshi) {

      return null;
    }
  }
}
