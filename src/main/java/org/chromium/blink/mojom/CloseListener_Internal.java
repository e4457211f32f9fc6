/*
 * Wires a Mojo interface whose only method, signal, takes no arguments and returns nothing. Proxy
 * sends signal as an empty params struct in a message whose header type is SIGNAL_ORDINAL and
 * passes it to the message receiver. Stub is the receiving side: it validates the header flags and
 * hands ordinal 0 to the implementation's signal. It passes interface-control messages to
 * InterfaceControlMessagesHelper and returns false for any other type or any malformed message.
 * MANAGER ties the interface name, version 0 and the Proxy and Stub constructors together, and the
 * control helpers use it to answer about this interface.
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

class CloseListener_Internal {


    /**
     * Proxy writes this value into the message header and Stub switches on it, so both sides must
     * use the same number.
     */
    private static final int SIGNAL_ORDINAL = 0;

    public static final Interface.Manager<CloseListener, CloseListener.Proxy> MANAGER =
            new Interface.Manager<CloseListener, CloseListener.Proxy>() {

                @Override
                public String getName() {
                    return "blink.mojom.CloseListener";
                }

                @Override
                public int getVersion() {
                    return 0;
                }

                @Override
                public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
                    return new Proxy(core, messageReceiver);
                }

                @Override
                public Stub buildStub(Core core, CloseListener impl) {
                    return new Stub(core, impl);
                }

                @Override
                public CloseListener[] buildArray(int size) {
                    return new CloseListener[size];
                }
            };

    public static final class CloseListenerSignalParams extends Struct {

        /**
         * 8 bytes is just the data header, because the struct has no fields.
         */
        private static final int STRUCT_SIZE = 8;
        private static final DataHeader[] VERSION_ARRAY =
                new DataHeader[] {new DataHeader(8, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private CloseListenerSignalParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public CloseListenerSignalParams() {
            this(0);
        }

        public static CloseListenerSignalParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<org.chromium.mojo.system.Handle>()));
        }

        public static CloseListenerSignalParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static CloseListenerSignalParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            try {
                org.chromium.mojo.bindings.DataHeader mainDataHeader =
                        decoder0.readAndValidateDataHeader(VERSION_ARRAY);
                // Only the header is checked; there is nothing to read after it.
                return new CloseListenerSignalParams(mainDataHeader.elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // The call stays even with no fields, so that the struct header decode validates is
            // set up in the message.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }


    }

    public static final class Proxy extends Interface.AbstractProxy
            implements CloseListener.Proxy {

        public Proxy(Core core, MessageReceiverWithResponder receiver) {
            super(core, receiver);
        }

        @Override
        public void signal() {
            // Because signal is one-way, the message goes through accept with no responder and
            // nothing waits for a reply.
            CloseListenerSignalParams _message = new CloseListenerSignalParams();
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    SIGNAL_ORDINAL)));
        }
    }



    public static final class Stub extends Interface.Stub<CloseListener> {

        public Stub(Core core, CloseListener impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                // A malformed message can throw DeserializationException here; the catch below
                // turns that into a false return.
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Flag 4 (sync) is carried over when present.
                if (!header.validateHeader(header.hasFlag(4)
                        ? 4
                                : 0)) {
                    return false;
                }
                switch(header.getType()) {
                    // Run-or-close-pipe control message.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(
                                CloseListener_Internal.MANAGER, messageWithHeader);
                    case SIGNAL_ORDINAL: {


                        // Deserializing checks the payload header before signal is called; a bad
                        // payload throws, and the method returns false without calling the
                        // implementation.
                        CloseListenerSignalParams data =
                                CloseListenerSignalParams.deserialize(messageWithHeader.getPayload());

                        getImpl().signal();
                        return true;
                    }
                    default: {
                        // Unknown ordinals are refused with false rather than being ignored
                        // silently.
                        return false;
                    }
                }
            } catch (DeserializationException e) {
                // The error is printed and reported as false instead of propagating to the caller.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver responder) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Flag 1 (expects response) is required; flag 4 (sync) is carried over when present.
                if (!header.validateHeader(header.hasFlag(4)
                        ? 5
                        : 1)) {
                    return false;
                }
                switch(header.getType()) {
                    // Run control message.
                    case -1:
                        // Only the run control message is answered here. Signal never expects a
                        // response, so ordinal 0 arriving on this path falls through to default
                        // and is rejected.
                        return InterfaceControlMessagesHelper.handleRun(getCore(), CloseListener_Internal.MANAGER, messageWithHeader,
                                responder);
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }

    public CloseListener_Internal() {}
}
