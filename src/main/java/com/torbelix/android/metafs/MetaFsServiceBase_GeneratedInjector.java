/*
 * Entry point installed in ServiceComponent. Hilt_MetaFsServiceBase casts its component to this
 * type in onCreate and calls injectMetaFsServiceBase to fill the service's fields.
 */
package com.torbelix.android.metafs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MetaFsServiceBase.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MetaFsServiceBase_GeneratedInjector {
  void injectMetaFsServiceBase(MetaFsServiceBase metaFsServiceBase);
}
