/*
 * Maps a pair of strings, brand and version, to and from a 24-byte Mojo struct layout, an 8-byte
 * data header followed by one string pointer at offset 8 and one at offset 16. Decoding reads and
 * checks the header, builds the object with the header's version, then reads both strings.
 * Encoding writes the same fields at the same offsets, so the two methods must change together.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class UserAgentBrandVersion extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only one layout is known, 24 bytes at version 0, and decoding checks incoming headers
     * against this array.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] { new DataHeader(24, 0) };
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String brand;
    public String version;

    private UserAgentBrandVersion(int version) {
        super(24, version);
    }

    public static UserAgentBrandVersion deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList()));
    }

    public static UserAgentBrandVersion deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static UserAgentBrandVersion decode(Decoder decoder) {
        if (decoder == null)
            return null;
        // The finally block lowers the depth again even when a read throws, so the count stays
        // balanced.
        decoder.increaseStackDepth();
        try {
            DataHeader dataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            UserAgentBrandVersion result = new UserAgentBrandVersion(dataHeader.elementsOrVersion);
            // The false argument marks the string as non-nullable.
            result.brand = decoder.readString(8, false);
            result.version = decoder.readString(16, false);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offsets 8 and 16 must match those used in decode, or encoded data would not read back.
        dataEncoder.encode(brand, 8, false);
        dataEncoder.encode(version, 16, false);
    }

    public UserAgentBrandVersion() {
        this(0);
    }
}
