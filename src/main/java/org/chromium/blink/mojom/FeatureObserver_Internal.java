/*
 * Java side of the blink.mojom.FeatureObserver pipe. Proxy turns a register call into a
 * FeatureObserverRegisterParams struct and sends it as message type 0 without waiting for a reply.
 * Stub validates each incoming header, decodes that struct and calls register on the wrapped
 * implementation. MANAGER links the two by building proxies, stubs and arrays for the interface,
 * and Stub also hands it to InterfaceControlMessagesHelper. Register is the only ordinal, and the
 * reserved types -2 and -1 are routed to that helper.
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
import org.chromium.mojo.bindings.InterfaceRequest;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.MessageHeader;
import org.chromium.mojo.bindings.MessageReceiver;
import org.chromium.mojo.bindings.MessageReceiverWithResponder;
import org.chromium.mojo.bindings.ServiceMessage;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.Core;

class FeatureObserver_Internal {

    /**
     * One shared factory that reports the interface name and version 0; Stub passes this same
     * object to the control-message helpers.
     */
    public static final Interface.Manager<FeatureObserver, FeatureObserver.Proxy> MANAGER =
            new Interface.Manager<FeatureObserver, FeatureObserver.Proxy>() {

                @Override
                public String getName() {
                    return "blink.mojom.FeatureObserver";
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
                public Stub buildStub(Core core, FeatureObserver impl) {
                    return new Stub(core, impl);
                }

                @Override
                public FeatureObserver[] buildArray(int size) {
                    return new FeatureObserver[size];
                }
            };

    /**
     * Proxy.register writes the literal 0 into its MessageHeader instead of using this constant,
     * so both must change together.
     */
    private static final int REGISTER_ORDINAL = 0;

    public FeatureObserver_Internal() {}

    public static final class Proxy extends Interface.AbstractProxy implements FeatureObserver.Proxy {

        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void register(InterfaceRequest<ObservedFeature> feature, int type) {

            FeatureObserverRegisterParams _message = new FeatureObserverRegisterParams();
            _message.feature = feature;
            _message.type = type;

            // Sent through accept rather than acceptWithResponder, so no reply is expected; header
            // type 0 is what Stub.accept matches against REGISTER_ORDINAL.
            getProxyHandler().getMessageReceiver().accept(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(0)));
        }

    }

    public static final class Stub extends Interface.Stub<FeatureObserver> {

        public Stub(Core core, FeatureObserver impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flags depend on whether flag 4 is present, and a header that fails
                // validation is refused with false before its type is read.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                switch (header.getType()) {

                    // Decoding the payload can throw DeserializationException, which is caught
                    // below, printed and turned into false, so the implementation only ever gets a
                    // fully decoded struct.
                    case FeatureObserver_Internal.REGISTER_ORDINAL: {
                        FeatureObserverRegisterParams data =
                                FeatureObserverRegisterParams.deserialize(messageWithHeader.getPayload());

                        getImpl().register(
                                data.feature, data.type);
                        return true;
                    }

                    // Unknown types return false; the position of default in a Java switch does
                    // not affect matching, so case -2 below still applies.
                    default: {
                        return false;
                    }
                    // Interface control message: run or close pipe.
                    case -2: {
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(MANAGER, messageWithHeader);
                    }

                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flags here are one higher than in accept, 5 or 1 instead of 4 or 0.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                switch (header.getType()) {
                    // Register takes no reply, so a register message arriving here is refused like
                    // any unknown type; only the -1 control message is answered.
                    default: {
                        return false;
                    }
                    // Interface control message: run.
                    case -1: {
                        return InterfaceControlMessagesHelper.handleRun(getCore(),
                                MANAGER, messageWithHeader, receiver);
                    }

                }

            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }

    public static final class FeatureObserverRegisterParams extends Struct {

        /**
         * Fields start at offset 8, after the data header; type at offset 12 takes 4 bytes and
         * ends exactly at byte 16.
         */
        private static final int STRUCT_SIZE = 16;
        /**
         * Only version 0 is listed, and readAndValidateDataHeader checks incoming headers against
         * this list.
         */
        private static final DataHeader[] VERSION_ARRAY =
                new DataHeader[] { new DataHeader(16, 0) };
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public InterfaceRequest<ObservedFeature> feature;
        public int type;

        private FeatureObserverRegisterParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public FeatureObserverRegisterParams() {
            this(0);
        }

        public static FeatureObserverRegisterParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static FeatureObserverRegisterParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static FeatureObserverRegisterParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            // Depth is raised before reading and lowered in finally, so it stays balanced even
            // when a read throws.
            decoder.increaseStackDepth();
            FeatureObserverRegisterParams result;
            try {
                // The version read from the message, not 0, goes to the constructor, so the struct
                // keeps the sender's version.
                int version = decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
                result = new FeatureObserverRegisterParams(version);
                // The false argument matches the one encode passes for the same field at offset 8.
                result.feature = decoder.readInterfaceRequest(8 , false);
                // The raw int is stored into type inside the validate call, then the next line
                // replaces it with toKnownValue's result, so type ends up holding the mapped
                // value.
                ObservedFeatureType.validate((result.type = decoder.readInt(12 )));
                result.type = ObservedFeatureType.toKnownValue(result.type);
            } finally {
                decoder.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            // Offsets here must mirror decode, with feature at 8 and type at 12, or the two sides
            // read different bytes.
            Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

            dataEncoder.encode(feature, 8 , false);
            dataEncoder.encode(type, 12 );
        }

    }
}
