/*
 * Entry point the singleton component implements, so Hilt_TentaApplication can cast the component
 * to it and inject a TentaApplication.
 */
package com.torbelix.android;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = TentaApplication.class
)
public interface TentaApplication_GeneratedInjector {
  void injectTentaApplication(TentaApplication tentaApplication);
}
