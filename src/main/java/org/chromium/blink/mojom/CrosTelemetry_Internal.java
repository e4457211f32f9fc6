/*
 * Carries the single probeTelemetryInfo call, a list of category ints in and one
 * ProbeTelemetryInfo out, across a mojo message pipe. On the calling side, Proxy packs the
 * categories into CrosTelemetryProbeTelemetryInfoParams and sends it as a request that expects a
 * reply. It also installs a ForwardToCallback receiver, which decodes the reply struct and hands
 * its telemetryInfo to the caller's callback. On the serving side, Stub decodes the params and
 * calls the implementation, passing a ProxyToResponder that encodes the answer under the request's
 * id. Each struct's encode and decode must use the same offsets and flags.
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

class CrosTelemetry_Internal {
    /**
     * Binds the interface name and version 0 to the Proxy and Stub builders; the Stub passes this
     * manager to the control-message helpers so they can answer queries about the interface.
     */
    public static final Interface.Manager<CrosTelemetry, CrosTelemetry.Proxy> MANAGER = new Interface.Manager<CrosTelemetry, CrosTelemetry.Proxy>() {
        @Override
        public CrosTelemetry[] buildArray(int i) {
            return new CrosTelemetry[i];
        }

        @Override
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            return new Proxy(core, messageReceiverWithResponder);
        }

        @Override
        public Stub buildStub(Core core, CrosTelemetry crosTelemetry) {
            return new Stub(core, crosTelemetry);
        }

        @Override
        public String getName() {
            return "blink.mojom.CrosTelemetry";
        }

        @Override
        public int getVersion() {
            return 0;
        }
    };
    /**
     * Message type of probeTelemetryInfo; the Proxy and responder headers and the Stub's type
     * check all use the literal 0 that matches it.
     */
    private static final int PROBE_TELEMETRY_INFO_ORDINAL = 0;

    public CrosTelemetry_Internal() {
    }

    /**
     * Request payload: 16 bytes, made of the 8-byte data header plus one 8-byte pointer at offset
     * 8 to the array of category ints.
     */
    public static final class CrosTelemetryProbeTelemetryInfoParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public int[] categories;

        static {
            // Only version 0 is known, so readAndValidateDataHeader checks incoming headers
            // against this one-entry array.
            DataHeader[] headers = {new DataHeader(16, 0)};
            VERSION_ARRAY = headers;
            DEFAULT_STRUCT_INFO = headers[0];
        }

        /**
         * Keeps the version read from the incoming header; the public constructor always uses 0.
         */
        private CrosTelemetryProbeTelemetryInfoParams(int i) {
            super(16, i);
        }

        public CrosTelemetryProbeTelemetryInfoParams() {
            this(0);
        }

        /**
         * The Message is built with an empty handle list because this struct carries no handles.
         */
        public static CrosTelemetryProbeTelemetryInfoParams deserialize(ByteBuffer byteBuffer) {
            return deserialize(new Message(byteBuffer, new ArrayList()));
        }

        public static CrosTelemetryProbeTelemetryInfoParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static CrosTelemetryProbeTelemetryInfoParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            // Depth is raised before reading and lowered in finally, so a DeserializationException
            // thrown mid-decode still leaves the decoder's depth balanced.
            decoder.increaseStackDepth();
            try {
                DataHeader readAndValidateDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
                CrosTelemetryProbeTelemetryInfoParams crosTelemetryProbeTelemetryInfoParams = new CrosTelemetryProbeTelemetryInfoParams(readAndValidateDataHeader.elementsOrVersion);
                // Reads the array pointer at offset 8 with nullability 0, so it may not be null,
                // and expected length -1, so any length is accepted.
                crosTelemetryProbeTelemetryInfoParams.categories = decoder.readInts(8, 0, -1);
                // Each category is passed to ProbeCategoryEnum.validate; an empty array skips the
                // loop and decodes as a request with no categories.
                for (int i = 0; i < crosTelemetryProbeTelemetryInfoParams.categories.length; i++) {
                    ProbeCategoryEnum.validate(crosTelemetryProbeTelemetryInfoParams.categories[i]);
                }
                return crosTelemetryProbeTelemetryInfoParams;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override // org.chromium.mojo.bindings.Struct
        public final void encode(Encoder encoder) {
            // Writes the array at the same offset 8 with the same nullability and length arguments
            // that decode reads back.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.categories, 8, 0, -1);
        }
    }

    /**
     * Reply payload: a header plus one non-nullable pointer at offset 8 to the nested
     * ProbeTelemetryInfo struct.
     */
    public static final class CrosTelemetryProbeTelemetryInfoResponseParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY;
        private static final DataHeader DEFAULT_STRUCT_INFO;
        public ProbeTelemetryInfo telemetryInfo;

        static {
            DataHeader[] headers = {new DataHeader(16, 0)};
            VERSION_ARRAY = headers;
            DEFAULT_STRUCT_INFO = headers[0];
        }

        private CrosTelemetryProbeTelemetryInfoResponseParams(int i) {
            super(16, i);
        }

        public CrosTelemetryProbeTelemetryInfoResponseParams() {
            this(0);
        }

        public static CrosTelemetryProbeTelemetryInfoResponseParams deserialize(ByteBuffer byteBuffer) {
            return deserialize(new Message(byteBuffer, new ArrayList()));
        }

        public static CrosTelemetryProbeTelemetryInfoResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static CrosTelemetryProbeTelemetryInfoResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosTelemetryProbeTelemetryInfoResponseParams crosTelemetryProbeTelemetryInfoResponseParams = new CrosTelemetryProbeTelemetryInfoResponseParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // readPointer(8, false) yields a decoder for the nested struct, which
                // ProbeTelemetryInfo.decode then parses.
                crosTelemetryProbeTelemetryInfoResponseParams.telemetryInfo = ProbeTelemetryInfo.decode(decoder.readPointer(8, false));
                return crosTelemetryProbeTelemetryInfoResponseParams;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override // org.chromium.mojo.bindings.Struct
        public final void encode(Encoder encoder) {
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.telemetryInfo, 8, false);
        }
    }

    /**
     * Installed by Proxy as the responder for one request; it turns the reply message back into a
     * call on the caller's callback.
     */
    public static class CrosTelemetryProbeTelemetryInfoResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {
        private final CrosTelemetry.ProbeTelemetryInfo_Response mCallback;

        public CrosTelemetryProbeTelemetryInfoResponseParamsForwardToCallback(CrosTelemetry.ProbeTelemetryInfo_Response probeTelemetryInfo_Response) {
            this.mCallback = probeTelemetryInfo_Response;
        }

        @Override // org.chromium.mojo.bindings.MessageReceiver
        public boolean accept(Message message) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                // The reply must carry type 0 and flag 2, which marks a response; any other header
                // returns false and the callback never runs.
                if (!asServiceMessage.getHeader().validateHeader(0, 2)) {
                    return false;
                }
                // Only the telemetryInfo field reaches the callback; the reply struct itself is
                // discarded.
                this.mCallback.call(CrosTelemetryProbeTelemetryInfoResponseParams.deserialize(asServiceMessage.getPayload()).telemetryInfo);
                return true;
            } catch (DeserializationException e) {
                return false;
            }
        }
    }

    /**
     * Given to the implementation by Stub; it remembers the pipe's core, the return receiver and
     * the request id so the answer can be sent later.
     */
    public static class CrosTelemetryProbeTelemetryInfoResponseParamsProxyToResponder implements CrosTelemetry.ProbeTelemetryInfo_Response {
        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosTelemetryProbeTelemetryInfoResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            this.mCore = core;
            this.mMessageReceiver = messageReceiver;
            this.mRequestId = requestId;
        }

        @Override // org.chromium.blink.mojom.CrosTelemetry.ProbeTelemetryInfo_Response
        public void call(ProbeTelemetryInfo probeTelemetryInfo) {
            CrosTelemetryProbeTelemetryInfoResponseParams crosTelemetryProbeTelemetryInfoResponseParams = new CrosTelemetryProbeTelemetryInfoResponseParams();
            crosTelemetryProbeTelemetryInfoResponseParams.telemetryInfo = probeTelemetryInfo;
            // Type 0 with flag 2 marks this as the response, and the stored request id lets the
            // calling side pair it with its pending request.
            ServiceMessage serializeWithHeader = crosTelemetryProbeTelemetryInfoResponseParams.serializeWithHeader(this.mCore, new MessageHeader(0, 2, this.mRequestId));
            this.mMessageReceiver.accept(serializeWithHeader);
        }
    }

    public static final class Proxy extends Interface.AbstractProxy implements CrosTelemetry.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            super(core, messageReceiverWithResponder);
        }

        @Override // org.chromium.blink.mojom.CrosTelemetry
        public void probeTelemetryInfo(int[] categories, CrosTelemetry.ProbeTelemetryInfo_Response probeTelemetryInfo_Response) {
            CrosTelemetryProbeTelemetryInfoParams crosTelemetryProbeTelemetryInfoParams = new CrosTelemetryProbeTelemetryInfoParams();
            crosTelemetryProbeTelemetryInfoParams.categories = categories;
            // Flag 1 marks the request as expecting a response, and acceptWithResponder registers
            // the forwarding receiver to handle that reply.
            getProxyHandler().getMessageReceiver().acceptWithResponder(crosTelemetryProbeTelemetryInfoParams.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(0, 1, 0)), new CrosTelemetryProbeTelemetryInfoResponseParamsForwardToCallback(probeTelemetryInfo_Response));
        }
    }

    public static final class Stub extends Interface.Stub<CrosTelemetry> {
        public Stub(Core core, CrosTelemetry crosTelemetry) {
            super(core, crosTelemetry);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // Flag 4 marks a sync message; plain accept only takes messages that do not expect
                // a response, so the expected flags are 4 or 0.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                // Without a responder, only run-or-close-pipe control messages (type -2) are
                // handled; probeTelemetryInfo needs a reply, so it is refused here.
                if (header.getType() != -2) {
                    return false;
                }
                return InterfaceControlMessagesHelper.handleRunOrClosePipe(CrosTelemetry_Internal.MANAGER, asServiceMessage);
            } catch (DeserializationException e) {
                // The decode error is printed and the message rejected with false.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver messageReceiver) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // Expected flags are 1 (expects a response), or 5 when the sync flag 4 is also
                // set.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                int type = header.getType();
                // Type -1 is a run control message handled by the helper; type 0 is
                // probeTelemetryInfo; any other type returns false.
                if (type != -1) {
                    if (type != 0) {
                        return false;
                    }
                    CrosTelemetryProbeTelemetryInfoParams deserialize = CrosTelemetryProbeTelemetryInfoParams.deserialize(asServiceMessage.getPayload());
                    // The implementation answers through a responder bound to this message's
                    // request id and to the receiver supplied with it.
                    getImpl().probeTelemetryInfo(deserialize.categories, new CrosTelemetryProbeTelemetryInfoResponseParamsProxyToResponder(getCore(), messageReceiver, header.getRequestId()));
                    return true;
                }
                return InterfaceControlMessagesHelper.handleRun(getCore(), CrosTelemetry_Internal.MANAGER, asServiceMessage, messageReceiver);
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
