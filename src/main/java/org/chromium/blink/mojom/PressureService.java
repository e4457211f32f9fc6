/*
 * Declares the service that accepts a PressureObserver through bindObserver and answers once,
 * through a callback carrying an Integer status; its manager comes from PressureService_Internal.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;

public interface PressureService extends Interface {
    public static final Interface.Manager<PressureService, PressureService.Proxy> MANAGER =
            PressureService_Internal.MANAGER;

    void bindObserver(PressureObserver observer, PressureService.BindObserver_Response callback);
    public interface BindObserver_Response extends Callbacks.Callback1<Integer> {}
    public interface Proxy extends PressureService, Interface.Proxy {}
}
