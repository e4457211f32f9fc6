package com.squareup.moshi;

import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.annotation.Nullable;

/** A JSON adapter factory that binds the given adapter only to the unannotated, exactly matching type. */
public final class o_2 implements JsonAdapter.Factory {
  public final Type a;
  public final JsonAdapter b;

  public o_2(Type type, JsonAdapter adapter) {
    this.a = type;
    this.b = adapter;
  }

  @Nullable
  @Override
  public final JsonAdapter<?> create(Type requestedType, Set<? extends Annotation> annotations,
      Moshi moshi) {
    // Any qualifier annotation on the request rejects the binding, so an annotated request for the
    // same type falls through to later factories.
    return annotations.isEmpty() && Util.typesMatch(a, requestedType) ? b : null;
  }
}
