/*
 * Declares the one-way observer interface whose onUpdate receives a PressureUpdate; its manager
 * comes from PressureObserver_Internal.
 */
package org.chromium.blink.mojom;

import org.chromium.device.mojom.PressureUpdate;
import org.chromium.mojo.bindings.Interface;

public interface PressureObserver extends Interface {
    public static final Interface.Manager<PressureObserver, PressureObserver.Proxy> MANAGER =
            PressureObserver_Internal.MANAGER;

    void onUpdate(PressureUpdate update);
    public interface Proxy extends PressureObserver, Interface.Proxy {}
}
