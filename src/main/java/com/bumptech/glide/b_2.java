/*
 * Hands back the Glide registry by delegating to c_2.a with the stored Glide, module list and app
 * module, inside a "Glide registry" trace section.
 */
package com.bumptech.glide;

import androidx.tracing.Trace;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.GlideSuppliers;

import java.util.List;

/**
 * Lazily builds the Glide registry and rejects recursive initialization.
 */
public final class b_2 implements GlideSuppliers.GlideSupplier {
  /**
   * Set on the first get and never cleared, so a nested get, or any later one, throws.
   */
  public boolean a;
  public final Glide b;
  public final List c;
  public final AppGlideModule d;

  public b_2(Glide glide, List modules, AppGlideModule appModule) {
    this.b = glide;
    this.c = modules;
    this.d = appModule;
  }

  @Override
  public final Object get() {
    if (this.a) {
      throw new IllegalStateException(
          "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules,"
              + " Make sure you're using the provided Registry rather calling"
              + " glide.getRegistry()!");
    } else {
      // Set before delegating, so a nested get made during the build hits the check above.
      this.a = true;
      Trace.beginSection("Glide registry");
      Object registry;
      try {
        registry =
            c_2.a(
                this.b, this.c, this.d);
      } finally {
        // The finally block ends the trace section even when the build throws, which keeps begin
        // and end paired.
        Trace.endSection();
      }

      return registry;
    }
  }
}
