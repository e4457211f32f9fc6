/*
 * Carries the twelve CrosWindowManagement calls over a Mojo message pipe and back. Every call has
 * a request struct, a reply struct, a receiver that checks and decodes a reply and passes it to
 * the caller's callback, and a responder that encodes an implementation's answer under the
 * request's id. Proxy builds requests, flags them as expecting a response and sends them. Stub
 * validates incoming headers, switches on the ordinal, decodes the request and calls the
 * implementation. The ordinals, struct sizes and field offsets form the wire layout both ends
 * share, so a change to any of them must be made on both sides.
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
import org.chromium.mojo.system.Handle;
import org.chromium.mojo_base.mojom.UnguessableToken;

/**
 * Holds the wire structs, the per-call reply receivers and responders, and the Proxy and Stub. The
 * class is package-private and is never instantiated here, so everything in it is reached through
 * its static members.
 */
class CrosWindowManagement_Internal {
    /**
     * Binding factory for the interface. It builds a Proxy around an outgoing receiver or a Stub
     * around a local implementation, and Stub passes it to InterfaceControlMessagesHelper when
     * answering control messages.
     */
    public static final Interface.Manager<CrosWindowManagement, CrosWindowManagement.Proxy> MANAGER = new Interface.Manager<CrosWindowManagement, CrosWindowManagement.Proxy>() {
        @Override
        public String getName() {
            // Interface name reported by the manager; both ends of a pipe are expected to use this
            // same string for this interface.
            return "blink.mojom.CrosWindowManagement";
        }

        @Override
        public int getVersion() {
            // Version 0, which matches the single version-0 header that each struct's
            // VERSION_ARRAY accepts.
            return 0;
        }

        @Override
        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiver) {
            // Each call yields a new Proxy that keeps the given core and receiver and sends every
            // request through that receiver.
            return new Proxy(core, messageReceiver);
        }

        @Override
        public Stub buildStub(Core core, CrosWindowManagement impl) {
            // Wraps the local implementation so that incoming request messages are decoded and
            // dispatched to it.
            return new Stub(core, impl);
        }

        @Override
        public CrosWindowManagement[] buildArray(int size) {
            // Lets generic binding code create typed arrays of the interface without knowing the
            // element type.
            return new CrosWindowManagement[size];
        }
    };

    /**
     * Ordinals are the message type numbers written into each header. Proxy writes them, Stub
     * switches on them and each reply receiver checks them, so every value must stay unique and
     * identical on both ends. Together they cover 0 to 11 with no gaps; they are listed here
     * alphabetically, not in ordinal order.
     */
    private static final int CLOSE_ORDINAL = 10;

    private static final int FOCUS_ORDINAL = 9;

    /**
     * GetAllScreens has the highest ordinal, 11, even though it sits next to GetAllWindows, which
     * is 0.
     */
    private static final int GET_ALL_SCREENS_ORDINAL = 11;

    /**
     * Ordinal 0 is a message type, not a request id; the request id Proxy writes as 0 is a
     * separate header field.
     */
    private static final int GET_ALL_WINDOWS_ORDINAL = 0;

    private static final int MAXIMIZE_ORDINAL = 6;

    private static final int MINIMIZE_ORDINAL = 7;

    /**
     * MoveBy is 2 and MoveTo is 1. Both requests share the same 24-byte layout, so swapping the
     * numbers would make the Stub silently treat absolute coordinates as deltas and the reverse.
     */
    private static final int MOVE_BY_ORDINAL = 2;

    private static final int MOVE_TO_ORDINAL = 1;

    /**
     * ResizeBy is 4 and ResizeTo is 3. As with the move pair, both requests decode from the same
     * 24-byte layout, so only the ordinal tells them apart.
     */
    private static final int RESIZE_BY_ORDINAL = 4;

    private static final int RESIZE_TO_ORDINAL = 3;

    private static final int RESTORE_ORDINAL = 8;

    /**
     * SetFullscreen, ordinal 5, is the only request that carries a boolean.
     */
    private static final int SET_FULLSCREEN_ORDINAL = 5;

    /**
     * Request body for Close: an 8-byte struct header followed by one 8-byte pointer to the
     * window's UnguessableToken, 16 bytes in all. The Focus, Maximize, Minimize and Restore
     * requests use exactly the same layout.
     */
    public static final class CrosWindowManagementCloseParams extends Struct {

        /**
         * 8 header bytes plus the 8-byte pointer slot for id at offset 8 gives 16.
         */
        private static final int STRUCT_SIZE = 16;

        /**
         * Only one header is known: size 16, version 0. readAndValidateDataHeader checks incoming
         * headers against this list.
         */
        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        /**
         * Header written when encoding; with a single version it is the same object as
         * VERSION_ARRAY[0].
         */
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token naming the window to close. It is written as a non-nullable pointer, so senders
         * set it before serializing.
         */
        public UnguessableToken id;

        /**
         * Used by decode to record the version read from the wire; the size stays 16 whatever that
         * version is.
         */
        private CrosWindowManagementCloseParams(int version) {
            super(16, version);
        }

        /**
         * Senders start from version 0, the only version this struct knows.
         */
        public CrosWindowManagementCloseParams() {
            this(0);
        }

        /**
         * Wraps raw bytes in a Message with an empty handle list. This struct carries no handles,
         * so the list is never consulted.
         */
        public static CrosWindowManagementCloseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        /**
         * Decodes from the start of the message data through a fresh Decoder.
         */
        public static CrosWindowManagementCloseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Returns null for a null decoder. Otherwise it reads and checks the header, then follows
         * the pointer at offset 8 to decode the token.
         */
        public static CrosWindowManagementCloseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            // Raises the shared decoder's nesting depth while this struct is read. The finally
            // block lowers it again even when decoding throws, so a failed decode does not leave
            // the depth raised for the caller.
            decoder.increaseStackDepth();
            try {
                // The version comes from the validated header, so a decoded struct reports the
                // version it was sent with.
                CrosWindowManagementCloseParams result =
                        new CrosWindowManagementCloseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The false flag marks the id pointer as non-nullable, so a null pointer here ends
                // in a DeserializationException instead of a null id.
                Decoder decoder1 = decoder.readPointer(8, false);
                // decoder1 is positioned at the pointed-to token struct, which UnguessableToken
                // decodes by itself.
                result.id = UnguessableToken.decode(decoder1);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
        }
    }

    /**
     * Reply body for Close: the header plus a 4-byte status int at offset 8. 8 + 4 = 12, padded to
     * 16 for 8-byte alignment. All ten calls that answer with a status use this same shape.
     */
    public static final class CrosWindowManagementCloseResponseParams extends Struct {

        /**
         * 8 header bytes, 4 status bytes and 4 padding bytes gives 16.
         */
        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Status as a plain int; the Close_Response callback receives it boxed as Integer.
         */
        public int value;

        /**
         * Stores the wire version; the struct size is fixed at 16.
         */
        private CrosWindowManagementCloseResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementCloseResponseParams() {
            this(0);
        }

        /**
         * Replies carry no handles, so an empty handle list is enough for the wrapping Message.
         */
        public static CrosWindowManagementCloseResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementCloseResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null decoder yields null. Otherwise the header is validated before the status int at
         * offset 8 is touched.
         */
        public static CrosWindowManagementCloseResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementCloseResponseParams result =
                        new CrosWindowManagementCloseResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The int is read from the struct's own decoder at offset 8, right after the
                // 8-byte header.
                result.value = decoder.readInt(8);
                // The raw value is passed to CrosWindowManagementStatus.validate before it is
                // stored for callers.
                CrosWindowManagementStatus.validate(result.value);
                // The stored value is whatever toKnownValue returns for the raw int, not
                // necessarily the int read from the wire.
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Encoding writes the int as it stands at offset 8; no status check runs on the way
            // out.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Receives the reply to one Close request and passes its status to the caller's callback.
     * Proxy.close creates one of these for each call.
     */
    public static class CrosWindowManagementCloseResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        /**
         * Caller-supplied callback; it is invoked at most once per accepted message.
         */
        private final CrosWindowManagement.Close_Response mCallback;

        public CrosWindowManagementCloseResponseParamsForwardToCallback(
                CrosWindowManagement.Close_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Returns false when the message is not a Close reply or fails to decode, and true once
         * the callback has run.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                // The header must carry CLOSE_ORDINAL together with the response flag; a reply
                // with another type or other flags is refused before its payload is read.
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.CLOSE_ORDINAL, MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                // Decodes only the payload; the header was already checked above.
                CrosWindowManagementCloseResponseParams response =
                        CrosWindowManagementCloseResponseParams.deserialize(
                                messageWithHeader.getPayload());
                // The int status is boxed to Integer for the callback.
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Implementation-side answer for Close. The Stub creates one per incoming request, and each
     * call to it sends one reply message.
     */
    public static class CrosWindowManagementCloseResponseParamsProxyToResponder
            implements CrosWindowManagement.Close_Response {

        /**
         * Core used to serialize the reply.
         */
        private final Core mCore;
        /**
         * Where the reply goes, as handed to the Stub by the binding.
         */
        private final MessageReceiver mMessageReceiver;
        /**
         * Request id read from the incoming header and written back into the reply header.
         */
        private final long mRequestId;

        public CrosWindowManagementCloseResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementCloseResponseParams _response =
                    new CrosWindowManagementCloseResponseParams();
            _response.value = value;
            // The reply header repeats CLOSE_ORDINAL, sets the response flag and carries the
            // original request id, which are the same things the caller's ForwardToCallback checks
            // for.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.CLOSE_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            // The boolean result of accept is not looked at, so a refused reply goes unnoticed
            // here.
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for Focus: header plus an 8-byte pointer to the window token at offset 8, the
     * same 16-byte layout as Close.
     */
    public static final class CrosWindowManagementFocusParams extends Struct {

        /**
         * Same arithmetic as Close: 8 header bytes plus one pointer slot gives 16.
         */
        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token of the window to focus; like every id here it is sent as a non-nullable pointer.
         */
        public UnguessableToken id;

        private CrosWindowManagementFocusParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementFocusParams() {
            this(0);
        }

        /**
         * Entry point for raw bytes; wraps them with no handles, as the struct has none.
         */
        public static CrosWindowManagementFocusParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementFocusParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null in gives null out. Otherwise the header, then the token through the pointer at
         * offset 8.
         */
        public static CrosWindowManagementFocusParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            // Depth tracking is paired with decreaseStackDepth in finally, so nesting stays
            // balanced on both success and failure.
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementFocusParams result =
                        new CrosWindowManagementFocusParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // A null pointer here fails decoding because the field is non-nullable.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Header first, then the token pointer at offset 8; the offset must match the one
            // decode reads.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
        }
    }

    /**
     * Reply body for Focus: header and one status int at offset 8, padded to 16 bytes.
     */
    public static final class CrosWindowManagementFocusResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Focus status, delivered to Focus_Response as an Integer.
         */
        public int value;

        private CrosWindowManagementFocusResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementFocusResponseParams() {
            this(0);
        }

        public static CrosWindowManagementFocusResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementFocusResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Checks the header, reads the int at offset 8, validates it and keeps toKnownValue's
         * result.
         */
        public static CrosWindowManagementFocusResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementFocusResponseParams result =
                        new CrosWindowManagementFocusResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                // Runs CrosWindowManagementStatus.validate on the raw int before it is replaced
                // with the known-value form.
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // The status is written unchanged at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Turns a Focus reply into a call on the caller's Focus_Response; one instance serves one
     * request.
     */
    public static class CrosWindowManagementFocusResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.Focus_Response mCallback;

        public CrosWindowManagementFocusResponseParamsForwardToCallback(
                CrosWindowManagement.Focus_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Any header other than FOCUS_ORDINAL with the response flag, or any decoding error, makes
         * this return false without calling back.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.FOCUS_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementFocusResponseParams response =
                        CrosWindowManagementFocusResponseParams.deserialize(
                                messageWithHeader.getPayload());
                // The callback runs only after the reply header and payload have both been
                // accepted.
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder given to the implementation's focus method; calling it sends one reply tagged with
     * the stored request id.
     */
    public static class CrosWindowManagementFocusResponseParamsProxyToResponder
            implements CrosWindowManagement.Focus_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        /**
         * Ties the reply to the request it answers.
         */
        private final long mRequestId;

        public CrosWindowManagementFocusResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementFocusResponseParams _response =
                    new CrosWindowManagementFocusResponseParams();
            _response.value = value;
            // Reply header: FOCUS_ORDINAL, the response flag and the original request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.FOCUS_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for GetAllScreens. It has no fields, so the 8-byte header is the whole struct.
     */
    public static final class CrosWindowManagementGetAllScreensParams extends Struct {

        /**
         * Only the header: 8 bytes.
         */
        private static final int STRUCT_SIZE = 8;

        /**
         * The only accepted header is size 8, version 0; a request claiming any other size or
         * version fails validation.
         */
        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(8, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private CrosWindowManagementGetAllScreensParams(int version) {
            super(8, version);
        }

        public CrosWindowManagementGetAllScreensParams() {
            this(0);
        }

        public static CrosWindowManagementGetAllScreensParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementGetAllScreensParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Nothing follows the header, so decoding just validates it and records the version.
         */
        public static CrosWindowManagementGetAllScreensParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementGetAllScreensParams result =
                        new CrosWindowManagementGetAllScreensParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The returned struct carries only its version.
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Only writes the header; the returned encoder is not needed because there are no
            // fields to place.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Reply body for GetAllScreens: header plus one pointer at offset 8 to an array of pointers,
     * each pointing at a CrosScreenInfo struct.
     */
    public static final class CrosWindowManagementGetAllScreensResponseParams extends Struct {

        /**
         * 8 header bytes plus one 8-byte pointer slot gives 16.
         */
        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Screens returned by the implementation; the array's length is whatever the sender
         * encoded, and it may be 0.
         */
        public CrosScreenInfo[] screens;

        private CrosWindowManagementGetAllScreensResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementGetAllScreensResponseParams() {
            this(0);
        }

        public static CrosWindowManagementGetAllScreensResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementGetAllScreensResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null decoder yields null. Otherwise it validates the header, then walks the pointer
         * array at offset 8 element by element.
         */
        public static CrosWindowManagementGetAllScreensResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementGetAllScreensResponseParams result =
                        new CrosWindowManagementGetAllScreensResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    // The array pointer is non-nullable, so a reply without an array fails here.
                    Decoder decoder1 = decoder.readPointer(8, false);
                    // Reads the pointer-array header; -1 means no fixed element count is required,
                    // so the count comes from the header itself.
                    DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                    // The Java array is sized from the decoded count; a count of 0 gives an empty
                    // array and the loop does not run.
                    result.screens = new CrosScreenInfo[si1.elementsOrVersion];
                    for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                        // Element i's pointer slot follows the array header. With Mojo's 8-byte
                        // array header and 8-byte pointers, element 2 sits at 8 + 8 * 2 = 24
                        // within the array.
                        Decoder decoder2 =
                                decoder1.readPointer(
                                        org.chromium.mojo.bindings
                                                .BindingsHelper.ARRAY_HEADER_SIZE
                                                + org.chromium.mojo.bindings
                                                        .BindingsHelper.POINTER_SIZE
                                                * i1,
                                        false);
                        // Each element pointer is non-nullable, so a null entry fails the whole
                        // reply rather than leaving a null slot.
                        result.screens[i1] = CrosScreenInfo.decode(decoder2);
                    }
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Writes the header, then either a pointer array at offset 8 or a null pointer there.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            if (this.screens != null) {
                // Reserves an array header for length pointers and links it from offset 8; -1
                // again means no fixed length.
                Encoder encoder1 =
                        encoder0.encodePointerArray(this.screens.length, 8, -1);
                for (int i0 = 0; i0 < this.screens.length; ++i0) {
                    // Each element is written at the same offset decode reads: array header size
                    // plus pointer size times the index.
                    encoder1.encode(
                            this.screens[i0],
                            org.chromium.mojo.bindings.BindingsHelper.ARRAY_HEADER_SIZE
                                    + org.chromium.mojo.bindings.BindingsHelper.POINTER_SIZE
                                            * i0,
                            false);
                }
            } else {
                // A null array is written as a null pointer at offset 8, using the same
                // non-nullable flag decode checks.
                encoder0.encodeNullPointer(8, false);
            }
        }
    }

    /**
     * Passes the decoded screen array to the caller's GetAllScreens_Response; Proxy.getAllScreens
     * creates one per call.
     */
    public static class CrosWindowManagementGetAllScreensResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.GetAllScreens_Response mCallback;

        public CrosWindowManagementGetAllScreensResponseParamsForwardToCallback(
                CrosWindowManagement.GetAllScreens_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Accepts only a reply tagged GET_ALL_SCREENS_ORDINAL with the response flag; anything
         * else, or a decoding failure, returns false.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.GET_ALL_SCREENS_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementGetAllScreensResponseParams response =
                        CrosWindowManagementGetAllScreensResponseParams.deserialize(
                                messageWithHeader.getPayload());
                // The callback receives the array that decode built, which may be empty.
                mCallback.call(response.screens);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder handed to the implementation's getAllScreens; it sends the given array back under
     * the stored request id.
     */
    public static class CrosWindowManagementGetAllScreensResponseParamsProxyToResponder
            implements CrosWindowManagement.GetAllScreens_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementGetAllScreensResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(CrosScreenInfo[] screens) {
            CrosWindowManagementGetAllScreensResponseParams _response =
                    new CrosWindowManagementGetAllScreensResponseParams();
            _response.screens = screens;
            // The header uses GET_ALL_SCREENS_ORDINAL, the response flag and the incoming request
            // id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.GET_ALL_SCREENS_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for GetAllWindows: header only, with the same 8-byte shape as the GetAllScreens
     * request.
     */
    public static final class CrosWindowManagementGetAllWindowsParams extends Struct {

        private static final int STRUCT_SIZE = 8;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(8, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        private CrosWindowManagementGetAllWindowsParams(int version) {
            super(8, version);
        }

        public CrosWindowManagementGetAllWindowsParams() {
            this(0);
        }

        public static CrosWindowManagementGetAllWindowsParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementGetAllWindowsParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Validates the header and records its version; there is nothing else to read.
         */
        public static CrosWindowManagementGetAllWindowsParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementGetAllWindowsParams result =
                        new CrosWindowManagementGetAllWindowsParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Writes just the 8-byte header.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        }
    }

    /**
     * Reply body for GetAllWindows: header plus a pointer at offset 8 to an array of pointers to
     * CrosWindowInfo structs.
     */
    public static final class CrosWindowManagementGetAllWindowsResponseParams extends Struct {

        /**
         * 8 header bytes plus one pointer slot gives 16.
         */
        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Window list returned by the implementation. It is named result, so inside decode it
         * reads as result.result.
         */
        public CrosWindowInfo[] result;

        private CrosWindowManagementGetAllWindowsResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementGetAllWindowsResponseParams() {
            this(0);
        }

        public static CrosWindowManagementGetAllWindowsResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementGetAllWindowsResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null decoder yields null. Otherwise the header, then the pointer array at offset 8, one
         * element per pointer.
         */
        public static CrosWindowManagementGetAllWindowsResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementGetAllWindowsResponseParams result =
                        new CrosWindowManagementGetAllWindowsResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                {
                    // Non-nullable array pointer: a null here ends in a DeserializationException.
                    Decoder decoder1 = decoder.readPointer(8, false);
                    // -1 accepts any element count; the count read here sizes the Java array.
                    DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                    // The outer result is the struct being built and the inner result is its array
                    // field.
                    result.result = new CrosWindowInfo[si1.elementsOrVersion];
                    for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                        // Pointer slot of element i: after the array header, one pointer width per
                        // preceding element.
                        Decoder decoder2 =
                                decoder1.readPointer(
                                        org.chromium.mojo.bindings
                                                .BindingsHelper.ARRAY_HEADER_SIZE
                                                + org.chromium.mojo.bindings
                                                        .BindingsHelper.POINTER_SIZE
                                                * i1,
                                        false);
                        // Each element is decoded through its own sub-decoder positioned at the
                        // pointed-to struct.
                        result.result[i1] = CrosWindowInfo.decode(decoder2);
                    }
                }
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Mirrors decode: a pointer array at offset 8 when the list is present, otherwise a
            // null pointer.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            if (this.result != null) {
                Encoder encoder1 =
                        encoder0.encodePointerArray(this.result.length, 8, -1);
                for (int i0 = 0; i0 < this.result.length; ++i0) {
                    // Each window info is written non-nullable at the same element offset decode
                    // uses.
                    encoder1.encode(
                            this.result[i0],
                            org.chromium.mojo.bindings.BindingsHelper.ARRAY_HEADER_SIZE
                                    + org.chromium.mojo.bindings.BindingsHelper.POINTER_SIZE
                                            * i0,
                            false);
                }
            } else {
                // A null list becomes a null pointer at offset 8.
                encoder0.encodeNullPointer(8, false);
            }
        }
    }

    /**
     * Delivers the decoded window list to the caller's GetAllWindows_Response.
     */
    public static class CrosWindowManagementGetAllWindowsResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.GetAllWindows_Response mCallback;

        public CrosWindowManagementGetAllWindowsResponseParamsForwardToCallback(
                CrosWindowManagement.GetAllWindows_Response callback) {
            this.mCallback = callback;
        }

        /**
         * A reply is taken only if its header is GET_ALL_WINDOWS_ORDINAL with the response flag;
         * otherwise, or on a decoding error, false.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.GET_ALL_WINDOWS_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementGetAllWindowsResponseParams response =
                        CrosWindowManagementGetAllWindowsResponseParams.deserialize(
                                messageWithHeader.getPayload());
                // Passes the decoded array, possibly empty, straight to the callback.
                mCallback.call(response.result);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder given to the implementation's getAllWindows; it encodes the returned list as the
     * reply.
     */
    public static class CrosWindowManagementGetAllWindowsResponseParamsProxyToResponder
            implements CrosWindowManagement.GetAllWindows_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementGetAllWindowsResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(CrosWindowInfo[] result) {
            CrosWindowManagementGetAllWindowsResponseParams _response =
                    new CrosWindowManagementGetAllWindowsResponseParams();
            _response.result = result;
            // GET_ALL_WINDOWS_ORDINAL plus the response flag marks this as the answer to ordinal
            // 0.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.GET_ALL_WINDOWS_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for Maximize: header plus the window token pointer at offset 8, 16 bytes, the
     * same layout as Close.
     */
    public static final class CrosWindowManagementMaximizeParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token of the window to maximize, sent as a non-nullable pointer.
         */
        public UnguessableToken id;

        private CrosWindowManagementMaximizeParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementMaximizeParams() {
            this(0);
        }

        public static CrosWindowManagementMaximizeParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMaximizeParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header check, then the token through the pointer at
         * offset 8, inside balanced depth tracking.
         */
        public static CrosWindowManagementMaximizeParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMaximizeParams result =
                        new CrosWindowManagementMaximizeParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // Rejects a null token pointer because the field is not nullable.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Header, then the token pointer at offset 8.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
        }
    }

    /**
     * Reply body for Maximize: one status int at offset 8 after the header, 16 bytes with padding.
     */
    public static final class CrosWindowManagementMaximizeResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementMaximizeResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementMaximizeResponseParams() {
            this(0);
        }

        public static CrosWindowManagementMaximizeResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMaximizeResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Reads the status at offset 8, validates it and stores its known-value form.
         */
        public static CrosWindowManagementMaximizeResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMaximizeResponseParams result =
                        new CrosWindowManagementMaximizeResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                // The validate call comes before toKnownValue, in the same order as the other
                // status replies.
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Writes the status unchanged at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Forwards a Maximize reply's status to the caller's callback once its header and payload
     * check out.
     */
    public static class CrosWindowManagementMaximizeResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.Maximize_Response mCallback;

        public CrosWindowManagementMaximizeResponseParamsForwardToCallback(
                CrosWindowManagement.Maximize_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Returns false on a header that is not MAXIMIZE_ORDINAL with the response flag, or on a
         * decoding error; true after the callback has run.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.MAXIMIZE_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementMaximizeResponseParams response =
                        CrosWindowManagementMaximizeResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Sends the implementation's Maximize status back under the stored request id.
     */
    public static class CrosWindowManagementMaximizeResponseParamsProxyToResponder
            implements CrosWindowManagement.Maximize_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementMaximizeResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementMaximizeResponseParams _response =
                    new CrosWindowManagementMaximizeResponseParams();
            _response.value = value;
            // The reply header carries MAXIMIZE_ORDINAL, the response flag and the original
            // request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.MAXIMIZE_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for Minimize: the same 16-byte header-plus-token layout as Close and Maximize.
     */
    public static final class CrosWindowManagementMinimizeParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token of the window to minimize.
         */
        public UnguessableToken id;

        private CrosWindowManagementMinimizeParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementMinimizeParams() {
            this(0);
        }

        public static CrosWindowManagementMinimizeParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMinimizeParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Returns null for a null decoder. Otherwise it validates the header and decodes the
         * non-nullable token at offset 8.
         */
        public static CrosWindowManagementMinimizeParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMinimizeParams result =
                        new CrosWindowManagementMinimizeParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // A null pointer here fails decoding rather than producing a null id.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Encodes the token pointer at offset 8 after the header.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
        }
    }

    /**
     * Reply body for Minimize: status int at offset 8, padded to 16 bytes.
     */
    public static final class CrosWindowManagementMinimizeResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementMinimizeResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementMinimizeResponseParams() {
            this(0);
        }

        public static CrosWindowManagementMinimizeResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMinimizeResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Header check, then the status at offset 8 through validate and toKnownValue.
         */
        public static CrosWindowManagementMinimizeResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMinimizeResponseParams result =
                        new CrosWindowManagementMinimizeResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Status written at offset 8 with no mapping applied.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Reply receiver for Minimize, created by Proxy.minimize around the caller's callback.
     */
    public static class CrosWindowManagementMinimizeResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.Minimize_Response mCallback;

        public CrosWindowManagementMinimizeResponseParamsForwardToCallback(
                CrosWindowManagement.Minimize_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Checks for MINIMIZE_ORDINAL with the response flag, decodes, then calls back; any
         * mismatch or decoding error returns false.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.MINIMIZE_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementMinimizeResponseParams response =
                        CrosWindowManagementMinimizeResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder for Minimize; each call sends one reply carrying the stored request id.
     */
    public static class CrosWindowManagementMinimizeResponseParamsProxyToResponder
            implements CrosWindowManagement.Minimize_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementMinimizeResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementMinimizeResponseParams _response =
                    new CrosWindowManagementMinimizeResponseParams();
            _response.value = value;
            // MINIMIZE_ORDINAL, the response flag and the incoming request id go into the reply
            // header.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.MINIMIZE_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for MoveBy: header, token pointer at offset 8, deltaX at 16 and deltaY at 20,
     * 24 bytes in all.
     */
    public static final class CrosWindowManagementMoveByParams extends Struct {

        /**
         * 8 header + 8 pointer + 4 + 4 int bytes gives 24, already a multiple of 8.
         */
        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(24, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token of the window to move.
         */
        public UnguessableToken id;

        /**
         * Horizontal offset as a signed int, so negative values travel unchanged.
         */
        public int deltaX;

        /**
         * Vertical offset, stored right after deltaX at offset 20.
         */
        public int deltaY;

        private CrosWindowManagementMoveByParams(int version) {
            super(24, version);
        }

        public CrosWindowManagementMoveByParams() {
            this(0);
        }

        public static CrosWindowManagementMoveByParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMoveByParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header, the token through its pointer, then both ints
         * straight from the struct body.
         */
        public static CrosWindowManagementMoveByParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMoveByParams result =
                        new CrosWindowManagementMoveByParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The token pointer is non-nullable; a null pointer fails the decode.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                // The ints are read from the struct's own decoder, not from decoder1, which is
                // positioned at the token.
                result.deltaX = decoder.readInt(16);
                result.deltaY = decoder.readInt(20);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Writes the fields at the same offsets decode reads: 8 for the token pointer, 16 and
            // 20 for the deltas.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
            encoder0.encode(this.deltaX, 16);
            encoder0.encode(this.deltaY, 20);
        }
    }

    /**
     * Reply body for MoveBy: one status int at offset 8, 16 bytes with padding.
     */
    public static final class CrosWindowManagementMoveByResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementMoveByResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementMoveByResponseParams() {
            this(0);
        }

        public static CrosWindowManagementMoveByResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMoveByResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Validates the header, reads the status at offset 8 and keeps toKnownValue's result.
         */
        public static CrosWindowManagementMoveByResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMoveByResponseParams result =
                        new CrosWindowManagementMoveByResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // The status is written unchanged at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Passes a MoveBy reply's status to the caller's callback.
     */
    public static class CrosWindowManagementMoveByResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.MoveBy_Response mCallback;

        public CrosWindowManagementMoveByResponseParamsForwardToCallback(
                CrosWindowManagement.MoveBy_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Returns false for a header that is not MOVE_BY_ORDINAL with the response flag, or for a
         * decoding error.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.MOVE_BY_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementMoveByResponseParams response =
                        CrosWindowManagementMoveByResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder handed to the implementation's moveBy; it replies once per call under the stored
     * request id.
     */
    public static class CrosWindowManagementMoveByResponseParamsProxyToResponder
            implements CrosWindowManagement.MoveBy_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementMoveByResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementMoveByResponseParams _response =
                    new CrosWindowManagementMoveByResponseParams();
            _response.value = value;
            // The reply header is tagged MOVE_BY_ORDINAL with the response flag and the original
            // request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.MOVE_BY_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for MoveTo: header, token pointer at offset 8, then x at 16 and y at 20, the
     * same 24-byte layout as MoveBy.
     */
    public static final class CrosWindowManagementMoveToParams extends Struct {

        /**
         * 8 + 8 + 4 + 4 = 24 bytes.
         */
        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(24, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public UnguessableToken id;

        /**
         * Target x position as a signed int.
         */
        public int x;

        /**
         * Target y position, at offset 20.
         */
        public int y;

        private CrosWindowManagementMoveToParams(int version) {
            super(24, version);
        }

        public CrosWindowManagementMoveToParams() {
            this(0);
        }

        public static CrosWindowManagementMoveToParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMoveToParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header, the token through the pointer at offset 8, then x
         * and y from the struct body.
         */
        public static CrosWindowManagementMoveToParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMoveToParams result =
                        new CrosWindowManagementMoveToParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // A null token pointer fails here because the field is non-nullable.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                // Same offsets as the MoveBy deltas; only the ordinal distinguishes the two
                // requests.
                result.x = decoder.readInt(16);
                result.y = decoder.readInt(20);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Encodes the token pointer at 8 and the coordinates at 16 and 20, matching decode.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
            encoder0.encode(this.x, 16);
            encoder0.encode(this.y, 20);
        }
    }

    /**
     * Reply body for MoveTo: status int at offset 8, 16 bytes with padding.
     */
    public static final class CrosWindowManagementMoveToResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementMoveToResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementMoveToResponseParams() {
            this(0);
        }

        public static CrosWindowManagementMoveToResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementMoveToResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Header check, then the status at offset 8 through validate and toKnownValue.
         */
        public static CrosWindowManagementMoveToResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementMoveToResponseParams result =
                        new CrosWindowManagementMoveToResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Writes the status at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Passes a MoveTo reply's status to the caller's callback after the header and payload check
     * out.
     */
    public static class CrosWindowManagementMoveToResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.MoveTo_Response mCallback;

        public CrosWindowManagementMoveToResponseParamsForwardToCallback(
                CrosWindowManagement.MoveTo_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Header must be MOVE_TO_ORDINAL with the response flag; otherwise, or on a decoding
         * error, false.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.MOVE_TO_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementMoveToResponseParams response =
                        CrosWindowManagementMoveToResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder for MoveTo, built by the Stub with the incoming request id.
     */
    public static class CrosWindowManagementMoveToResponseParamsProxyToResponder
            implements CrosWindowManagement.MoveTo_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementMoveToResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementMoveToResponseParams _response =
                    new CrosWindowManagementMoveToResponseParams();
            _response.value = value;
            // The reply header repeats MOVE_TO_ORDINAL, sets the response flag and carries the
            // request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.MOVE_TO_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for ResizeBy: header, token pointer at 8, deltaWidth at 16 and deltaHeight at
     * 20, 24 bytes.
     */
    public static final class CrosWindowManagementResizeByParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(24, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public UnguessableToken id;

        /**
         * Width change as a signed int; negative values shrink and travel unchanged.
         */
        public int deltaWidth;

        /**
         * Height change, at offset 20.
         */
        public int deltaHeight;

        private CrosWindowManagementResizeByParams(int version) {
            super(24, version);
        }

        public CrosWindowManagementResizeByParams() {
            this(0);
        }

        public static CrosWindowManagementResizeByParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementResizeByParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header, the non-nullable token, then both deltas from the
         * struct body.
         */
        public static CrosWindowManagementResizeByParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementResizeByParams result =
                        new CrosWindowManagementResizeByParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The token is decoded through its own sub-decoder; a null pointer fails decoding.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                // Both ints come from the outer decoder at fixed offsets 16 and 20.
                result.deltaWidth = decoder.readInt(16);
                result.deltaHeight = decoder.readInt(20);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Writes the token pointer and the two deltas at the offsets decode reads.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
            encoder0.encode(this.deltaWidth, 16);
            encoder0.encode(this.deltaHeight, 20);
        }
    }

    /**
     * Reply body for ResizeBy: status int at offset 8, padded to 16 bytes.
     */
    public static final class CrosWindowManagementResizeByResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementResizeByResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementResizeByResponseParams() {
            this(0);
        }

        public static CrosWindowManagementResizeByResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementResizeByResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Validates the header, reads the status at offset 8 and stores its known-value form.
         */
        public static CrosWindowManagementResizeByResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementResizeByResponseParams result =
                        new CrosWindowManagementResizeByResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Status written unchanged at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Forwards a ResizeBy reply's status to the caller's callback.
     */
    public static class CrosWindowManagementResizeByResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.ResizeBy_Response mCallback;

        public CrosWindowManagementResizeByResponseParamsForwardToCallback(
                CrosWindowManagement.ResizeBy_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Refuses replies that are not RESIZE_BY_ORDINAL with the response flag, and replies that
         * fail to decode.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.RESIZE_BY_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementResizeByResponseParams response =
                        CrosWindowManagementResizeByResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder handed to the implementation's resizeBy; it sends one reply per call.
     */
    public static class CrosWindowManagementResizeByResponseParamsProxyToResponder
            implements CrosWindowManagement.ResizeBy_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementResizeByResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementResizeByResponseParams _response =
                    new CrosWindowManagementResizeByResponseParams();
            _response.value = value;
            // RESIZE_BY_ORDINAL, the response flag and the original request id form the reply
            // header.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.RESIZE_BY_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for ResizeTo: header, token pointer at 8, width at 16 and height at 20, the
     * same 24-byte layout as ResizeBy.
     */
    public static final class CrosWindowManagementResizeToParams extends Struct {

        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(24, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public UnguessableToken id;

        /**
         * Target width as a signed int.
         */
        public int width;

        /**
         * Target height, at offset 20.
         */
        public int height;

        private CrosWindowManagementResizeToParams(int version) {
            super(24, version);
        }

        public CrosWindowManagementResizeToParams() {
            this(0);
        }

        public static CrosWindowManagementResizeToParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementResizeToParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header, the token, then width and height from the struct
         * body.
         */
        public static CrosWindowManagementResizeToParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementResizeToParams result =
                        new CrosWindowManagementResizeToParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The non-nullable token pointer rejects null.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                // Same offsets as the ResizeBy deltas; the ordinal alone decides which meaning
                // applies.
                result.width = decoder.readInt(16);
                result.height = decoder.readInt(20);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Encodes the token pointer at 8, width at 16 and height at 20.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
            encoder0.encode(this.width, 16);
            encoder0.encode(this.height, 20);
        }
    }

    /**
     * Reply body for ResizeTo: status int at offset 8, 16 bytes.
     */
    public static final class CrosWindowManagementResizeToResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementResizeToResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementResizeToResponseParams() {
            this(0);
        }

        public static CrosWindowManagementResizeToResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementResizeToResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Header check, then the status through validate and toKnownValue.
         */
        public static CrosWindowManagementResizeToResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementResizeToResponseParams result =
                        new CrosWindowManagementResizeToResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Writes the status at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Reply receiver for ResizeTo, created by Proxy.resizeTo around the caller's callback.
     */
    public static class CrosWindowManagementResizeToResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.ResizeTo_Response mCallback;

        public CrosWindowManagementResizeToResponseParamsForwardToCallback(
                CrosWindowManagement.ResizeTo_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Checks for RESIZE_TO_ORDINAL with the response flag before decoding; on a mismatch or a
         * decoding error it returns false.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.RESIZE_TO_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementResizeToResponseParams response =
                        CrosWindowManagementResizeToResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder for ResizeTo; calling it sends the status back with the stored request id.
     */
    public static class CrosWindowManagementResizeToResponseParamsProxyToResponder
            implements CrosWindowManagement.ResizeTo_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementResizeToResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementResizeToResponseParams _response =
                    new CrosWindowManagementResizeToResponseParams();
            _response.value = value;
            // The reply header carries RESIZE_TO_ORDINAL, the response flag and the request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.RESIZE_TO_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for Restore: header plus the window token pointer at offset 8, 16 bytes.
     */
    public static final class CrosWindowManagementRestoreParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token of the window to restore.
         */
        public UnguessableToken id;

        private CrosWindowManagementRestoreParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementRestoreParams() {
            this(0);
        }

        public static CrosWindowManagementRestoreParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementRestoreParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header, then the non-nullable token at offset 8.
         */
        public static CrosWindowManagementRestoreParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementRestoreParams result =
                        new CrosWindowManagementRestoreParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // A null pointer fails decoding.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Header, then the token pointer at offset 8.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
        }
    }

    /**
     * Reply body for Restore: status int at offset 8, padded to 16 bytes.
     */
    public static final class CrosWindowManagementRestoreResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementRestoreResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementRestoreResponseParams() {
            this(0);
        }

        public static CrosWindowManagementRestoreResponseParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementRestoreResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Validates the header and maps the status read at offset 8 through validate and
         * toKnownValue.
         */
        public static CrosWindowManagementRestoreResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementRestoreResponseParams result =
                        new CrosWindowManagementRestoreResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Status written unchanged at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Passes a Restore reply's status to the caller's callback.
     */
    public static class CrosWindowManagementRestoreResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.Restore_Response mCallback;

        public CrosWindowManagementRestoreResponseParamsForwardToCallback(
                CrosWindowManagement.Restore_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Returns false unless the header is RESTORE_ORDINAL with the response flag and the
         * payload decodes.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.RESTORE_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementRestoreResponseParams response =
                        CrosWindowManagementRestoreResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder for Restore, carrying the request id from the incoming header.
     */
    public static class CrosWindowManagementRestoreResponseParamsProxyToResponder
            implements CrosWindowManagement.Restore_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementRestoreResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementRestoreResponseParams _response =
                    new CrosWindowManagementRestoreResponseParams();
            _response.value = value;
            // The reply header repeats RESTORE_ORDINAL with the response flag and the request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.RESTORE_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Request body for SetFullscreen: header, token pointer at offset 8, and a boolean stored as
     * bit 0 of the byte at offset 16.
     */
    public static final class CrosWindowManagementSetFullscreenParams extends Struct {

        /**
         * 8 + 8 + 1 = 17 bytes of content, rounded up to the next multiple of 8, gives 24.
         */
        private static final int STRUCT_SIZE = 24;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(24, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        /**
         * Token of the window whose fullscreen state is set.
         */
        public UnguessableToken id;

        /**
         * Desired state; true and false travel as a single bit.
         */
        public boolean fullscreen;

        private CrosWindowManagementSetFullscreenParams(int version) {
            super(24, version);
        }

        public CrosWindowManagementSetFullscreenParams() {
            this(0);
        }

        public static CrosWindowManagementSetFullscreenParams deserialize(ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementSetFullscreenParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Null gives null. Otherwise the header, the non-nullable token, then the flag bit.
         */
        public static CrosWindowManagementSetFullscreenParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementSetFullscreenParams result =
                        new CrosWindowManagementSetFullscreenParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // A null token pointer fails decoding.
                Decoder decoder1 = decoder.readPointer(8, false);
                result.id = UnguessableToken.decode(decoder1);
                // Reads bit 0 of byte 16; the other bits of that byte are not read.
                result.fullscreen = decoder.readBoolean(16, 0);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            // Writes the token pointer at 8 and sets bit 0 of byte 16 from the flag.
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            encoder0.encode(this.id, 8, false);
            encoder0.encode(this.fullscreen, 16, 0);
        }
    }

    /**
     * Reply body for SetFullscreen: status int at offset 8, 16 bytes.
     */
    public static final class CrosWindowManagementSetFullscreenResponseParams extends Struct {

        private static final int STRUCT_SIZE = 16;

        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};

        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

        public int value;

        private CrosWindowManagementSetFullscreenResponseParams(int version) {
            super(16, version);
        }

        public CrosWindowManagementSetFullscreenResponseParams() {
            this(0);
        }

        public static CrosWindowManagementSetFullscreenResponseParams deserialize(
                ByteBuffer data) {
            return deserialize(new Message(data, new ArrayList<Handle>()));
        }

        public static CrosWindowManagementSetFullscreenResponseParams deserialize(Message message) {
            return decode(new org.chromium.mojo.bindings.Decoder(message));
        }

        /**
         * Header check, then the status at offset 8 through validate and toKnownValue.
         */
        public static CrosWindowManagementSetFullscreenResponseParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                CrosWindowManagementSetFullscreenResponseParams result =
                        new CrosWindowManagementSetFullscreenResponseParams(
                                decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                result.value = decoder.readInt(8);
                CrosWindowManagementStatus.validate(result.value);
                result.value = CrosWindowManagementStatus.toKnownValue(result.value);
                return result;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        @Override
        public final void encode(Encoder encoder) {
            Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
            // Writes the status at offset 8.
            encoder0.encode(this.value, 8);
        }
    }

    /**
     * Forwards a SetFullscreen reply's status to the caller's callback.
     */
    public static class CrosWindowManagementSetFullscreenResponseParamsForwardToCallback
            extends SideEffectFreeCloseable implements MessageReceiver {

        private final CrosWindowManagement.SetFullscreen_Response mCallback;

        public CrosWindowManagementSetFullscreenResponseParamsForwardToCallback(
                CrosWindowManagement.SetFullscreen_Response callback) {
            this.mCallback = callback;
        }

        /**
         * Accepts only SET_FULLSCREEN_ORDINAL with the response flag; a mismatch or a decoding
         * error returns false.
         */
        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                if (!messageWithHeader
                        .getHeader()
                        .validateHeader(
                                CrosWindowManagement_Internal.SET_FULLSCREEN_ORDINAL,
                                MessageHeader.MESSAGE_IS_RESPONSE_FLAG)) {
                    return false;
                }
                CrosWindowManagementSetFullscreenResponseParams response =
                        CrosWindowManagementSetFullscreenResponseParams.deserialize(
                                messageWithHeader.getPayload());
                mCallback.call(response.value);
            } catch (DeserializationException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Responder for SetFullscreen; it replies once per call under the stored request id.
     */
    public static class CrosWindowManagementSetFullscreenResponseParamsProxyToResponder
            implements CrosWindowManagement.SetFullscreen_Response {

        private final Core mCore;
        private final MessageReceiver mMessageReceiver;
        private final long mRequestId;

        public CrosWindowManagementSetFullscreenResponseParamsProxyToResponder(
                Core core, MessageReceiver messageReceiver, long requestId) {
            mCore = core;
            mMessageReceiver = messageReceiver;
            mRequestId = requestId;
        }

        @Override
        public void call(Integer value) {
            CrosWindowManagementSetFullscreenResponseParams _response =
                    new CrosWindowManagementSetFullscreenResponseParams();
            _response.value = value;
            // The reply header carries SET_FULLSCREEN_ORDINAL, the response flag and the original
            // request id.
            ServiceMessage _message =
                    _response.serializeWithHeader(
                            mCore,
                            new MessageHeader(
                                    CrosWindowManagement_Internal.SET_FULLSCREEN_ORDINAL,
                                    MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                                    mRequestId));
            mMessageReceiver.accept(_message);
        }
    }

    /**
     * Caller-side implementation. Each method fills a request struct, serializes it under a header
     * carrying the method's ordinal, the expects-response flag and request id 0, and sends it with
     * a matching forwarding receiver that will decode the reply and invoke the caller's callback.
     */
    public static final class Proxy
            extends Interface.AbstractProxy
            implements CrosWindowManagement.Proxy {

        /**
         * Keeps the core and receiver in the proxy handler, where every method below fetches them.
         */
        public Proxy(Core core, MessageReceiverWithResponder messageReceiver) {
            super(core, messageReceiver);
        }

        @Override
        public void close(
                UnguessableToken id, CrosWindowManagement.Close_Response callback) {
            CrosWindowManagementCloseParams _message =
                    new CrosWindowManagementCloseParams();
            _message.id = id;
            // acceptWithResponder pairs the serialized request with the receiver that will handle
            // its reply; the request id in this header is left as 0.
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.CLOSE_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementCloseResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void focus(
                UnguessableToken id, CrosWindowManagement.Focus_Response callback) {
            CrosWindowManagementFocusParams _message =
                    new CrosWindowManagementFocusParams();
            _message.id = id;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.FOCUS_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementFocusResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void getAllScreens(
                CrosWindowManagement.GetAllScreens_Response callback) {
            CrosWindowManagementGetAllScreensParams _message =
                    new CrosWindowManagementGetAllScreensParams();
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.GET_ALL_SCREENS_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementGetAllScreensResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void getAllWindows(
                CrosWindowManagement.GetAllWindows_Response callback) {
            CrosWindowManagementGetAllWindowsParams _message =
                    new CrosWindowManagementGetAllWindowsParams();
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.GET_ALL_WINDOWS_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementGetAllWindowsResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void maximize(
                UnguessableToken id, CrosWindowManagement.Maximize_Response callback) {
            CrosWindowManagementMaximizeParams _message =
                    new CrosWindowManagementMaximizeParams();
            _message.id = id;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.MAXIMIZE_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementMaximizeResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void minimize(
                UnguessableToken id, CrosWindowManagement.Minimize_Response callback) {
            CrosWindowManagementMinimizeParams _message =
                    new CrosWindowManagementMinimizeParams();
            _message.id = id;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.MINIMIZE_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementMinimizeResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void moveBy(
                UnguessableToken id, int deltaX, int deltaY, CrosWindowManagement.MoveBy_Response callback) {
            CrosWindowManagementMoveByParams _message =
                    new CrosWindowManagementMoveByParams();
            _message.id = id;
            _message.deltaX = deltaX;
            _message.deltaY = deltaY;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.MOVE_BY_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementMoveByResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void moveTo(
                UnguessableToken id, int x, int y, CrosWindowManagement.MoveTo_Response callback) {
            CrosWindowManagementMoveToParams _message =
                    new CrosWindowManagementMoveToParams();
            _message.id = id;
            _message.x = x;
            _message.y = y;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.MOVE_TO_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementMoveToResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void resizeBy(
                UnguessableToken id,
                int deltaWidth,
                int deltaHeight,
                CrosWindowManagement.ResizeBy_Response callback) {
            CrosWindowManagementResizeByParams _message =
                    new CrosWindowManagementResizeByParams();
            _message.id = id;
            _message.deltaWidth = deltaWidth;
            _message.deltaHeight = deltaHeight;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.RESIZE_BY_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementResizeByResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void resizeTo(
                UnguessableToken id, int width, int height, CrosWindowManagement.ResizeTo_Response callback) {
            CrosWindowManagementResizeToParams _message =
                    new CrosWindowManagementResizeToParams();
            _message.id = id;
            _message.width = width;
            _message.height = height;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.RESIZE_TO_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementResizeToResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void restore(
                UnguessableToken id, CrosWindowManagement.Restore_Response callback) {
            CrosWindowManagementRestoreParams _message =
                    new CrosWindowManagementRestoreParams();
            _message.id = id;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.RESTORE_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementRestoreResponseParamsForwardToCallback(
                                    callback));
        }

        @Override
        public void setFullscreen(
                UnguessableToken id,
                boolean fullscreen,
                CrosWindowManagement.SetFullscreen_Response callback) {
            CrosWindowManagementSetFullscreenParams _message =
                    new CrosWindowManagementSetFullscreenParams();
            _message.id = id;
            _message.fullscreen = fullscreen;
            getProxyHandler()
                    .getMessageReceiver()
                    .acceptWithResponder(
                            _message.serializeWithHeader(
                                    getProxyHandler().getCore(),
                                    new MessageHeader(
                                            CrosWindowManagement_Internal.SET_FULLSCREEN_ORDINAL,
                                            MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG,
                                            0)),
                            new CrosWindowManagementSetFullscreenResponseParamsForwardToCallback(
                                    callback));
        }
    }

    /**
     * Implementation-side dispatcher: it validates each incoming header, decodes the request
     * struct chosen by the ordinal and calls the matching method on the wrapped implementation
     * with a responder for the reply.
     */
    public static final class Stub
            extends org.chromium.mojo.bindings.Interface.Stub<org.chromium.blink.mojom.CrosWindowManagement> {

        /**
         * Keeps the core, used for control messages and responders, and the implementation every
         * request is dispatched to.
         */
        public Stub(Core core, CrosWindowManagement impl) {
            super(core, impl);
        }

        @Override
        public boolean accept(Message message) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The expected flags are taken from the message itself: a sync message must carry
                // exactly the sync flag, any other message no flag at all; a message that expects
                // a reply fails this check.
                if (!header.validateHeader(
                        header.hasFlag(MessageHeader.MESSAGE_IS_SYNC_FLAG)
                                ? MessageHeader.MESSAGE_IS_SYNC_FLAG
                                : MessageHeader.NO_FLAG)) {
                    return false;
                }
                switch (header.getType()) {
                    // Interface control message: run or close pipe.
                    case -2:
                        // Run-or-close-pipe control messages are answered by the shared helper
                        // using this interface's MANAGER.
                        return InterfaceControlMessagesHelper.handleRunOrClosePipe(
                                CrosWindowManagement_Internal.MANAGER,
                                messageWithHeader);
                    // A method ordinal arriving without the expects-response flag, or an unknown
                    // type, is refused.
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // The decoding error is printed to standard error and the message is refused
                // instead of the exception propagating.
                System.err.println(e.toString());
                return false;
            }
        }

        @Override
        public boolean acceptWithResponder(Message message, MessageReceiver responder) {
            try {
                ServiceMessage messageWithHeader = message.asServiceMessage();
                MessageHeader header = messageWithHeader.getHeader();
                // The message must carry the expects-response flag, together with the sync flag
                // when it is marked sync; any other combination is refused.
                if (!header.validateHeader(
                        header.hasFlag(MessageHeader.MESSAGE_IS_SYNC_FLAG)
                                ? MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG | MessageHeader.MESSAGE_IS_SYNC_FLAG
                                : MessageHeader.MESSAGE_EXPECTS_RESPONSE_FLAG)) {
                    return false;
                }
                // Each case decodes the request struct for its ordinal and passes the
                // implementation a responder built from the same core, the reply receiver and this
                // header's request id.
                switch (header.getType()) {
                    // Interface control message: run.
                    case -1:
                        // Run control messages need the responder and the core to send their
                        // answer, so they go to handleRun rather than handleRunOrClosePipe.
                        return InterfaceControlMessagesHelper.handleRun(
                                getCore(),
                                CrosWindowManagement_Internal.MANAGER,
                                messageWithHeader,
                                responder);
                    // MOVE_TO: decodes the 24-byte request and calls moveTo with its token and
                    // coordinates.
                    case CrosWindowManagement_Internal.MOVE_TO_ORDINAL: {
                        CrosWindowManagementMoveToParams data =
                                CrosWindowManagementMoveToParams.deserialize(messageWithHeader.getPayload());
                        // Returning true only confirms the dispatch; the reply is sent later, when
                        // the implementation calls the responder.
                        getImpl().moveTo(data.id, data.x, data.y, new CrosWindowManagementMoveToResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // MOVE_BY: same layout as MOVE_TO, but its ints are handed over as deltas.
                    case CrosWindowManagement_Internal.MOVE_BY_ORDINAL: {
                        CrosWindowManagementMoveByParams data =
                                CrosWindowManagementMoveByParams.deserialize(messageWithHeader.getPayload());
                        getImpl().moveBy(data.id, data.deltaX, data.deltaY, new CrosWindowManagementMoveByResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // RESIZE_TO: absolute width and height from offsets 16 and 20.
                    case CrosWindowManagement_Internal.RESIZE_TO_ORDINAL: {
                        CrosWindowManagementResizeToParams data =
                                CrosWindowManagementResizeToParams.deserialize(messageWithHeader.getPayload());
                        getImpl().resizeTo(data.id, data.width, data.height, new CrosWindowManagementResizeToResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // RESIZE_BY: the same offsets, handed over as size changes.
                    case CrosWindowManagement_Internal.RESIZE_BY_ORDINAL: {
                        CrosWindowManagementResizeByParams data =
                                CrosWindowManagementResizeByParams.deserialize(messageWithHeader.getPayload());
                        getImpl().resizeBy(data.id, data.deltaWidth, data.deltaHeight, new CrosWindowManagementResizeByResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // SET_FULLSCREEN: the flag comes from bit 0 of byte 16.
                    case CrosWindowManagement_Internal.SET_FULLSCREEN_ORDINAL: {
                        CrosWindowManagementSetFullscreenParams data =
                                CrosWindowManagementSetFullscreenParams.deserialize(messageWithHeader.getPayload());
                        getImpl().setFullscreen(data.id, data.fullscreen, new CrosWindowManagementSetFullscreenResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // MAXIMIZE, and the next three cases: each request holds only a token.
                    case CrosWindowManagement_Internal.MAXIMIZE_ORDINAL: {
                        CrosWindowManagementMaximizeParams data =
                                CrosWindowManagementMaximizeParams.deserialize(messageWithHeader.getPayload());
                        getImpl().maximize(data.id, new CrosWindowManagementMaximizeResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    case CrosWindowManagement_Internal.MINIMIZE_ORDINAL: {
                        CrosWindowManagementMinimizeParams data =
                                CrosWindowManagementMinimizeParams.deserialize(messageWithHeader.getPayload());
                        getImpl().minimize(data.id, new CrosWindowManagementMinimizeResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    case CrosWindowManagement_Internal.RESTORE_ORDINAL: {
                        CrosWindowManagementRestoreParams data =
                                CrosWindowManagementRestoreParams.deserialize(messageWithHeader.getPayload());
                        getImpl().restore(data.id, new CrosWindowManagementRestoreResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // FOCUS: token-only request like the three above.
                    case CrosWindowManagement_Internal.FOCUS_ORDINAL: {
                        CrosWindowManagementFocusParams data =
                                CrosWindowManagementFocusParams.deserialize(messageWithHeader.getPayload());
                        getImpl().focus(data.id, new CrosWindowManagementFocusResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // CLOSE, ordinal 10: token-only request.
                    case CrosWindowManagement_Internal.CLOSE_ORDINAL: {
                        CrosWindowManagementCloseParams data =
                                CrosWindowManagementCloseParams.deserialize(messageWithHeader.getPayload());
                        getImpl().close(data.id, new CrosWindowManagementCloseResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    case CrosWindowManagement_Internal.GET_ALL_WINDOWS_ORDINAL: {
                        // The parameterless request is still decoded so that a bad header throws
                        // DeserializationException and the message is refused; the decoded object
                        // itself is not needed.
                        CrosWindowManagementGetAllWindowsParams.deserialize(messageWithHeader.getPayload());
                        getImpl().getAllWindows(new CrosWindowManagementGetAllWindowsResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    case CrosWindowManagement_Internal.GET_ALL_SCREENS_ORDINAL: {
                        // GET_ALL_SCREENS is decoded only as a check, the same way as
                        // GET_ALL_WINDOWS.
                        CrosWindowManagementGetAllScreensParams.deserialize(messageWithHeader.getPayload());
                        getImpl().getAllScreens(new CrosWindowManagementGetAllScreensResponseParamsProxyToResponder(getCore(), responder, header.getRequestId()));
                        return true;
                    }
                    // Unknown ordinals are refused with false.
                    default:
                        return false;
                }
            } catch (DeserializationException e) {
                // Decoding failures in any case above end here: the error is printed and false is
                // returned, while exceptions thrown by the implementation are not caught.
                System.err.println(e.toString());
                return false;
            }
        }
    }
}
