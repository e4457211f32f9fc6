/*
 * Mojo binding code for a one-way interface whose single message carries WebRTC prediction
 * features together with video stats. Proxy puts the two arguments into a params struct,
 * serializes it under a header with ordinal 0 and passes it to its message receiver. On the
 * receiving side, Stub validates the header, decodes the same struct and calls the implementation.
 * MANAGER names the interface, builds proxies, stubs and arrays, and is given to the interface
 * control helpers. Encoding and decoding must agree on one 24-byte layout: a data header followed
 * by two pointers at offsets 8 and 16.
 */
package org.chromium.media.mojom;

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

class WebrtcVideoPerfRecorder_Internal  {





    public static final class WebrtcVideoPerfRecorderUpdateRecordParams extends Struct {

        /**
         * 24 bytes is the 8-byte data header plus two 8-byte pointer slots, one for features and
         * one for videoStats.
         */
        private static final int STRUCT_SIZE = 24;
        /**
         * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against
         * this single size and version.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public WebrtcPredictionFeatures features;
        public WebrtcVideoStats videoStats;

        private WebrtcVideoPerfRecorderUpdateRecordParams(int version) {
            super(STRUCT_SIZE, version);
        }

        public WebrtcVideoPerfRecorderUpdateRecordParams() {
            this(0);
        }

        public static WebrtcVideoPerfRecorderUpdateRecordParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static WebrtcVideoPerfRecorderUpdateRecordParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        /**
         * A null decoder yields null. The stack depth is raised before nested structs are read and
         * lowered in finally, so it is restored even when decoding throws.
         */
        public static WebrtcVideoPerfRecorderUpdateRecordParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            WebrtcVideoPerfRecorderUpdateRecordParams result;
            try {
                // The new instance keeps the version read from the incoming header rather than the
                // default 0.
                result = new WebrtcVideoPerfRecorderUpdateRecordParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                
                // Passing false marks the pointer as non-nullable, so a null features pointer
                // makes decoding fail.
                Decoder decoder1 = decoder0.readPointer(8, false);
                result.features = WebrtcPredictionFeatures.decode(decoder1);
                
                Decoder decoder2 = decoder0.readPointer(16, false);
                result.videoStats = WebrtcVideoStats.decode(decoder2);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        
        @Override
        public final void encode(Encoder encoder) {
            // This writes DEFAULT_STRUCT_INFO as the header and returns an encoder for the struct
            // body, which the offsets below are relative to.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            
            // Offsets 8 and 16 must match the readPointer offsets in decode, or the two sides
            // would swap or misread the fields.
            encoder0.encode(this.features, 8, false);
            
            encoder0.encode(this.videoStats, 16, false);
        }
    }

    /**
     * The message type that both Proxy and Stub use for updateRecord.
     */
    private static final int UPDATE_RECORD_ORDINAL = 0;
    public static final Interface.Manager<WebrtcVideoPerfRecorder, WebrtcVideoPerfRecorder.Proxy> MANAGER = new Interface.Manager<WebrtcVideoPerfRecorder, WebrtcVideoPerfRecorder.Proxy>() {

           @Override
           public String getName() {
              return "media.mojom.WebrtcVideoPerfRecorder";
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
           public Stub buildStub(Core core, WebrtcVideoPerfRecorder impl) {
              return new Stub(core, impl);
           }

           @Override
           public WebrtcVideoPerfRecorder[] buildArray(int size) {
              return new WebrtcVideoPerfRecorder[size];
           }
        };

    public static final class Proxy extends Interface.AbstractProxy implements WebrtcVideoPerfRecorder.Proxy {

        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void updateRecord(WebrtcPredictionFeatures features, WebrtcVideoStats videoStats) {
            // The call has no reply, so the message goes through accept with no responder and the
            // method returns as soon as it is handed off.
            WebrtcVideoPerfRecorderUpdateRecordParams _message = new WebrtcVideoPerfRecorderUpdateRecordParams();
            _message.features = features;
            _message.videoStats = videoStats;
            getProxyHandler().getMessageReceiver().accept(_message.serializeWithHeader(
                    getProxyHandler().getCore(),
                    new MessageHeader(UPDATE_RECORD_ORDINAL)));
        }
    }

    public static final class Stub extends Interface.Stub<WebrtcVideoPerfRecorder> {

        public Stub(Core core, WebrtcVideoPerfRecorder impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flags are 4 when the header carries bit 4 and 0 otherwise, so bit 4
                // is allowed either way but any other flag bit fails validation.
                if (!header.validateHeader(header.hasFlag(4)
                    ? 4
                    : 0)) {
                    return false;
                }
                // Type -2 is routed to the control helper, ordinal 0 is decoded and dispatched,
                // and any other type returns false.
                switch(header.getType()) {
                    // Interface control message: run or close pipe.
                    case -2:
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(
                                WebrtcVideoPerfRecorder_Internal.MANAGER, messageWithHeader);
                    case UPDATE_RECORD_ORDINAL:
                    {

                        WebrtcVideoPerfRecorderUpdateRecordParams data =
                                WebrtcVideoPerfRecorderUpdateRecordParams.deserialize(messageWithHeader.getPayload());
                        // A payload that fails to decode throws before this call, so the
                        // implementation only receives fully decoded fields.
                        getImpl().updateRecord(data.features, data.videoStats);
                        return true;
                    }
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // Decoding errors are printed and reported as false instead of being passed on to
                // the caller.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // Here bit 1 is always expected, with bit 4 kept if present, so only headers
                // flagged 1 or 5 are accepted on this path.
                if (!header.validateHeader(header.hasFlag(4)
                    ? 5
                    : 1)) {
                    return false;
                }
                // Only the run control message (-1) expects a reply. updateRecord has none, so
                // ordinal 0 falls to default here.
                switch(header.getType()) {
                    // Interface control message: run.
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(
                                getCore(), WebrtcVideoPerfRecorder_Internal.MANAGER, messageWithHeader, receiver);
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }

    public WebrtcVideoPerfRecorder_Internal() {}
}
