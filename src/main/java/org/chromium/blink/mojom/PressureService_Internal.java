/*
 * Carries bindObserver calls for PressureService across a message pipe, and bindObserver is the
 * only call that gets a reply. The proxy encodes the observer interface into a request of type 0
 * flagged as expecting a response. It also registers a ForwardToCallback receiver, which decodes
 * the reply's status and passes it to the caller's callback. On the service side the stub decodes
 * the request and gives the implementation a ProxyToResponder; calling it encodes the status into
 * a reply tagged with the original request id. Both params structs share one 16-byte layout: an
 * 8-byte header plus one field at offset 8.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Interface;
import org.chromium.mojo.bindings.InterfaceControlMessagesHelper;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.SideEffectFreeCloseable;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class PressureService_Internal {
    /**
     * Shared factory used to build proxies and stubs for this interface; the name and version 0
     * are what the control-message helpers report.
     */
    public static final Interface.Manager<PressureService, PressureService.Proxy> MANAGER = new Interface.Manager<PressureService, PressureService.Proxy>() {
        public String getName() {
            return "blink.mojom.PressureService";
        }
        public int getVersion() {
            return 0;
        }
        public PressureService[] buildArray(int size) {
            return new PressureService[size];
        }
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            return new Proxy(core, messageReceiver);
        }
        public PressureService_Internal.Stub buildStub(Core core, PressureService impl) {
            return new PressureService_Internal.Stub(core, impl);
        }
    };
    /**
     * Ordinal 0 is the type written into both the request and the reply headers, and the type
     * dispatched on in Stub.acceptWithResponder.
     */
    private static final int BIND_OBSERVER_ORDINAL = 0;

    public PressureService_Internal() {}

    /**
     * Request body: the data header, then one 8-byte slot at offset 8 holding the encoded observer
     * interface.
     */
    public static final class PressureServiceBindObserverParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public PressureObserver observer;
        private PressureServiceBindObserverParams(int version) {
            super(16, version);
        }
        public PressureServiceBindObserverParams() {
            this(0);
        }
        @Override
        public final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            PressureObserver observer0 = this.observer;
            // The observer manager is passed so the encoder can wrap the observer for sending over
            // the pipe; false makes the field non-nullable.
            encoder1.encode(observer0, 8, false, PressureObserver.MANAGER);
        }
        public static PressureServiceBindObserverParams deserialize(ByteBuffer data) {
            // Same wrapping as the observer params: raw bytes become a Message with no handles and
            // then go through decode.
            return PressureService_Internal.PressureServiceBindObserverParams.deserialize(new Message(data, new ArrayList<>()));
        }
        public static PressureServiceBindObserverParams deserialize(Message message) {
            return PressureService_Internal.PressureServiceBindObserverParams.decode(new Decoder(message));
        }
        public static PressureServiceBindObserverParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            // Depth is raised before reading and lowered in finally, so a throwing read leaves the
            // decoder's count balanced.
            decoder0.increaseStackDepth();
            try {
                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                PressureService_Internal.PressureServiceBindObserverParams result = new PressureService_Internal.PressureServiceBindObserverParams(elementsOrVersion);
                // Rebuilds the observer from the interface field at offset 8, using the manager to
                // produce a PressureObserver that can be called on this side.
                result.observer = decoder0.<PressureObserver>readServiceInterface(8, false, PressureObserver.MANAGER);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }
    }
    /**
     * Reply body: the header plus a 4-byte status int at offset 8, which fits inside the 16-byte
     * struct.
     */
    public static final class PressureServiceBindObserverResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public int status;
        private PressureServiceBindObserverResponseParams(int version) {
            super(16, version);
        }
        public PressureServiceBindObserverResponseParams() {
            this(0);
        }
        @Override
        public final void encode(Encoder encoder0) {
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            int status0 = this.status;
            encoder1.encode(status0, 8);
        }
        public static PressureServiceBindObserverResponseParams deserialize(ByteBuffer data) {
            return PressureService_Internal.PressureServiceBindObserverResponseParams.deserialize(new Message(data, new ArrayList<>()));
        }
        public static PressureServiceBindObserverResponseParams deserialize(Message message) {
            return PressureService_Internal.PressureServiceBindObserverResponseParams.decode(new Decoder(message));
        }
        public static PressureServiceBindObserverResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                PressureService_Internal.PressureServiceBindObserverResponseParams result = new PressureService_Internal.PressureServiceBindObserverResponseParams(elementsOrVersion);
                // The raw int is checked by PressureStatus.validate and then replaced by
                // PressureStatus.toKnownValue, so the callback receives the mapped value rather
                // than the raw one.
                result.status = decoder0.readInt(8);
                PressureStatus.validate(result.status);
                result.status = PressureStatus.toKnownValue(result.status);
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }
    }
    public static final class Proxy extends Interface.AbstractProxy implements PressureService.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }
        @Override
        public void bindObserver(PressureObserver observer, PressureService.BindObserver_Response callback) {
            PressureService_Internal.PressureServiceBindObserverParams _message = new PressureService_Internal.PressureServiceBindObserverParams();
            _message.observer = observer;
            // Header type 0, flag 1 (expects a response) and request id 0; the reply goes to the
            // ForwardToCallback receiver passed with the message and is not returned here.
            this.getProxyHandler().getMessageReceiver().acceptWithResponder(_message.serializeWithHeader(this.getProxyHandler().getCore(), new MessageHeader(0, 1, 0L)), new PressureService_Internal.PressureServiceBindObserverResponseParamsForwardToCallback(callback));
        }
    }
    /**
     * Client-side receiver for the single reply to bindObserver; its only state is the caller's
     * callback.
     */
    public static class PressureServiceBindObserverResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final PressureService.BindObserver_Response mCallback;
        public PressureServiceBindObserverResponseParamsForwardToCallback(PressureService.BindObserver_Response callback) {
            this.mCallback = callback;
        }
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage _message = message.asServiceMessage();
                MessageHeader messageHeader = _message.getHeader();
                // The reply must have type 0 and flag 2, the response flag that ProxyToResponder
                // sets; anything else is refused and the callback is not invoked.
                if (!messageHeader.validateHeader(0, 2)) {
                    return false;
                } else {
                    PressureService_Internal.PressureServiceBindObserverResponseParams response = PressureService_Internal.PressureServiceBindObserverResponseParams.deserialize(_message.getPayload());
                    // The status is boxed for the Callback1<Integer> interface; for example, a
                    // decoded status of 0 arrives as Integer 0.
                    this.mCallback.call(Integer.valueOf(response.status));
                    return true;
                }
            } catch (DeserializationException e) {
                return false;
            }
        }
    }
    /**
     * Service-side callback handed to the implementation. It keeps the core, the responder and the
     * request id so the status can be sent back later, even after bindObserver has returned.
     */
    public static class PressureServiceBindObserverResponseParamsProxyToResponder implements PressureService.BindObserver_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;
        public PressureServiceBindObserverResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            this.mCore = core;
            this.mMessageReceiver = messageReceiver;
            this.mRequestId = requestId;
        }
        @Override
        public void call(Integer status) {
            PressureService_Internal.PressureServiceBindObserverResponseParams _response = new PressureService_Internal.PressureServiceBindObserverResponseParams();
            // intValue unboxes the status, so a null status throws NullPointerException before
            // anything is sent.
            _response.status = status.intValue();
            // The reply reuses ordinal 0, sets flag 2 and echoes the request id, so the calling
            // side can pair it with its pending request.
            ServiceMessage _message = _response.serializeWithHeader(this.mCore, new MessageHeader(0, 2, this.mRequestId));
            this.mMessageReceiver.accept(_message);
        }
    }
    public static final class Stub extends Interface.Stub<PressureService> {
        public Stub(Core core, PressureService impl) {
            super(core, impl);
        }
        /**
         * bindObserver always expects a reply, so this one-way path only serves the type -2
         * control message; a bindObserver sent without the response flag reaches default and is
         * rejected.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage _message = message.asServiceMessage();
                MessageHeader header = _message.getHeader();
                if (!header.validateHeader(header.hasFlag(4)?4:0)) {
                    return false;
                } else {
                    switch(header.getType()) {
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(PressureService_Internal.MANAGER, _message);
                    default:
                        return false;
                    }
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver responder) {
            try {
                ServiceMessage _message = message.asServiceMessage();
                MessageHeader header = _message.getHeader();
                // Flag 1 must be set, with flag 4 allowed when present, because every message
                // handled here expects a reply.
                if (!header.validateHeader(header.hasFlag(4)?5:1)) {
                    return false;
                } else {
                    switch(header.getType()) {
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(this.getCore(), PressureService_Internal.MANAGER, _message, responder);
                    case 0:
                        PressureService_Internal.PressureServiceBindObserverParams data = PressureService_Internal.PressureServiceBindObserverParams.deserialize(_message.getPayload());
                        // The implementation gets a responder-bound callback instead of returning
                        // a value, and it answers by calling that callback with a status; this
                        // header's request id ties the eventual reply to this request.
                        this.getImpl().bindObserver(data.observer, new PressureService_Internal.PressureServiceBindObserverResponseParamsProxyToResponder(this.getCore(), responder, header.getRequestId()));
                        return true;
                    default:
                        return false;
                    }
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
