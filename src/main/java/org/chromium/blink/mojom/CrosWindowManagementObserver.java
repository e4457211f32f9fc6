/*
 * Declares the observer interface that receives start, accelerator and window opened/closed
 * events, each as a call with no reply; MANAGER is supplied by
 * CrosWindowManagementObserver_Internal.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Interface;

public interface CrosWindowManagementObserver extends Interface {
    public static final Interface.Manager<CrosWindowManagementObserver, Proxy> MANAGER = CrosWindowManagementObserver_Internal.MANAGER;

    void dispatchAcceleratorEvent(AcceleratorEvent acceleratorEvent);

    void dispatchStartEvent();

    void dispatchWindowClosedEvent(CrosWindowInfo crosWindowInfo);

    void dispatchWindowOpenedEvent(CrosWindowInfo crosWindowInfo);

    public interface Proxy extends CrosWindowManagementObserver, Interface.Proxy {
    }
}
