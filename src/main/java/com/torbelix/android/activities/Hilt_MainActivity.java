package com.torbelix.android.activities;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's generated base for MainActivity. The component manager and the context-available
 * listener live in Hilt_ATentaActivity; this layer swaps in MainActivity's own injector.
 */
public abstract class Hilt_MainActivity extends ATentaActivity {
  public boolean injected2 = false;

  @Override
  public void inject() {
    // Runs once, from the listener Hilt_ATentaActivity registered in its constructor.
    if (!injected2) {
      injected2 = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
