/*
 * Declares the window-management factory interface, whose single create call sends a receiver and
 * an observer remote; its MANAGER comes from CrosWindowManagementFactory_Internal, which holds the
 * pipe encoding.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.AssociatedInterfaceRequestNotSupported;
import org.chromium.mojo.bindings.Interface;

public interface CrosWindowManagementFactory extends Interface {
    public static final Interface.Manager<CrosWindowManagementFactory, Proxy> MANAGER = CrosWindowManagementFactory_Internal.MANAGER;

    void create(AssociatedInterfaceRequestNotSupported associatedInterfaceRequestNotSupported, AssociatedInterfaceNotSupported associatedInterfaceNotSupported);

    public interface Proxy extends CrosWindowManagementFactory, Interface.Proxy {
    }
}
