/*
 * Mojo struct carrying one environment variable as a name/value string pair, converting between
 * the Java object and its 24-byte wire layout. Deserialization wraps a buffer in a Message and
 * then a Decoder, which validates the header and reads both strings; encode writes them back at
 * the same offsets.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class EnvironmentVariable extends Struct {

    /**
     * The header comes first, then the two string pointers at offsets 8 and 16.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    /**
     * The name of the environment variable.
     */

    public String name;
    /**
     * The value for the given environment variable.
     */

    public String value;

    private EnvironmentVariable(int version) {
        super(STRUCT_SIZE, version);
    }

    public EnvironmentVariable() {
        this(0);
    }

    public static EnvironmentVariable deserialize(ByteBuffer data) {
        // The empty list means no handles accompany the buffer.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Similar to the method above, but deserializes from a |message| object.
     */

    public static EnvironmentVariable deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Returns null for null struct pointer.
     */

    public static EnvironmentVariable decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        EnvironmentVariable result;
        // The finally block restores the depth even when header validation or a string read
        // throws.
        decoder.increaseStackDepth();
        try {
            {
                DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
                // The version read from the header is kept on the struct.
                result = new EnvironmentVariable(mainDataHeader.elementsOrVersion);
                {
                    // Passing false makes the string non-nullable, so a null pointer fails
                    // decoding.
                    result.name = decoder.readString(8, false);
                }
                {
                    result.value = decoder.readString(16, false);
                }
            }
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // These offsets must match the ones decode reads from.
        encoderAtDataOffset.encode(name, 8, false);
        encoderAtDataOffset.encode(value, 16, false);
    }

}
