/*
 * Converts a network anonymization key to and from a 40-byte mojo struct with two nullable site
 * pointers, a cross-site flag and a nullable nonce token. Bytes or a Message are wrapped in a
 * Decoder, and decode reads each field at a fixed byte offset after the header. encode writes the
 * same offsets, so the two methods must change together.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.UnguessableToken;

public final class NetworkAnonymizationKey extends Struct {

    private static final int STRUCT_SIZE = 40;
    /**
     * Only version 0 with size 40 is listed, so readAndValidateDataHeader rejects any other
     * header.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(40, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public SchemefulSite topFrameSite;
    public SchemefulSite frameSite;
    public boolean isCrossSite;
    public UnguessableToken nonce;

    private NetworkAnonymizationKey(int version) {
        super(STRUCT_SIZE, version);
    }

    public NetworkAnonymizationKey() {
        this(0);
    }


    public static NetworkAnonymizationKey deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }


    public static NetworkAnonymizationKey deserialize(Message message) {
        return decode(new Decoder(message));
    }


    public static NetworkAnonymizationKey decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Depth is raised before reading nested structs and lowered in finally, so it is restored
        // even when header validation throws.
        decoder.increaseStackDepth();
        NetworkAnonymizationKey result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new NetworkAnonymizationKey(mainDataHeader.elementsOrVersion);
            // The true argument marks the pointer as nullable, so a null pointer gives a null
            // field.
            result.topFrameSite = SchemefulSite.decode(decoder.readPointer(8, true));
            result.frameSite = SchemefulSite.decode(decoder.readPointer(16, true));
            // The flag is bit 0 of the byte at offset 24.
            result.isCrossSite = decoder.readBoolean(24, 0);
            result.nonce = UnguessableToken.decode(decoder.readPointer(32, true));
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }


    @Override
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.topFrameSite, 8, true);
        encoderAtDataOffset.encode(this.frameSite, 16, true);
        encoderAtDataOffset.encode(this.isCrossSite, 24, 0);
        encoderAtDataOffset.encode(this.nonce, 32, true);
    }

}
