package com.squareup.moshi;

import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.annotation.Nullable;

/** A JSON adapter factory that binds the given adapter only to the matching type carrying exactly the given annotation. */
public final class p_2 implements JsonAdapter.Factory {
  public final Type a;
  public final Class b;
  public final JsonAdapter c;

  public p_2(Type type, Class annotationType,
      JsonAdapter adapter) {
    this.a = type;
    this.b = annotationType;
    this.c = adapter;
  }

  @Nullable
  @Override
  public final JsonAdapter<?> create(Type requestedType, Set<? extends Annotation> annotations,
      Moshi moshi) {
    // A second qualifier on the request, even alongside the expected one, fails the size check and
    // returns null so other factories can try.
    return Util.typesMatch(a, requestedType)
            && annotations.size() == 1
            && Util.isAnnotationPresent(annotations, b) ? c : null;
  }
}
