/*
 * Mojo interface for creating annotation agents, either from a pending selection with an
 * asynchronous three-value reply, or directly from a host, an agent request, a type and a
 * serialized selector.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.InterfaceRequest;

public interface AnnotationAgentContainer extends Interface {
    Interface.Manager<AnnotationAgentContainer, AnnotationAgentContainer.Proxy> MANAGER =
            AnnotationAgentContainer_Internal.MANAGER;

    public interface CreateAgentFromSelection_Response extends Callbacks.Callback3<SelectorCreationResult, Integer, Integer> { }

    void createAgentFromSelection(int pendingSelectionId, CreateAgentFromSelection_Response callback);

    void createAgent(AnnotationAgentHost host, InterfaceRequest<AnnotationAgent> agent, int type, String serializedSelector);

    interface Proxy extends AnnotationAgentContainer, Interface.Proxy {
    }
}
