/*
 * Carries one boolean flag across a Mojo message boundary as a 16-byte struct: an 8-byte header,
 * then one payload slot holding the flag. Reading goes from deserialize to a Decoder to decode,
 * which checks the header and reads the bit. encode writes the header and the same bit, so both
 * directions must agree on offset 8, bit 0.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ResourceSettings extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 is listed, so an incoming header is checked against this single size and
     * version pair.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public boolean useGpuMemoryBufferResources;

    private ResourceSettings(int version) {
        super(STRUCT_SIZE, version);
    }

    public ResourceSettings() {
        this(0);
    }

    public static ResourceSettings deserialize(ByteBuffer data) {
        // Wraps the raw bytes in a Message with an empty handle list, because this struct has no
        // handle fields.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
    * @param messageWithHeader The {@link Message} which contains a header and the byte array data to
    *                          deserialize.
    * @return The deserialized struct.
    */
    @SuppressWarnings("unchecked")
    public static ResourceSettings deserialize(Message messageWithHeader) {
        return decode(new Decoder(messageWithHeader));
    }

    public static ResourceSettings decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth is raised before reading and lowered in the finally block, so a failed read
        // still leaves the decoder's count balanced.
        decoder0.increaseStackDepth();
        ResourceSettings result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ResourceSettings(mainDataHeader.elementsOrVersion);
            result.useGpuMemoryBufferResources = decoder0.readBoolean(8, 0);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.useGpuMemoryBufferResources, 8, 0);
    }
}
