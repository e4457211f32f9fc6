/*
 * Converts a content settings pattern between its Java fields and the Mojo wire format. Decoding
 * reads a versioned header, then the parts pointer and the validity flag. Encoding writes the same
 * two fields at the same offsets, so the two methods must change together.
 */
package org.chromium.content_settings.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * Mojo struct holding the parts of a content settings pattern and whether the
 * pattern is valid.
 */
public final class ContentSettingsPattern extends Struct {

    /**
     * The 24 bytes are an 8-byte header, the 8-byte parts pointer at offset 8, and the flag at
     * offset 16, padded to an 8-byte boundary.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public PatternParts parts;
    public boolean isValid;

    private ContentSettingsPattern(int version) {
        super(STRUCT_SIZE, version);
    }

    public ContentSettingsPattern() {
        this(0);
    }

    public static ContentSettingsPattern deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
    * Similar to the method above, but deserializes from a |message| object.
    */
    public static ContentSettingsPattern deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unchecked")
    public static ContentSettingsPattern decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        ContentSettingsPattern result;
        // Depth tracking bounds recursion into nested structs; the finally block restores it even
        // when validation throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // Keeps the version read from the header rather than 0.
            result = new ContentSettingsPattern(mainDataHeader.elementsOrVersion);
            
            result.parts = PatternParts.decode(decoder0.readPointer(8, false));
            // The flag is bit 0 of the byte at offset 16.
            result.isValid = decoder0.readBoolean(16, 0);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        // Gets an encoder for this struct's 24-byte block, laid out from the header, before the
        // fields are written.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
        encoder0.encode(this.parts, 8, false);
        encoder0.encode(this.isValid, 16, 0);
    }

}
