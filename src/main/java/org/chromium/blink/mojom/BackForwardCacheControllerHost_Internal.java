/*
 * Carries two one-way calls of a message-pipe interface: eviction with an integer reason code, and
 * a report of a 64-bit features mask. The Proxy copies each argument into its parameter struct,
 * serializes it behind a message header whose type is the method's ordinal, and hands it to the
 * message receiver. The Stub validates the header, branches on that same type, decodes the payload
 * with the matching struct and calls the implementation; negative types go to the control-message
 * helper. Both structs have the same 16-byte layout, with their single field at byte offset 8.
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

class BackForwardCacheControllerHost_Internal {
    /**
     * Binds the interface name, version 0 and the proxy, stub and array factories, so the bindings
     * runtime and the control-message helpers can build either end from this one object.
     */
    public static final Interface.Manager<BackForwardCacheControllerHost, BackForwardCacheControllerHost.Proxy> MANAGER = new Interface.Manager<BackForwardCacheControllerHost, BackForwardCacheControllerHost.Proxy>() {
        public String getName() {
            return "blink.mojom.BackForwardCacheControllerHost";
        }

        public int getVersion() {
            return 0;
        }

        public Proxy buildProxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            return new Proxy(core, messageReceiverWithResponder);
        }

        public Stub buildStub(Core core, BackForwardCacheControllerHost backForwardCacheControllerHost) {
            return new Stub(core, backForwardCacheControllerHost);
        }

        public BackForwardCacheControllerHost[] buildArray(int i) {
            return new BackForwardCacheControllerHost[i];
        }
    };
    /**
     * Ordinals must equal the type checked in Stub.accept and the MessageHeader type each Proxy
     * method sends; changing one without the others sends a call to the wrong method.
     */
    private static final int DID_CHANGE_BACK_FORWARD_CACHE_DISABLING_FEATURES_ORDINAL = 1;
    private static final int EVICT_FROM_BACK_FORWARD_CACHE_ORDINAL = 0;

    public static final class BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        /**
         * The only accepted header is size 16, version 0: header bytes first, then the field at
         * offset 8.
         */
        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        public long featuresMask;

        /**
         * The version comes from the decoded header's elementsOrVersion, so a decoded struct keeps
         * the version it arrived with.
         */
        private BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams(int i) {
            super(16, i);
        }

        /**
         * New outgoing structs always use version 0.
         */
        public BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams() {
            this(0);
        }

        /**
         * Wraps the raw bytes in a Message with an empty handle list, since this struct carries no
         * handles.
         */
        public static BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams deserialize(ByteBuffer byteBuffer) {
            return deserialize(new Message(byteBuffer, new ArrayList()));
        }

        public static BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        /**
         * A null decoder yields null rather than an exception.
         */
        public static BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            // Depth is raised before reading and lowered in finally, so it is restored even when
            // header validation or a read throws.
            decoder.increaseStackDepth();
            try {
                BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams backForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams = new BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The mask is read as raw 64 bits with no range check, so every bit pattern is
                // accepted.
                backForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams.featuresMask = decoder.readLong(8);
                return backForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        public final void encode(Encoder encoder) {
            // Writes the mask at offset 8 of a block sized from DEFAULT_STRUCT_INFO, mirroring
            // decode.
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.featuresMask, 8);
        }
    }

    public static final class BackForwardCacheControllerHostEvictFromBackForwardCacheParams extends Struct {
        private static final int STRUCT_SIZE = 16;
        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};
        private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
        /**
         * Holds a RendererEvictionReason code; decoding validates it and then maps it to a known
         * value.
         */
        public int reason;

        private BackForwardCacheControllerHostEvictFromBackForwardCacheParams(int i) {
            super(16, i);
        }

        public BackForwardCacheControllerHostEvictFromBackForwardCacheParams() {
            this(0);
        }

        public static BackForwardCacheControllerHostEvictFromBackForwardCacheParams deserialize(ByteBuffer byteBuffer) {
            return deserialize(new Message(byteBuffer, new ArrayList()));
        }

        public static BackForwardCacheControllerHostEvictFromBackForwardCacheParams deserialize(Message message) {
            return decode(new Decoder(message));
        }

        public static BackForwardCacheControllerHostEvictFromBackForwardCacheParams decode(Decoder decoder) {
            if (decoder == null) {
                return null;
            }
            decoder.increaseStackDepth();
            try {
                BackForwardCacheControllerHostEvictFromBackForwardCacheParams backForwardCacheControllerHostEvictFromBackForwardCacheParams = new BackForwardCacheControllerHostEvictFromBackForwardCacheParams(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
                // The reason is read as a 32-bit int at offset 8, the same offset the features
                // mask uses in the other struct.
                backForwardCacheControllerHostEvictFromBackForwardCacheParams.reason = decoder.readInt(8);
                // Validation runs on the raw value before the mapping below replaces it, so what
                // reaches the implementation is the mapped value, not the raw one.
                RendererEvictionReason.validate(backForwardCacheControllerHostEvictFromBackForwardCacheParams.reason);
                backForwardCacheControllerHostEvictFromBackForwardCacheParams.reason = RendererEvictionReason.toKnownValue(backForwardCacheControllerHostEvictFromBackForwardCacheParams.reason);
                return backForwardCacheControllerHostEvictFromBackForwardCacheParams;
            } finally {
                decoder.decreaseStackDepth();
            }
        }

        public final void encode(Encoder encoder) {
            encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.reason, 8);
        }
    }

    public BackForwardCacheControllerHost_Internal() {
    }

    public static final class Stub extends Interface.Stub<BackForwardCacheControllerHost> {
        public Stub(Core core, BackForwardCacheControllerHost backForwardCacheControllerHost) {
            super(core, backForwardCacheControllerHost);
        }

        /**
         * Returns false for a bad header, an unknown type or a payload that fails to decode; in
         * each case the implementation is not called.
         */
        public boolean accept(Message message) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // The expected flags depend on whether flag 4 is set: 4 when it is, 0 when it is
                // not.
                if (!header.validateHeader(header.hasFlag(4) ? 4 : 0)) {
                    return false;
                }
                int type = header.getType();
                // Type -2 skips both method branches and goes to the run-or-close-pipe helper
                // below.
                if (type != -2) {
                    if (type != 0) {
                        if (type != 1) {
                            // Any type other than -2, 0 or 1 is rejected.
                            return false;
                        }
                        // Type 1 decodes the features-mask struct; a DeserializationException here
                        // is caught below, so the implementation never sees a partial mask.
                        BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams deserialize = BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams.deserialize(asServiceMessage.getPayload());
                        getImpl().didChangeBackForwardCacheDisablingFeatures(deserialize.featuresMask);
                        return true;
                    }
                    // Type 0 decodes the eviction struct, which checks the reason, then passes
                    // only the reason to the implementation.
                    getImpl().evictFromBackForwardCache(BackForwardCacheControllerHostEvictFromBackForwardCacheParams.deserialize(asServiceMessage.getPayload()).reason);
                    return true;
                }
                return InterfaceControlMessagesHelper.handleRunOrClosePipe(BackForwardCacheControllerHost_Internal.MANAGER, asServiceMessage);
            } catch (DeserializationException e) {
                // A failed decode is printed to standard error and reported as not accepted rather
                // than rethrown.
                System.err.println(e.toString());
                return false;
            }
        }

        /**
         * Neither interface method expects a reply, so only the control message of type -1 is
         * served here.
         */
        public boolean acceptWithResponder(final Message message, MessageReceiver messageReceiver) {
            try {
                ServiceMessage asServiceMessage = message.asServiceMessage();
                MessageHeader header = asServiceMessage.getHeader();
                // Expected flags are 5 when flag 4 is set and 1 otherwise, one more than in
                // accept.
                if (!header.validateHeader(header.hasFlag(4) ? 5 : 1)) {
                    return false;
                }
                int type = header.getType();
                if (type != -1) {
                    return false;
                }
                // Delegates to the run helper, which can answer through messageReceiver using this
                // stub's Core.
                return InterfaceControlMessagesHelper.handleRun(getCore(), BackForwardCacheControllerHost_Internal.MANAGER, asServiceMessage, messageReceiver);
            } catch (DeserializationException e) {
                System.err.println(e.toString());
                return false;
            }
        }
    }

    public static final class Proxy extends Interface.AbstractProxy implements BackForwardCacheControllerHost.Proxy {
        public Proxy(Core core, MessageReceiverWithResponder messageReceiverWithResponder) {
            super(core, messageReceiverWithResponder);
        }

        /**
         * Fire-and-forget: builds a version-0 struct, serializes it with a type-0 header and hands
         * it to the receiver without waiting for a reply. The reason is not checked on this side;
         * only the receiving Stub validates it.
         */
        public void evictFromBackForwardCache(int reason) {
            BackForwardCacheControllerHostEvictFromBackForwardCacheParams backForwardCacheControllerHostEvictFromBackForwardCacheParams = new BackForwardCacheControllerHostEvictFromBackForwardCacheParams();
            backForwardCacheControllerHostEvictFromBackForwardCacheParams.reason = reason;
            getProxyHandler().getMessageReceiver().accept(backForwardCacheControllerHostEvictFromBackForwardCacheParams.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(0)));
        }

        public void didChangeBackForwardCacheDisablingFeatures(long featuresMask) {
            BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams backForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams = new BackForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams();
            backForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams.featuresMask = featuresMask;
            // Same path as eviction but with header type 1; the mask is sent unchanged, and any
            // bit pattern passes decoding on the receiving side.
            getProxyHandler().getMessageReceiver().accept(backForwardCacheControllerHostDidChangeBackForwardCacheDisablingFeaturesParams.serializeWithHeader(getProxyHandler().getCore(), new MessageHeader(1)));
        }
    }
}
