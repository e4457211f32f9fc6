/*
 * Carries seven shared-storage calls, one per ordinal from 0 to 6, across a message pipe in both
 * directions. On the calling side, Proxy packs each call's arguments into a params struct and
 * serializes it behind a header that holds the method ordinal. It also registers a
 * ForwardToCallback, which decodes the reply struct and hands its fields to the caller's callback.
 * On the serving side, Stub validates each incoming header and uses the ordinal to pick which
 * params struct to decode. It then calls the implementation with a ProxyToResponder, which
 * serializes the result back under the same ordinal and the incoming request id. The ordinal
 * constants are the state both sides share, and each struct reads its fields at the same byte
 * offsets its encode writes them.
 */
package org.chromium.blink.mojom;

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
import org.chromium.url.mojom.Url;

/**
 * Groups the interface manager, the ordinal table and the nested wire types; every member is
 * static, so no instance of this class is needed to send or serve a call.
 */
class SharedStorageDocumentService_Internal {

    /**
     * Factory the bindings use to build the calling-side Proxy and the serving-side Stub; Stub
     * also passes it to the control-message helpers, which can report its name and version.
     */
    public static final Interface.Manager<SharedStorageDocumentService, SharedStorageDocumentService.Proxy> MANAGER = new Interface.Manager<SharedStorageDocumentService, SharedStorageDocumentService.Proxy>() {

        @Override
        public String getName() {
            // Interface name string exposed through the manager; it should stay equal to the name
            // the peer binds under, or the two ends describe different interfaces.
            return "blink.mojom.SharedStorageDocumentService";
        }

        @Override
        public int getVersion() {
            // Version 0 matches the single version-0 DataHeader each struct below accepts, so
            // there is no newer layout to negotiate.
            return 0;
        }

        @Override
        public SharedStorageDocumentService.Proxy buildProxy(Core core, MessageReceiverWithResponder receiver) {
            return new Proxy(core, receiver);
        }

        @Override
        public Stub buildStub(Core core, SharedStorageDocumentService impl) {
            return new Stub(core, impl);
        }

        @Override
        public SharedStorageDocumentService[] buildArray(int size) {
            return new SharedStorageDocumentService[size];
        }
    };

    /**
     * Ordinals become the message type in each header; Proxy writes them, and Stub and the
     * ForwardToCallback classes check them, so changing one value shifts which method a message
     * reaches.
     */
    private static final int ADD_MODULE_ON_WORKLET_ORDINAL = 0;

    private static final int RUN_OPERATION_ON_WORKLET_ORDINAL = 1;

    private static final int RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL = 2;

    /**
     * Declared out of numeric order: set is 3, append 4, delete 5 and clear 6. The switch in Stub
     * lists them by number, so edits must follow the values, not this order.
     */
    private static final int SHARED_STORAGE_APPEND_ORDINAL = 4;

    private static final int SHARED_STORAGE_CLEAR_ORDINAL = 6;

    private static final int SHARED_STORAGE_DELETE_ORDINAL = 5;

    private static final int SHARED_STORAGE_SET_ORDINAL = 3;

    public SharedStorageDocumentService_Internal() {}

    /**
     * Calling-side implementation: each method builds one params struct, sends it with the
     * expects-response flag, and leaves the reply to a ForwardToCallback bound to the caller's
     * callback.
     */
    public static final class Proxy extends Interface.AbstractProxy implements SharedStorageDocumentService.Proxy {

        /**
         * The receiver given here is the one each call reaches through getProxyHandler(), and it
         * must accept messages that expect a reply.
         */
        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        /**
         * Sends the script URL under ordinal 0; the callback later receives the success flag and
         * error string decoded from the 24-byte response struct.
         */
        @Override
        public void addModuleOnWorklet(Url scriptSourceUrl, SharedStorageDocumentService.AddModuleOnWorklet_Response callback) {
            SharedStorageDocumentServiceAddModuleOnWorkletParams _message = new SharedStorageDocumentServiceAddModuleOnWorkletParams();
            // The URL field is written as a non-nullable pointer at offset 8, so a null
            // scriptSourceUrl cannot be encoded.
            _message.scriptSourceUrl = scriptSourceUrl;
            // Serialization uses the handler's Core; the header carries ordinal 0, the
            // expects-response flag and 0 as the request id, and the responder decodes whatever
            // reply arrives for this call.
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    ADD_MODULE_ON_WORKLET_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsForwardToCallback(callback));
        }

        /**
         * Sends an operation name and an opaque byte payload under ordinal 1; the bytes are copied
         * into the message as they are, without any interpretation here.
         */
        @Override
        public void runOperationOnWorklet(String name, byte[] serializedData, SharedStorageDocumentService.RunOperationOnWorklet_Response callback) {
            SharedStorageDocumentServiceRunOperationOnWorkletParams _message = new SharedStorageDocumentServiceRunOperationOnWorkletParams();
            _message.name = name;
            _message.serializedData = serializedData;
            // The ForwardToCallback built here accepts only a reply whose header says ordinal 1
            // with the response flag, so a reply under any other ordinal is refused rather than
            // passed to this callback.
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    RUN_OPERATION_ON_WORKLET_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsForwardToCallback(callback));
        }

        /**
         * Sends a name, an array of URL entries and a byte payload under ordinal 2; the reply
         * carries a third value, an opaque Url, alongside the flag and error string.
         */
        @Override
        public void runUrlSelectionOperationOnWorklet(String name, SharedStorageUrlWithMetadata[] urlsWithMetadata, byte[] serializedData, SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response callback) {
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams _message = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams();
            _message.name = name;
            // The array is stored by reference and walked element by element only when the message
            // is serialized just below, so changes made to it before that line are what gets sent.
            _message.urlsWithMetadata = urlsWithMetadata;
            _message.serializedData = serializedData;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsForwardToCallback(callback));
        }

        /**
         * Sends a key and a value under ordinal 4; the argument order matches the struct offsets,
         * key at 8 and value at 16.
         */
        @Override
        public void sharedStorageAppend(SharedStorageKeyArgument key, SharedStorageValueArgument value, SharedStorageDocumentService.SharedStorageAppend_Response callback) {
            SharedStorageDocumentServiceSharedStorageAppendParams _message = new SharedStorageDocumentServiceSharedStorageAppendParams();
            _message.key = key;
            _message.value = value;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    SHARED_STORAGE_APPEND_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceSharedStorageAppendResponseParamsForwardToCallback(callback));
        }

        /**
         * Clear takes no arguments, so the params struct sent under ordinal 6 holds only its
         * 8-byte header.
         */
        @Override
        public void sharedStorageClear(SharedStorageDocumentService.SharedStorageClear_Response callback) {
            // The empty struct is still serialized, because its header and the ordinal are what
            // tell the Stub which call to make.
            SharedStorageDocumentServiceSharedStorageClearParams _message = new SharedStorageDocumentServiceSharedStorageClearParams();
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    SHARED_STORAGE_CLEAR_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceSharedStorageClearResponseParamsForwardToCallback(callback));
        }

        /**
         * Sends only the key under ordinal 5, packed into a 16-byte struct: 8 bytes of header plus
         * one pointer.
         */
        @Override
        public void sharedStorageDelete(SharedStorageKeyArgument key, SharedStorageDocumentService.SharedStorageDelete_Response callback) {
            SharedStorageDocumentServiceSharedStorageDeleteParams _message = new SharedStorageDocumentServiceSharedStorageDeleteParams();
            _message.key = key;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    SHARED_STORAGE_DELETE_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceSharedStorageDeleteResponseParamsForwardToCallback(callback));
        }

        /**
         * Sends key, value and the ignoreIfPresent flag under ordinal 3; the flag is packed as a
         * single bit at offset 24 after the two pointers.
         */
        @Override
        public void sharedStorageSet(SharedStorageKeyArgument key, SharedStorageValueArgument value, boolean ignoreIfPresent, SharedStorageDocumentService.SharedStorageSet_Response callback) {
            SharedStorageDocumentServiceSharedStorageSetParams _message = new SharedStorageDocumentServiceSharedStorageSetParams();
            _message.key = key;
            _message.value = value;
            _message.ignoreIfPresent = ignoreIfPresent;
            getProxyHandler().getMessageReceiver().acceptWithResponder(
                    _message.serializeWithHeader(
                            getProxyHandler().getCore(),
                            new MessageHeader(
                                    SHARED_STORAGE_SET_ORDINAL, 
                                    MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG, 
                                    0)),
                    new SharedStorageDocumentServiceSharedStorageSetResponseParamsForwardToCallback(callback));
        }
    }

    /**
     * Serving-side dispatcher that turns incoming messages into calls on the implementation passed
     * to the constructor.
     */
    public static final class Stub extends Interface.Stub<SharedStorageDocumentService> {

        public Stub(Core core, SharedStorageDocumentService impl) {
            super(core, impl);
        }

        /**
         * Handles messages that arrive without a responder; no method here can be served that way,
         * so only one control message type is passed on.
         */
        @Override
        public boolean accept(Message message) {
            try {
                // Header validation runs before any payload is read, so a malformed header returns
                // false without touching the body.
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flags depend on whether bit value 4 is set in the header, so both
                // forms pass while any other flag combination makes validation fail.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                // Only the run-or-close-pipe control message is accepted without a responder.
                if (header.getType() != -2) {
                    return false;
                }
                // The helper receives MANAGER so the control message is answered using this
                // interface's description.
                return InterfaceControlMessagesHelper.handleRunOrClosePipe(MANAGER, messageWithHeader);
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Handles messages that expect a reply; each branch decodes its params, hands them to the
         * implementation with a responder, and returns true once the call has been made.
         */
        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver receiver) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flag values here are one greater than in accept for each branch, 5
                // or 1 against 4 or 0, so a message without the extra bit is refused on this path.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                switch(header.getType()) {
                    // Type -1 is passed to the run helper along with the responder, so control
                    // queries get answered without reaching the implementation.
                    case -1:
                        return InterfaceControlMessagesHelper.handleRun(getCore(), MANAGER, messageWithHeader, receiver);
                    // Each method case decodes the struct from the payload first; if decoding
                    // throws, the implementation is never called and the catch below returns
                    // false.
                    case ADD_MODULE_ON_WORKLET_ORDINAL: {
                        SharedStorageDocumentServiceAddModuleOnWorkletParams data = SharedStorageDocumentServiceAddModuleOnWorkletParams.deserialize(messageWithHeader.getPayload());
                        // The responder keeps the Core, the receiver and this message's request
                        // id, so the reply the implementation sends later is tied to this request.
                        getImpl().addModuleOnWorklet(data.scriptSourceUrl, new SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case RUN_OPERATION_ON_WORKLET_ORDINAL: {
                        SharedStorageDocumentServiceRunOperationOnWorkletParams data = SharedStorageDocumentServiceRunOperationOnWorkletParams.deserialize(messageWithHeader.getPayload());
                        getImpl().runOperationOnWorklet(data.name, data.serializedData, new SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL: {
                        SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams data = SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams.deserialize(messageWithHeader.getPayload());
                        // The array has already been decoded element by element, so the
                        // implementation receives a fully built Java array, never a view of the
                        // buffer.
                        getImpl().runUrlSelectionOperationOnWorklet(data.name, data.urlsWithMetadata, data.serializedData, new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // Set is ordinal 3 even though it sits after ordinal 2 here; cases are matched
                    // by value, so listing order has no effect.
                    case SHARED_STORAGE_SET_ORDINAL: {
                        SharedStorageDocumentServiceSharedStorageSetParams data = SharedStorageDocumentServiceSharedStorageSetParams.deserialize(messageWithHeader.getPayload());
                        getImpl().sharedStorageSet(data.key, data.value, data.ignoreIfPresent, new SharedStorageDocumentServiceSharedStorageSetResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_APPEND_ORDINAL: {
                        SharedStorageDocumentServiceSharedStorageAppendParams data = SharedStorageDocumentServiceSharedStorageAppendParams.deserialize(messageWithHeader.getPayload());
                        getImpl().sharedStorageAppend(data.key, data.value, new SharedStorageDocumentServiceSharedStorageAppendResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_DELETE_ORDINAL: {
                        SharedStorageDocumentServiceSharedStorageDeleteParams data = SharedStorageDocumentServiceSharedStorageDeleteParams.deserialize(messageWithHeader.getPayload());
                        getImpl().sharedStorageDelete(data.key, new SharedStorageDocumentServiceSharedStorageDeleteResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    case SHARED_STORAGE_CLEAR_ORDINAL: {
                        // The decoded clear struct has no fields and its result is dropped; the
                        // call still runs the header and size checks, so a malformed payload is
                        // refused.
                        SharedStorageDocumentServiceSharedStorageClearParams.deserialize(messageWithHeader.getPayload());
                        getImpl().sharedStorageClear(new SharedStorageDocumentServiceSharedStorageClearResponseParamsProxyToResponder(getCore(), receiver, header.getRequestId()));
                        return true;
                    }
                    // An unknown ordinal is not dispatched at all; returning false reports the
                    // message as unhandled.
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // Same logging and refusal as in accept, for payloads that fail to decode on the
                // reply-expecting path.
                System.err.println(e.toString());
                return false;
            }
        }
    }

    /**
     * Request struct for ordinal 0: an 8-byte header followed by one pointer to the URL struct,
     * for a total of 16 bytes.
     */
    public static final class SharedStorageDocumentServiceAddModuleOnWorkletParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        /**
         * Only version 0 with a size of 16 is accepted when decoding; a header with a different
         * size or version fails validation.
         */
        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Non-nullable on the wire: encode writes it with nullable false, and decode reads it the
         * same way.
         */
        public Url scriptSourceUrl;

        private SharedStorageDocumentServiceAddModuleOnWorkletParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceAddModuleOnWorkletParams() {
            this(0);
        }

        /**
         * Wraps the buffer in a Message with an empty handle list, since this struct carries no
         * handles.
         */
        public static SharedStorageDocumentServiceAddModuleOnWorkletParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        /**
         * Returns null for a null decoder; otherwise it reads the header, then the URL pointer at
         * offset 8 and decodes it recursively.
         */
        public static SharedStorageDocumentServiceAddModuleOnWorkletParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            // The depth is raised before nested decoding and lowered in finally, so it stays
            // balanced even when a read throws.
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceAddModuleOnWorkletParams result;
            try {
                // The elementsOrVersion read from the validated header is kept in the struct
                // through the private constructor.
                result = new SharedStorageDocumentServiceAddModuleOnWorkletParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.scriptSourceUrl = Url.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            // Writes the version-0 header and returns an encoder positioned at this struct's data,
            // so the offsets below are measured from the struct start.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(scriptSourceUrl, 8, false);
        }
    }

    /**
     * Reply struct used by add-module, 24 bytes: header at 0, the success flag as bit 0 of the
     * byte at offset 8, and the error string pointer at offset 16.
     */
    public static final class SharedStorageDocumentServiceAddModuleOnWorkletResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public boolean success;

        private SharedStorageDocumentServiceAddModuleOnWorkletResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceAddModuleOnWorkletResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceAddModuleOnWorkletResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceAddModuleOnWorkletResponseParams result;
            try {
                result = new SharedStorageDocumentServiceAddModuleOnWorkletResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The flag is read before the string, but either order would work because both
                // reads use fixed offsets rather than a running position.
                result.success = decoder0.readBoolean(8, 0);
                // The string pointer is read as non-nullable, so a reply with a null error message
                // fails to decode; the sender has to supply a string, which may be empty.
                result.errorMessage = decoder0.readString(16, false);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
        }
    }

    /**
     * Responder on the calling side: it receives the reply message for one addModuleOnWorklet call
     * and forwards the decoded fields to the stored callback.
     */
    public static class SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.AddModuleOnWorklet_Response mCallback;

        public SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsForwardToCallback(SharedStorageDocumentService.AddModuleOnWorklet_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The header has to carry ordinal 0 and the response flag; a reply meant for
                // another method returns false and leaves the callback uncalled.
                if (!messageWithHeader.getHeader().validateHeader(ADD_MODULE_ON_WORKLET_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceAddModuleOnWorkletResponseParams response = SharedStorageDocumentServiceAddModuleOnWorkletResponseParams.deserialize(messageWithHeader.getPayload());
                // The callback runs inside the try, but only DeserializationException is caught
                // here, so any other exception the callback throws propagates out of accept.
                mCallback.call(response.success, response.errorMessage);
            } catch (DeserializationException e) {
                // Decoding failures end up here and return false without calling the callback, so
                // a malformed reply does not reach the caller's code.
                return false;
            }
            return true;
        }
    }

    /**
     * Serving-side callback handed to the implementation; calling it builds and sends the reply
     * for the request whose id it holds.
     */
    public static class SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsProxyToResponder implements SharedStorageDocumentService.AddModuleOnWorklet_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        /**
         * Copied from the incoming header by the Stub; putting it in the reply header is what ties
         * this reply to that request.
         */
        private final long mRequestId;

        public SharedStorageDocumentServiceAddModuleOnWorkletResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceAddModuleOnWorkletResponseParams _response = new SharedStorageDocumentServiceAddModuleOnWorkletResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            ADD_MODULE_ON_WORKLET_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            // The reply is sent with the response flag and ordinal 0, which is exactly what the
            // calling side's ForwardToCallback checks.
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request struct for ordinal 1, 24 bytes: header, a name string pointer at 8 and a byte array
     * pointer at 16.
     */
    public static final class SharedStorageDocumentServiceRunOperationOnWorkletParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String name;

        public byte[] serializedData;

        private SharedStorageDocumentServiceRunOperationOnWorkletParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceRunOperationOnWorkletParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunOperationOnWorkletParams result;
            try {
                result = new SharedStorageDocumentServiceRunOperationOnWorkletParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.name = decoder0.readString(8, false);
                // The byte array is read as non-nullable with -1 as the length argument, which is
                // also used for the URL array below; no element count is fixed, so payloads of any
                // length decode.
                result.serializedData = decoder0.readBytes(16, 0, -1);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(name, 8, false);
            // Mirrors the decode call exactly, with the same offset, flags and length argument, so
            // a struct that is encoded and then decoded keeps its bytes.
            encoder0.encode(serializedData, 16, 0, -1);
        }
    }

    /**
     * Reply for ordinal 1, with the same 24-byte layout as the add-module reply: flag at byte 8
     * and string pointer at 16.
     */
    public static final class SharedStorageDocumentServiceRunOperationOnWorkletResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public boolean success;

        private SharedStorageDocumentServiceRunOperationOnWorkletResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceRunOperationOnWorkletResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunOperationOnWorkletResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunOperationOnWorkletResponseParams result;
            try {
                result = new SharedStorageDocumentServiceRunOperationOnWorkletResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.success = decoder0.readBoolean(8, 0);
                result.errorMessage = decoder0.readString(16, false);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
        }
    }

    /**
     * Forwards ordinal-1 replies to the operation callback; the header check rejects any other
     * ordinal and any message without the response flag.
     */
    public static class SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.RunOperationOnWorklet_Response mCallback;

        public SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsForwardToCallback(SharedStorageDocumentService.RunOperationOnWorklet_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader.getHeader().validateHeader(RUN_OPERATION_ON_WORKLET_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceRunOperationOnWorkletResponseParams response = SharedStorageDocumentServiceRunOperationOnWorkletResponseParams.deserialize(messageWithHeader.getPayload());
                // Hands over the two decoded fields in their declared order, success first and
                // then errorMessage.
                mCallback.call(response.success, response.errorMessage);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the operation result back; one instance is built per dispatched request and holds that
     * request's id.
     */
    public static class SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsProxyToResponder implements SharedStorageDocumentService.RunOperationOnWorklet_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public SharedStorageDocumentServiceRunOperationOnWorkletResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceRunOperationOnWorkletResponseParams _response = new SharedStorageDocumentServiceRunOperationOnWorkletResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            RUN_OPERATION_ON_WORKLET_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request struct for ordinal 2, 32 bytes: header, name pointer at 8, URL array pointer at 16
     * and payload pointer at 24.
     */
    public static final class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams extends Struct {

        private static final int STRUCT_SIZE = 32;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String name;

        /**
         * Encoded as an array of pointers, each entry pointing to its own struct, so element count
         * and content are checked separately when decoding.
         */
        public SharedStorageUrlWithMetadata[] urlsWithMetadata;

        public byte[] serializedData;

        private SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        /**
         * Decodes the scalar-like fields directly and walks the array through a nested decoder, so
         * each element is read relative to the array, not the outer struct.
         */
        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams result;
            try {
                result = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.name = decoder0.readString(8, false);
                {
                    // The array pointer is non-nullable, so a missing array fails here instead of
                    // producing a null field.
                    Decoder decoder1 = decoder0.readPointer(16, false);
                    // The array header gives the element count; -1 puts no fixed count on it, so
                    // the Java array below is sized from the wire.
                    DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                    result.urlsWithMetadata = new SharedStorageUrlWithMetadata[si1.elementsOrVersion];
                    for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                        {
                        	// Element i's pointer sits after the 8-byte array header: entry 0 at
                        	// offset 8, entry 1 at 16 and entry 2 at 24, which is i * 8 + 8.
                        	Decoder decoder2 = decoder1.readPointer(i1 * 8 + 8, false);
                        	// Each entry is a non-nullable pointer decoded as its own struct, so
                        	// one bad entry makes the whole message fail to decode.
                        	result.urlsWithMetadata[i1] = SharedStorageUrlWithMetadata.decode(decoder2);
                        }
                    }
                }
                // The payload is read after the array even though it sits at offset 24; nested
                // reads do not shift the outer offsets.
                result.serializedData = decoder0.readBytes(24, 0, -1);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(name, 8, false);
            // A null array gets its own branch because reading length on null would throw; the
            // pointer slot at 16 is written through encodeNullPointer instead.
            if (urlsWithMetadata == null) {
                encoder0.encodeNullPointer(16, false);
            } else {
                // Allocates a pointer array sized to the Java array and returns an encoder for it;
                // the loop then writes each entry at the same i * 8 + 8 offsets that decode reads.
                Encoder encoder1 = encoder0.encodePointerArray(urlsWithMetadata.length, 16, -1);
                for (int i0 = 0; i0 < urlsWithMetadata.length; ++i0) {
                    encoder1.encode(urlsWithMetadata[i0], i0 * 8 + 8, false);
                }
            }
            encoder0.encode(serializedData, 24, 0, -1);
        }
    }

    /**
     * Reply for ordinal 2, 32 bytes: flag at 8, error string pointer at 16 and a non-nullable Url
     * pointer at 24.
     */
    public static final class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams extends Struct {

        private static final int STRUCT_SIZE = 32;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public Url opaqueUrl;

        public boolean success;

        private SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams result;
            try {
                result = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.success = decoder0.readBoolean(8, 0);
                result.errorMessage = decoder0.readString(16, false);
                // Because the URL is non-nullable, a reply needs a Url even when success is false.
                result.opaqueUrl = Url.decode(decoder0.readPointer(24, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
            encoder0.encode(opaqueUrl, 24, false);
        }
    }

    /**
     * Forwards ordinal-2 replies; unlike the others, its callback receives three values, including
     * the decoded Url.
     */
    public static class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response mCallback;

        public SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsForwardToCallback(SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader.getHeader().validateHeader(RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams response = SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.success, response.errorMessage, response.opaqueUrl);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Builds the ordinal-2 reply from all three arguments; a null errorMessage or opaqueUrl leaves
     * a non-nullable field empty when the reply is encoded.
     */
    public static class SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsProxyToResponder implements SharedStorageDocumentService.RunUrlSelectionOperationOnWorklet_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage, Url opaqueUrl) {
            SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams _response = new SharedStorageDocumentServiceRunUrlSelectionOperationOnWorkletResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            _response.opaqueUrl = opaqueUrl;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            RUN_URL_SELECTION_OPERATION_ON_WORKLET_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request struct for ordinal 3, 32 bytes: key pointer at 8, value pointer at 16 and the
     * ignoreIfPresent bit at 24.
     */
    public static final class SharedStorageDocumentServiceSharedStorageSetParams extends Struct {

        private static final int STRUCT_SIZE = 32;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public SharedStorageKeyArgument key;

        public SharedStorageValueArgument value;

        /**
         * Packed as a single bit at offset 24 after the two pointers, not as a full word.
         */
        public boolean ignoreIfPresent;

        private SharedStorageDocumentServiceSharedStorageSetParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageSetParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageSetParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageSetParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageSetParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageSetParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageSetParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // Key and value are decoded by their own types from non-nullable pointers; a null
                // pointer in either slot fails the whole decode.
                result.key = SharedStorageKeyArgument.decode(decoder0.readPointer(8, false));
                result.value = SharedStorageValueArgument.decode(decoder0.readPointer(16, false));
                // With only the bit at offset 24 set, the struct still takes 32 bytes, because the
                // slot is padded to 8 bytes after the 24 used by header and pointers.
                result.ignoreIfPresent = decoder0.readBoolean(24, 0);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(key, 8, false);
            encoder0.encode(value, 16, false);
            encoder0.encode(ignoreIfPresent, 24, 0);
        }
    }

    /**
     * Reply for ordinal 3, with the shared layout used by the flag-and-message replies: 24 bytes,
     * flag at 8 and string at 16.
     */
    public static final class SharedStorageDocumentServiceSharedStorageSetResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public boolean success;

        private SharedStorageDocumentServiceSharedStorageSetResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageSetResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageSetResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageSetResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageSetResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageSetResponseParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageSetResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.success = decoder0.readBoolean(8, 0);
                result.errorMessage = decoder0.readString(16, false);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
        }
    }

    /**
     * Forwards ordinal-3 replies to the set callback after checking the header and decoding the
     * 24-byte reply.
     */
    public static class SharedStorageDocumentServiceSharedStorageSetResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.SharedStorageSet_Response mCallback;

        public SharedStorageDocumentServiceSharedStorageSetResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageSet_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader.getHeader().validateHeader(SHARED_STORAGE_SET_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageSetResponseParams response = SharedStorageDocumentServiceSharedStorageSetResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.success, response.errorMessage);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the set result back under ordinal 3 with the stored request id.
     */
    public static class SharedStorageDocumentServiceSharedStorageSetResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageSet_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public SharedStorageDocumentServiceSharedStorageSetResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageSetResponseParams _response = new SharedStorageDocumentServiceSharedStorageSetResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_SET_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request struct for ordinal 4: the same key and value pointers as set, without the flag, so
     * 24 bytes rather than 32.
     */
    public static final class SharedStorageDocumentServiceSharedStorageAppendParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public SharedStorageKeyArgument key;

        public SharedStorageValueArgument value;

        private SharedStorageDocumentServiceSharedStorageAppendParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageAppendParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageAppendParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageAppendParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageAppendParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageAppendParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageAppendParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.key = SharedStorageKeyArgument.decode(decoder0.readPointer(8, false));
                result.value = SharedStorageValueArgument.decode(decoder0.readPointer(16, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(key, 8, false);
            encoder0.encode(value, 16, false);
        }
    }

    /**
     * Reply for ordinal 4, with the same flag-and-message layout as the other mutation replies.
     */
    public static final class SharedStorageDocumentServiceSharedStorageAppendResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public boolean success;

        private SharedStorageDocumentServiceSharedStorageAppendResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageAppendResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageAppendResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageAppendResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageAppendResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageAppendResponseParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageAppendResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.success = decoder0.readBoolean(8, 0);
                result.errorMessage = decoder0.readString(16, false);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
        }
    }

    /**
     * Forwards ordinal-4 replies; a reply carrying ordinal 3 would be refused here even though its
     * layout is identical.
     */
    public static class SharedStorageDocumentServiceSharedStorageAppendResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.SharedStorageAppend_Response mCallback;

        public SharedStorageDocumentServiceSharedStorageAppendResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageAppend_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader.getHeader().validateHeader(SHARED_STORAGE_APPEND_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageAppendResponseParams response = SharedStorageDocumentServiceSharedStorageAppendResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.success, response.errorMessage);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the append result back under ordinal 4 with the stored request id.
     */
    public static class SharedStorageDocumentServiceSharedStorageAppendResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageAppend_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public SharedStorageDocumentServiceSharedStorageAppendResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageAppendResponseParams _response = new SharedStorageDocumentServiceSharedStorageAppendResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_APPEND_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request struct for ordinal 5: just the key pointer at offset 8, for 16 bytes in all.
     */
    public static final class SharedStorageDocumentServiceSharedStorageDeleteParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public SharedStorageKeyArgument key;

        private SharedStorageDocumentServiceSharedStorageDeleteParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageDeleteParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageDeleteParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageDeleteParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.key = SharedStorageKeyArgument.decode(decoder0.readPointer(8, false));
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(key, 8, false);
        }
    }

    /**
     * Reply for ordinal 5, with the same 24-byte flag-and-message layout.
     */
    public static final class SharedStorageDocumentServiceSharedStorageDeleteResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public boolean success;

        private SharedStorageDocumentServiceSharedStorageDeleteResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageDeleteResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageDeleteResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageDeleteResponseParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageDeleteResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.success = decoder0.readBoolean(8, 0);
                result.errorMessage = decoder0.readString(16, false);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
        }
    }

    /**
     * Forwards ordinal-5 replies to the delete callback after the header and decode checks.
     */
    public static class SharedStorageDocumentServiceSharedStorageDeleteResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.SharedStorageDelete_Response mCallback;

        public SharedStorageDocumentServiceSharedStorageDeleteResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageDelete_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader.getHeader().validateHeader(SHARED_STORAGE_DELETE_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageDeleteResponseParams response = SharedStorageDocumentServiceSharedStorageDeleteResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.success, response.errorMessage);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the delete result back under ordinal 5 with the stored request id.
     */
    public static class SharedStorageDocumentServiceSharedStorageDeleteResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageDelete_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public SharedStorageDocumentServiceSharedStorageDeleteResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageDeleteResponseParams _response = new SharedStorageDocumentServiceSharedStorageDeleteResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_DELETE_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request struct for ordinal 6, made only of its 8-byte header; its value is in validating
     * that the size and version are exactly 8 and 0.
     */
    public static final class SharedStorageDocumentServiceSharedStorageClearParams extends Struct {

        private static final int STRUCT_SIZE = 8;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private SharedStorageDocumentServiceSharedStorageClearParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageClearParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageClearParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageClearParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageClearParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageClearParams result;
            try {
                // Nothing follows the header, so decoding amounts to validating it against
                // VERSION_ARRAY.
                result = new SharedStorageDocumentServiceSharedStorageClearParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            // The returned encoder is unused, but the call is still needed because it writes the
            // struct header; without it the message would carry no struct.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Reply for ordinal 6, with the 24-byte flag-and-message layout even though the request
     * carried no data.
     */
    public static final class SharedStorageDocumentServiceSharedStorageClearResponseParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(STRUCT_SIZE, 0) };

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public String errorMessage;

        public boolean success;

        private SharedStorageDocumentServiceSharedStorageClearResponseParams(int elementsOrVersion) {
            super(STRUCT_SIZE, elementsOrVersion);
        }

        public SharedStorageDocumentServiceSharedStorageClearResponseParams() {
            this(0);
        }

        public static SharedStorageDocumentServiceSharedStorageClearResponseParams deserialize(java.nio.ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<>()));
        }

        public static SharedStorageDocumentServiceSharedStorageClearResponseParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static SharedStorageDocumentServiceSharedStorageClearResponseParams decode(Decoder decoder0) {
            if (decoder0 == null) {
                return null;
            }
            decoder0.increaseStackDepth();
            SharedStorageDocumentServiceSharedStorageClearResponseParams result;
            try {
                result = new SharedStorageDocumentServiceSharedStorageClearResponseParams(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.success = decoder0.readBoolean(8, 0);
                result.errorMessage = decoder0.readString(16, false);
            } finally {
                decoder0.decreaseStackDepth();
            }
            return result;
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(success, 8, 0);
            encoder0.encode(errorMessage, 16, false);
        }
    }

    /**
     * Forwards ordinal-6 replies to the clear callback; the check on header type and flags guards
     * against replies for other calls.
     */
    public static class SharedStorageDocumentServiceSharedStorageClearResponseParamsForwardToCallback extends SideEffectFreeCloseable implements MessageReceiver {

        private final SharedStorageDocumentService.SharedStorageClear_Response mCallback;

        public SharedStorageDocumentServiceSharedStorageClearResponseParamsForwardToCallback(SharedStorageDocumentService.SharedStorageClear_Response callback) {
            this.mCallback = callback;
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader.getHeader().validateHeader(SHARED_STORAGE_CLEAR_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                SharedStorageDocumentServiceSharedStorageClearResponseParams response = SharedStorageDocumentServiceSharedStorageClearResponseParams.deserialize(messageWithHeader.getPayload());
                mCallback.call(response.success, response.errorMessage);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the clear result back under ordinal 6 with the stored request id; as in the other
     * responders, a null success fails during unboxing.
     */
    public static class SharedStorageDocumentServiceSharedStorageClearResponseParamsProxyToResponder implements SharedStorageDocumentService.SharedStorageClear_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public SharedStorageDocumentServiceSharedStorageClearResponseParamsProxyToResponder(Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Boolean success, String errorMessage) {
            SharedStorageDocumentServiceSharedStorageClearResponseParams _response = new SharedStorageDocumentServiceSharedStorageClearResponseParams();
            _response.success = success;
            _response.errorMessage = errorMessage;
            ServiceMessage _message = _response.serializeWithHeader(
                    mCore,
                    new MessageHeader(
                            SHARED_STORAGE_CLEAR_ORDINAL, 
                            MessageHeader.MESSAGE_IS_RESPONSE_FLAG, 
                            mRequestId));
            mMessageReceiver.accept(_message);
        }
    }
}
