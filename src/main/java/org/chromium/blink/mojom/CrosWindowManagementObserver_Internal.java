/*
 * Carries the four one-way observer notifications (start, accelerator, window opened, window
 * closed) across a Mojo message pipe. MANAGER ties the interface name and version to the Proxy and
 * Stub factories. On the sending side, Proxy wraps each call's arguments in a params struct and
 * serializes it with a header whose type is the method's ordinal. On the receiving side, Stub
 * validates that header, switches on the ordinal, decodes the matching params struct and calls the
 * implementation. Both sides share only the ordinal constants and the struct layouts, so the two
 * must agree for a message to be routed correctly.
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
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class CrosWindowManagementObserver_Internal {
    /**
     * Message type numbers written by Proxy and matched by Stub; changing one breaks routing with
     * any peer that still uses the old number.
     */
    private static final int DISPATCH_START_EVENT_ORDINAL = 0;
    private static final int DISPATCH_ACCELERATOR_EVENT_ORDINAL = 1;
    private static final int DISPATCH_WINDOW_OPENED_EVENT_ORDINAL = 2;
    private static final int DISPATCH_WINDOW_CLOSED_EVENT_ORDINAL = 3;

    /**
     * Factory the bindings use to build proxies, stubs and arrays for this interface; the name
     * string and version 0 identify it on the pipe.
     */
    public static final Interface.Manager<CrosWindowManagementObserver, CrosWindowManagementObserver.Proxy> MANAGER = new Interface.Manager<CrosWindowManagementObserver, CrosWindowManagementObserver.Proxy>() {
        @Override
        public int getVersion() {
            return 0;
        }

        @Override
        public String getName() {
            return "blink.mojom.CrosWindowManagementObserver";
        }

        @Override
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            return new Proxy(core, messageReceiver);
        }

        @Override
        public Stub buildStub(Core core, CrosWindowManagementObserver impl) {
            return new Stub(core, impl);
        }

        @Override
        public CrosWindowManagementObserver[] buildArray(int size) {
            return new CrosWindowManagementObserver[size];
        }
    };

    public static final class CrosWindowManagementObserverDispatchStartEventParams extends Struct {
    
        /**
         * Eight bytes is just the data header, because the start event carries no arguments.
         */
        private static final int STRUCT_SIZE = 8;
        /**
         * A single accepted layout (8 bytes, version 0); readAndValidateDataHeader checks the
         * received header against this table.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    
        private CrosWindowManagementObserverDispatchStartEventParams(int version) {
            super(STRUCT_SIZE, version);
        }
    
        public CrosWindowManagementObserverDispatchStartEventParams() {
            this(0);
        }
    
        public static CrosWindowManagementObserverDispatchStartEventParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }
    
        public static CrosWindowManagementObserverDispatchStartEventParams deserialize(Message message) {
            return decode(new Decoder(message));
        }
    
        /**
         * Returns null for a null decoder; otherwise the try/finally restores the decoder's stack
         * depth even when header validation throws DeserializationException.
         */
        public static CrosWindowManagementObserverDispatchStartEventParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            CrosWindowManagementObserverDispatchStartEventParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                // The struct keeps the version read from the wire rather than the default 0.
                result = new CrosWindowManagementObserverDispatchStartEventParams(mainDataHeader.elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }
    
        @Override
        public final void encode(Encoder encoder) {
            // With no fields there is nothing to encode after obtaining the encoder for this
            // struct's header.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    
    }

    public static final class CrosWindowManagementObserverDispatchAcceleratorEventParams extends Struct {
    
        /**
         * 16 bytes = 8-byte header + one 8-byte pointer to the nested AcceleratorEvent at offset
         * 8.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    
        public AcceleratorEvent event;
    
        private CrosWindowManagementObserverDispatchAcceleratorEventParams(int version) {
            super(STRUCT_SIZE, version);
        }
    
        public CrosWindowManagementObserverDispatchAcceleratorEventParams() {
            this(0);
        }
    
        public static CrosWindowManagementObserverDispatchAcceleratorEventParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }
    
        public static CrosWindowManagementObserverDispatchAcceleratorEventParams deserialize(Message message) {
            return decode(new Decoder(message));
        }
    
        public static CrosWindowManagementObserverDispatchAcceleratorEventParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            CrosWindowManagementObserverDispatchAcceleratorEventParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new CrosWindowManagementObserverDispatchAcceleratorEventParams(mainDataHeader.elementsOrVersion);
                // Reads the pointer at offset 8 as non-nullable (false), then decodes the nested
                // struct it points to.
                result.event = AcceleratorEvent.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }
    
        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Writes the event at offset 8 as non-nullable, the same slot and nullability that
            // decode reads.
            encoder0.encode(event, 8, false);
        }
    
    }

    public static final class CrosWindowManagementObserverDispatchWindowOpenedEventParams extends Struct {
    
        /**
         * Same 16-byte layout as the accelerator params: header plus one pointer, here to a
         * CrosWindowInfo.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    
        public CrosWindowInfo window;
    
        private CrosWindowManagementObserverDispatchWindowOpenedEventParams(int version) {
            super(STRUCT_SIZE, version);
        }
    
        public CrosWindowManagementObserverDispatchWindowOpenedEventParams() {
            this(0);
        }
    
        public static CrosWindowManagementObserverDispatchWindowOpenedEventParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }
    
        public static CrosWindowManagementObserverDispatchWindowOpenedEventParams deserialize(Message message) {
            return decode(new Decoder(message));
        }
    
        public static CrosWindowManagementObserverDispatchWindowOpenedEventParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            CrosWindowManagementObserverDispatchWindowOpenedEventParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new CrosWindowManagementObserverDispatchWindowOpenedEventParams(mainDataHeader.elementsOrVersion);
                // The window pointer at offset 8 must be non-null, matching the false flag used
                // when encoding.
                result.window = CrosWindowInfo.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }
    
        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Offset 8 and non-nullability must stay in step with decode above.
            encoder0.encode(window, 8, false);
        }
    
    }

    public static final class CrosWindowManagementObserverDispatchWindowClosedEventParams extends Struct {
    
        /**
         * Identical layout to the window-opened params; only the message ordinal distinguishes the
         * two events on the wire.
         */
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    
        public CrosWindowInfo window;
    
        private CrosWindowManagementObserverDispatchWindowClosedEventParams(int version) {
            super(STRUCT_SIZE, version);
        }
    
        public CrosWindowManagementObserverDispatchWindowClosedEventParams() {
            this(0);
        }
    
        public static CrosWindowManagementObserverDispatchWindowClosedEventParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }
    
        public static CrosWindowManagementObserverDispatchWindowClosedEventParams deserialize(Message message) {
            return decode(new Decoder(message));
        }
    
        public static CrosWindowManagementObserverDispatchWindowClosedEventParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            CrosWindowManagementObserverDispatchWindowClosedEventParams result;
            try {
                DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                result = new CrosWindowManagementObserverDispatchWindowClosedEventParams(mainDataHeader.elementsOrVersion);
                // Decoded exactly like the opened event: a non-nullable CrosWindowInfo pointer at
                // offset 8.
                result.window = CrosWindowInfo.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }
    
        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(window, 8, false);
        }
    
    }

    /**
     * Sending side of the pipe; each method is fire-and-forget, handing one serialized message to
     * the receiver and expecting no reply.
     */
    public static final class Proxy extends Interface.AbstractProxy implements CrosWindowManagementObserver.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void dispatchStartEvent() {
            // The empty struct still produces a message whose header carries the ordinal, which is
            // all the Stub needs to dispatch.
            CrosWindowManagementObserverDispatchStartEventParams _message = new CrosWindowManagementObserverDispatchStartEventParams();
            // The header is built from the ordinal alone, with no flags and no responder, so the
            // message is sent as one-way.
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(DISPATCH_START_EVENT_ORDINAL)));
        }


        @Override
        public void dispatchAcceleratorEvent(AcceleratorEvent event) {
            CrosWindowManagementObserverDispatchAcceleratorEventParams _message = new CrosWindowManagementObserverDispatchAcceleratorEventParams();
            // The event object is encoded as a non-nullable pointer, so serialization expects a
            // non-null argument here.
            _message.event = event;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(DISPATCH_ACCELERATOR_EVENT_ORDINAL)));
        }


        @Override
        public void dispatchWindowOpenedEvent(CrosWindowInfo window) {
            CrosWindowManagementObserverDispatchWindowOpenedEventParams _message = new CrosWindowManagementObserverDispatchWindowOpenedEventParams();
            // As with the accelerator event, the window is encoded as a non-nullable pointer.
            _message.window = window;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(DISPATCH_WINDOW_OPENED_EVENT_ORDINAL)));
        }


        @Override
        public void dispatchWindowClosedEvent(CrosWindowInfo window) {
            CrosWindowManagementObserverDispatchWindowClosedEventParams _message = new CrosWindowManagementObserverDispatchWindowClosedEventParams();
            _message.window = window;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(DISPATCH_WINDOW_CLOSED_EVENT_ORDINAL)));
        }

    }

    /**
     * Receiving side; it turns incoming messages back into calls on the wrapped implementation
     * returned by getImpl().
     */
    public static final class Stub extends Interface.Stub<CrosWindowManagementObserver> {
        public Stub(Core core, CrosWindowManagementObserver impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The flags the header must carry are 4 when the header already has flag 4 set,
                // and 0 otherwise; a header that fails validation makes accept return false
                // without dispatching.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                switch(header.getType()) {
                    // Type -2 is not an observer method; it is handed to
                    // InterfaceControlMessagesHelper together with MANAGER.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(MANAGER, messageWithHeader);
                    case DISPATCH_START_EVENT_ORDINAL:
                    {

                        // Decoding still runs although the struct is empty, so a payload with a
                        // bad header throws DeserializationException instead of reaching
                        // dispatchStartEvent.
                        CrosWindowManagementObserverDispatchStartEventParams data = 
                                CrosWindowManagementObserverDispatchStartEventParams.deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchStartEvent();
                        return true;
                    }
                    case DISPATCH_ACCELERATOR_EVENT_ORDINAL:
                    {

                        CrosWindowManagementObserverDispatchAcceleratorEventParams data = 
                                CrosWindowManagementObserverDispatchAcceleratorEventParams.deserialize(messageWithHeader.getPayload());
                        // The decoded event is passed straight to the implementation; decode has
                        // already rejected a null pointer.
                        getImpl().dispatchAcceleratorEvent(data.event);
                        return true;
                    }
                    case DISPATCH_WINDOW_OPENED_EVENT_ORDINAL:
                    {

                        CrosWindowManagementObserverDispatchWindowOpenedEventParams data = 
                                CrosWindowManagementObserverDispatchWindowOpenedEventParams.deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchWindowOpenedEvent(data.window);
                        return true;
                    }
                    case DISPATCH_WINDOW_CLOSED_EVENT_ORDINAL:
                    {

                        CrosWindowManagementObserverDispatchWindowClosedEventParams data = 
                                CrosWindowManagementObserverDispatchWindowClosedEventParams.deserialize(messageWithHeader.getPayload());
                        getImpl().dispatchWindowClosedEvent(data.window);
                        return true;
                    }
                    // Unknown ordinals are refused by returning false rather than throwing.
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Handles messages that expect a reply; since all four observer methods are one-way, only
         * control type -1 is served here.
         */
        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Expected flags are 1 normally, or 5 when flag 4 is present; anything else is
                // rejected.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                switch(header.getType()) {
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(), MANAGER, messageWithHeader, receiver);
                    // An observer ordinal that arrives with a responder falls through to false.
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
