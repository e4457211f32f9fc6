/*
 * Converts a cookie partition key between Java fields and a Mojo wire struct of 32 bytes. The
 * decode path goes deserialize, then Decoder, then decode, and encode writes the same three fields
 * back. The byte offsets in decode and encode must match each other and STRUCT_SIZE.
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

// struct CookiePartitionKey {
//   SchemefulSite site;
//   bool from_script = false;
//   mojo_base.mojom.UnguessableToken? nonce;
// };
public final class CookiePartitionKey extends Struct {

    /**
     * 32 bytes: an 8-byte header, the site pointer at 8, the boolean at 16 padded to 8 bytes, and
     * the nonce pointer at 24.
     */
    private static final int STRUCT_SIZE = 32;
    /**
     * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against this
     * single entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{
        new DataHeader(32, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    

    public SchemefulSite site;
    public boolean fromScript;
    public UnguessableToken nonce;

    private CookiePartitionKey(int version) {
        super(STRUCT_SIZE, version);
        fromScript = false;
    }

    public CookiePartitionKey() {
        this(0);
    }

    public static CookiePartitionKey deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Similar to the method above, but deserializes from a |message| that
     * potentially includes handles, such as a request or response within
     * a message pipe.
     */
    public static CookiePartitionKey deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unchecked")
    public static CookiePartitionKey decode(Decoder decoder0) {
        // A null decoder gives a null result.
        if (decoder0 == null) {
            return null;
        }
        CookiePartitionKey result;
        // The finally block restores the stack depth even if header validation or a nested decode
        // throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new CookiePartitionKey(mainDataHeader.elementsOrVersion);
            {
                // false marks the site pointer as non-nullable.
                Decoder decoder1 = decoder0.readPointer(8, false);
                result.site = SchemefulSite.decode(decoder1);
            }
            result.fromScript = decoder0.readBoolean(16, 0);
            {
                // true lets the nonce pointer be null.
                Decoder decoder1 = decoder0.readPointer(24, true);
                result.nonce = UnguessableToken.decode(decoder1);
            }
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offsets and nullability flags mirror decode exactly; changing one side alone breaks
        // round-tripping.
        encoder0.encode(this.site, 8, false);
        encoder0.encode(this.fromScript, 16, 0);
        encoder0.encode(this.nonce, 24, true);
    }
}
