/*
 * Serializes and deserializes a fixed-layout struct holding four PointF values and two floats.
 * encode writes the header and then each field at a fixed byte offset. decode reads a header
 * checked against the one known version, follows each PointF pointer, and reads the floats inline.
 * Both methods use the same offsets, so any layout change must update them together.
 */
package org.chromium.gfx.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ColorVolumeMetadata extends Struct {

    /**
     * 8-byte header, four 8-byte pointers at offsets 8 to 32, then two 4-byte floats at 40 and 44,
     * for 48 bytes in total.
     */
    private static final int STRUCT_SIZE = 48;
    /**
     * Version 0 is the only entry, so the header check accepts only layouts described by this
     * size.
     */
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public PointF primaryR;
    public PointF primaryG;
    public PointF primaryB;
    public PointF whitePoint;
    public float luminanceMax;
    public float luminanceMin;

    private ColorVolumeMetadata(int version) {
        super(STRUCT_SIZE, version);
    }

    public ColorVolumeMetadata() {
        this(0);
    }

    public static ColorVolumeMetadata deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static ColorVolumeMetadata deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ColorVolumeMetadata decode(Decoder decoder) {
        // A null decoder yields a null struct instead of an exception.
        if (decoder == null) {
            return null;
        }
        // The finally block undoes this depth increase even when header validation or a nested
        // decode throws.
        decoder.increaseStackDepth();
        ColorVolumeMetadata result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ColorVolumeMetadata(mainDataHeader.elementsOrVersion);
            // The false argument marks each PointF pointer as non-nullable.
            Decoder decoder1 = decoder.readPointer(8, false);
            result.primaryR = PointF.decode(decoder1);
            Decoder decoder2 = decoder.readPointer(16, false);
            result.primaryG = PointF.decode(decoder2);
            Decoder decoder3 = decoder.readPointer(24, false);
            result.primaryB = PointF.decode(decoder3);
            Decoder decoder4 = decoder.readPointer(32, false);
            result.whitePoint = PointF.decode(decoder4);
            // The luminance floats sit inline in the struct body rather than behind pointers.
            result.luminanceMax = decoder.readFloat(40);
            result.luminanceMin = decoder.readFloat(44);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.primaryR, 8, false);
        encoder0.encode(this.primaryG, 16, false);
        encoder0.encode(this.primaryB, 24, false);
        encoder0.encode(this.whitePoint, 32, false);
        encoder0.encode(this.luminanceMax, 40);
        encoder0.encode(this.luminanceMin, 44);
    }
}
