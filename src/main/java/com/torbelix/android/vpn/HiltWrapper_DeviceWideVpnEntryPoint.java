/*
 * Exposes DeviceWideVpnEntryPoint's accessors from the application-wide SingletonComponent, so
 * code that Hilt does not inject can fetch them.
 */
package com.torbelix.android.vpn;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
        topLevelClass = DeviceWideVpnEntryPoint.class
)
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_DeviceWideVpnEntryPoint extends DeviceWideVpnEntryPoint {
}
