package com.torbelix.android.mimic;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point on the service component for MimicVpnService (in the form Hilt generates it); the
 * service component (ServiceCImpl) implements it.
 */
@OriginatingElement(
    topLevelClass = MimicVpnService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MimicVpnService_GeneratedInjector {
  void injectMimicVpnService(MimicVpnService mimicVpnService);
}
