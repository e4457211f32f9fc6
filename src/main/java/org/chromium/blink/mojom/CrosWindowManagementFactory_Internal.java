/*
 * Carries the one-way create call of CrosWindowManagementFactory across a mojo message pipe.
 * Proxy.create packs the receiver and observer remote into CrosWindowManagementFactoryCreateParams
 * and sends it with no response expected. Stub.accept decodes the same struct and calls the
 * implementation's create, while run-or-close-pipe control messages go to the shared helper.
 * Because create has no reply, acceptWithResponder handles only run control messages. Encode and
 * decode must agree on the offsets 8 and 12 for the two fields.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.AssociatedInterfaceRequestNotSupported;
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

class CrosWindowManagementFactory_Internal {
    public static final Interface.Manager<CrosWindowManagementFactory, CrosWindowManagementFactory.Proxy> MANAGER = new Interface.Manager<CrosWindowManagementFactory, CrosWindowManagementFactory.Proxy>() {
        @Override
        public CrosWindowManagementFactory[] buildArray(int i) {
            return new CrosWindowManagementFactory[i];
        }

        @Override
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            return new Proxy(core, messageReceiverWithResponder);
        }

        @Override
        public Stub buildStub(Core core, CrosWindowManagementFactory crosWindowManagementFactory) {
            return new Stub(core, crosWindowManagementFactory);
        }

        @Override
        public String getName() {
            return "blink.mojom.CrosWindowManagementFactory";
        }

        @Override
        public int getVersion() {
            return 0;
        }
    };
    /**
     * Message type of create; the Proxy header and the Stub's type check use the matching literal
     * 0.
     */
    private static final int CREATE_ORDINAL = 0;

    public CrosWindowManagementFactory_Internal() {
    }

    /**
     * 24-byte payload: the data header, then the receiver at offset 8 and the observer remote at
     * offset 12.
     */
    public static final class CrosWindowManagementFactoryCreateParams extends Struct {
        private static final int STRUCT_SIZE = 24;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public AssociatedInterfaceNotSupported observerRemote;
        public AssociatedInterfaceRequestNotSupported receiver;

        static {
            DataHeader[] headers = {new DataHeader(24, 0)};
            VERSION_ARRAY = headers;
            DEFAULT_STRUCT_INFO = headers[0];
        }

        private CrosWindowManagementFactoryCreateParams(int i) {
            super(24, i);
        }

        public CrosWindowManagementFactoryCreateParams() {
            this(0);
        }

        public static CrosWindowManagementFactoryCreateParams deserialize(ByteBuffer byteBuffer) {
            return deserialize(new Message(byteBuffer, new ArrayList()));
        }

        public static CrosWindowManagementFactoryCreateParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static CrosWindowManagementFactoryCreateParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementFactoryCreateParams crosWindowManagementFactoryCreateParams = new CrosWindowManagementFactoryCreateParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The receiver is read first at offset 8, then the observer remote at offset 12;
                // false makes each non-nullable.
                crosWindowManagementFactoryCreateParams.receiver = decoder.readAssociatedInterfaceRequestNotSupported(8, false);
                crosWindowManagementFactoryCreateParams.observerRemote = decoder.readAssociatedServiceInterfaceNotSupported(12, false);
                return crosWindowManagementFactoryCreateParams;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override // org.chromium.mojo.bindings.Struct
        public final void encode(Encoder encoder) {
            Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Field order and offsets mirror decode exactly; changing one side alone would break
            // decoding on the other end.
            encoderAtDataOffset.encode(this.receiver, 8, false);
            encoderAtDataOffset.encode(this.observerRemote, 12, false);
        }
    }

    public static final class Proxy extends Interface.AbstractProxy implements CrosWindowManagementFactory.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            super(core, messageReceiverWithResponder);
        }

        @Override // org.chromium.blink.mojom.CrosWindowManagementFactory
        public void create(AssociatedInterfaceRequestNotSupported associatedInterfaceRequestNotSupported, AssociatedInterfaceNotSupported associatedInterfaceNotSupported) {
            CrosWindowManagementFactoryCreateParams crosWindowManagementFactoryCreateParams = new CrosWindowManagementFactoryCreateParams();
            crosWindowManagementFactoryCreateParams.receiver = associatedInterfaceRequestNotSupported;
            crosWindowManagementFactoryCreateParams.observerRemote = associatedInterfaceNotSupported;
            // MessageHeader(0) sets no response flag, and accept rather than acceptWithResponder
            // is used, so the call is fire-and-forget.
            getProxyHandler().getMessageReceiver().accept(crosWindowManagementFactoryCreateParams.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(0)));
        }
    }

    public static final class Stub extends Interface.Stub<CrosWindowManagementFactory> {
        public Stub(Core core, CrosWindowManagementFactory crosWindowManagementFactory) {
            super(core, crosWindowManagementFactory);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // Flags must be 0, or 4 for a sync message; a message that expects a response is
                // refused on this path.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                // Type 0 decodes and runs create; type -2 is a run-or-close-pipe control message;
                // any other type returns false.
                int type = header.getType();
                if (type != -2) {
                    if (type != 0) {
                        return false;
                    }
                    CrosWindowManagementFactoryCreateParams deserialize = CrosWindowManagementFactoryCreateParams.deserialize(asServiceMessage.getPayload());
                    getImpl().create(deserialize.receiver, deserialize.observerRemote);
                    return true;
                }
                return InterfaceControlMessagesHelper.handleRunOrClosePipe(CrosWindowManagementFactory_Internal.MANAGER, asServiceMessage);
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver messageReceiver) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // Only run control messages (type -1) arrive with a responder, since create never
                // replies; expected flags are 1, or 5 with sync.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1) || header.getType() != -1) {
                    return false;
                }
                return InterfaceControlMessagesHelper.handleRun(getCore(), CrosWindowManagementFactory_Internal.MANAGER, asServiceMessage, messageReceiver);
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
