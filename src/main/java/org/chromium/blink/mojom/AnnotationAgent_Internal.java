/*
 * Mojo bindings for an interface with one call, scrollIntoView, which takes no arguments and
 * returns nothing. On the calling side, Proxy encodes an empty parameter struct under message type
 * 0 and hands it to the pipe's receiver. On the receiving side, Stub validates the header, decodes
 * the same struct and invokes the implementation. The static MANAGER ties these together: it names
 * the interface, reports version 0 and builds proxies, stubs and arrays. Stub also passes MANAGER
 * to the interface-control helpers.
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

class AnnotationAgent_Internal {
    public static final Interface.Manager<AnnotationAgent, AnnotationAgent.Proxy> MANAGER;

    private static final int SCROLL_INTO_VIEW_ORDINAL = 0;

    public AnnotationAgent_Internal() {}

    public static final class AnnotationAgentScrollIntoViewParams extends Struct {

        private static final int STRUCT_SIZE = 8;
        /**
         * The only known layout is an 8-byte header at version 0; the struct has no fields, so the
         * header is the whole struct.
         */
        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(8, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private AnnotationAgentScrollIntoViewParams(int i) {
            super(8, i);
        }

        public AnnotationAgentScrollIntoViewParams() {
            this(0);
        }

        public static AnnotationAgentScrollIntoViewParams deserialize(ByteBuffer byteBuffer) {
            return deserialize(new Message(byteBuffer, new ArrayList()));
        }

        public static AnnotationAgentScrollIntoViewParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static AnnotationAgentScrollIntoViewParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            // The depth is raised around decoding, and the finally block lowers it again even when
            // header validation throws.
            decoder.increaseStackDepth();
            try {
                // The incoming header is checked against VERSION_ARRAY, and its version becomes
                // the new struct's version.
                return new AnnotationAgentScrollIntoViewParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override // org.chromium.mojo.bindings.Struct
        public final void encode(Encoder encoder) {
            // Only the data header is written, because there are no fields to follow it.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    public static final class Proxy extends Interface.AbstractProxy implements AnnotationAgent.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            super(core, messageReceiverWithResponder);
        }

        @Override // org.chromium.blink.mojom.AnnotationAgent
        public void scrollIntoView() {
            // Header type 0 routes this message to scrollIntoView in the Stub. No response flag is
            // set, so the Stub handles it through accept rather than acceptWithResponder.
            getProxyHandler().getMessageReceiver().accept(new AnnotationAgentScrollIntoViewParams().serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(0)));
        }
    }

    static {
        Interface.Manager<AnnotationAgent, AnnotationAgent.Proxy> manager = new Interface.Manager<AnnotationAgent, AnnotationAgent.Proxy>() {

            @Override
            public String getName() {
                return "blink.mojom.AnnotationAgent";
            }

            @Override
            public int getVersion() {
                return 0;
            }

            @Override
            public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
                return new Proxy(core, messageReceiverWithResponder);
            }

            @Override
            public Stub buildStub(Core core, AnnotationAgent annotationAgent) {
                return new Stub(core, annotationAgent);
            }

            @Override
            public AnnotationAgent[] buildArray(int i) {
                return new AnnotationAgent[i];
            }
        };
        MANAGER = manager;
    }

    public static final class Stub extends Interface.Stub<AnnotationAgent> {
        public Stub(Core core, AnnotationAgent annotationAgent) {
            super(core, annotationAgent);
        }

        @Override // org.chromium.mojo.bindings.Interface.Stub
        public boolean accept(Message message) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // The flags must match exactly: 4 if bit 4 is present, otherwise 0. A message that
                // also asks for a response, with bit 1 set, fails here.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                int type = header.getType();
                // Type -2 is the interface-control message that runs a command or closes the pipe,
                // and it is handled through MANAGER.
                if (type == -2) {
                    return InterfaceControlMessagesHelper.handleRunOrClosePipe(AnnotationAgent_Internal.MANAGER, asServiceMessage);
                }
                // Any ordinal other than 0 is unknown to this interface and is reported as not
                // handled.
                if (type != 0) {
                    return false;
                }
                // The payload is decoded only to validate it; the result is discarded because the
                // call has no parameters.
                AnnotationAgentScrollIntoViewParams.deserialize(asServiceMessage.getPayload());
                getImpl().scrollIntoView();
                return true;
            } catch (DeserializationException e) {
                // A malformed message is logged to stderr and reported as not handled rather than
                // propagated.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override // org.chromium.mojo.bindings.Interface.Stub
        public boolean acceptWithResponder(Message message, MessageReceiver messageReceiver) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // Here the response bit (1) is required, together with bit 4 if present. Only the
                // control message of type -1 can ask for a reply, since scrollIntoView never
                // answers.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                if (header.getType() != -1) {
                    return false;
                }
                return InterfaceControlMessagesHelper.handleRun(getCore(), AnnotationAgent_Internal.MANAGER, asServiceMessage, messageReceiver);
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
