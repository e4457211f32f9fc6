/*
 * Converts a Mojo struct holding image info, a long count and a pixel buffer to and from a fixed
 * 40-byte wire layout. Deserialization wraps the bytes in a Message and Decoder, validates the
 * header, then reads each field at a fixed offset. The encode method writes the same fields at the
 * same offsets, so the two must change together.
 */
package org.chromium.skia.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.BigBuffer;

public final class BitmapWithArbitraryBpp extends Struct {

    /**
     * The 8-byte header is followed by slots at offsets 8 and 16, and the union at 24 runs to byte
     * 40.
     */
    private static final int STRUCT_SIZE = 40;
    /**
     * Only version 0 is listed, so incoming headers are validated against this single entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public org.chromium.skia.mojom.ImageInfo imageInfo;
    public long unusedRowBytes;
    public org.chromium.mojo_base.mojom.BigBuffer pixelData;

    private BitmapWithArbitraryBpp(int version) {
        super(STRUCT_SIZE, version);
    }

    public BitmapWithArbitraryBpp() {
        this(0);
    }

    public static BitmapWithArbitraryBpp deserialize(ByteBuffer data) {
        // Raw bytes carry no handles, so the message gets an empty handle list.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Deserializes a BitmapWithArbitraryBpp object from the given message.
     */
    public static BitmapWithArbitraryBpp deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static BitmapWithArbitraryBpp decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        BitmapWithArbitraryBpp result = null;
        // Depth is raised before nested reads and lowered in finally even when validation throws,
        // keeping the nesting count balanced.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new BitmapWithArbitraryBpp(mainDataHeader.elementsOrVersion);

            // Passing false marks the pointer as non-nullable.
            Decoder imageInfoDecoder = decoder.readPointer(8, false);
            result.imageInfo = ImageInfo.decode(imageInfoDecoder);
            result.unusedRowBytes = decoder.readLong(16);
            // BigBuffer is a union, decoded inline at its offset.
            result.pixelData = BigBuffer.decode(decoder, 24);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // Offsets and nullability flags here must mirror those used in decode.
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(imageInfo, 8, false);
        encoderAtDataOffset.encode(unusedRowBytes, 16);
        encoderAtDataOffset.encode(pixelData, 24, false);
    }
}
