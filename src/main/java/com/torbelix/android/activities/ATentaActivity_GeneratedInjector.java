/*
 * Declares the activity-component entry point that Hilt uses to inject an ATentaActivity's fields;
 * Hilt_ATentaActivity casts its component to this interface.
 */
package com.torbelix.android.activities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ATentaActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ATentaActivity_GeneratedInjector {
  void injectATentaActivity(ATentaActivity aTentaActivity);
}
