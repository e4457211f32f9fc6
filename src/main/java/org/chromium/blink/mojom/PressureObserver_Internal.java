/*
 * Carries onUpdate calls for PressureObserver across a message pipe. The proxy packs the update
 * into a 16-byte params struct and sends it as a message of type 0 that expects no response. On
 * the receiving side the stub validates the header, decodes the same struct and hands the update
 * to the implementation. The manager ties these pieces together by naming the interface and
 * building proxies and stubs. Control messages of types -2 and -1 go to
 * InterfaceControlMessagesHelper instead of the implementation.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.device.mojom.PressureUpdate;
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

class PressureObserver_Internal {
    /**
     * Shared factory the bindings use to build proxies for remote ends and stubs around local
     * implementations; the name and version 0 identify the interface to the control-message
     * helpers.
     */
    public static final Interface.Manager<PressureObserver, PressureObserver.Proxy> MANAGER = new Interface.Manager<PressureObserver, PressureObserver.Proxy>() {
        public String getName() {
            return "blink.mojom.PressureObserver";
        }
        public int getVersion() {
            return 0;
        }
        public PressureObserver[] buildArray(int size) {
            return new PressureObserver[size];
        }
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            return new Proxy(core, messageReceiver);
        }
        public Stub buildStub(Core core, PressureObserver impl) {
            return new Stub(core, impl);
        }
    };
    /**
     * Ordinal 0 is the message type that Proxy.onUpdate writes into its header and that
     * Stub.accept dispatches on.
     */
    private static final int ON_UPDATE_ORDINAL = 0;

    public PressureObserver_Internal() {}

    /**
     * Wire form of the onUpdate arguments: an 8-byte data header followed by one 8-byte pointer to
     * the encoded update, which gives the 16 bytes in the only version entry.
     */
    public static final class PressureObserverOnUpdateParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public PressureUpdate update;
        /**
         * The version read from the incoming header is stored here, so a decoded struct records
         * what the sender wrote.
         */
        private PressureObserverOnUpdateParams(int version) {
            super(16, version);
        }
        public PressureObserverOnUpdateParams() {
            this(0);
        }
        @Override
        public final void encode(Encoder encoder0) {
            // Writing the header first yields an encoder positioned on this struct's body; offset
            // 8 skips that header, and false marks the pointer field as non-nullable.
            Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            PressureUpdate update0 = this.update;
            encoder1.encode(update0, 8, false);
        }
        public static PressureObserverOnUpdateParams deserialize(ByteBuffer data) {
            // The raw buffer is wrapped in a Message with an empty handle list, then decoded like
            // any other message.
            return PressureObserver_Internal.PressureObserverOnUpdateParams.deserialize(new Message(data, new ArrayList<>()));
        }
        public static PressureObserverOnUpdateParams deserialize(Message message) {
            return PressureObserver_Internal.PressureObserverOnUpdateParams.decode(new Decoder(message));
        }
        public static PressureObserverOnUpdateParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            // Nesting depth is tracked while decoding, and the finally block restores it even when
            // a read throws DeserializationException.
            decoder0.increaseStackDepth();
            try {
                // The header must match the single 16-byte, version-0 layout in VERSION_ARRAY,
                // otherwise decoding stops with an exception.
                int elementsOrVersion = decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                PressureObserver_Internal.PressureObserverOnUpdateParams result = new PressureObserver_Internal.PressureObserverOnUpdateParams(elementsOrVersion);
                // Reads the non-nullable pointer at offset 8 and decodes the PressureUpdate it
                // points to.
                result.update = PressureUpdate.decode(decoder0.readPointer(8, false));
                return result;
            } finally {
                decoder0.decreaseStackDepth();
            }
        }
    }
    public static final class Proxy extends Interface.AbstractProxy implements PressureObserver.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }
        @Override
        public void onUpdate(PressureUpdate update) {
            // One-way send: the message goes through accept, not acceptWithResponder, so no reply
            // is awaited; header type 0 selects onUpdate on the far side.
            PressureObserver_Internal.PressureObserverOnUpdateParams _message = new PressureObserver_Internal.PressureObserverOnUpdateParams();
            _message.update = update;
            this.getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(this.getProxyHandler().getCore(), new MessageHeader(0)));
        }
    }
    public static final class Stub extends Interface.Stub<PressureObserver> {
        public Stub(Core core, PressureObserver impl) {
            super(core, impl);
        }
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage _message = message.asServiceMessage();
                MessageHeader header = _message.getHeader();
                // The expected flags are 0, or 4 when the header carries flag 4, so that flag
                // alone does not cause rejection.
                if (!header.validateHeader(header.hasFlag(4)?4:0)) {
                    return false;
                } else {
                    switch(header.getType()) {
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(PressureObserver_Internal.MANAGER, _message);
                    case 0:
                        // A decode failure here throws DeserializationException, which the catch
                        // turns into a printed error and a false result, and the implementation is
                        // not called.
                        PressureObserver_Internal.PressureObserverOnUpdateParams data = PressureObserver_Internal.PressureObserverOnUpdateParams.deserialize(_message.getPayload());
                        this.getImpl().onUpdate(data.update);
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
        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver responder) {
            try {
                ServiceMessage _message = message.asServiceMessage();
                MessageHeader header = _message.getHeader();
                // Requests needing a reply must carry flag 1, with flag 4 again allowed; onUpdate
                // is one-way, so a type 0 message arriving here falls to the default branch and is
                // rejected.
                if (!header.validateHeader(header.hasFlag(4)?5:1)) {
                    return false;
                } else {
                    switch(header.getType()) {
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(this.getCore(), PressureObserver_Internal.MANAGER, _message, responder);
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
