/*
 * Converts a stroke, an ordered array of HandwritingPoint values, to and from the Mojo wire
 * format. decode checks the struct header, follows the pointer at offset 8 to a pointer array, and
 * decodes each point from its own slot. encode writes the same layout, or a null pointer when
 * points is null.
 */
package org.chromium.handwriting.mojom;

import androidx.fragment.app.g0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HandwritingStroke extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Sixteen bytes hold the 8-byte data header plus the single 8-byte pointer to the points
     * array.
     */
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(16, 0);
    private static final DataHeader[] VERSION_ARRAY = {DEFAULT_STRUCT_INFO};
    public HandwritingPoint[] points;

    private HandwritingStroke(int version) {
        super(16, version);
    }

    public HandwritingStroke() {
        this(0);
    }

    public static HandwritingStroke deserialize(ByteBuffer buffer) {
        return deserialize(new Message(buffer, new ArrayList()));
    }

    public static HandwritingStroke deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static HandwritingStroke decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth raised here is lowered in the finally block, so it stays balanced even when
        // validation throws.
        decoder.increaseStackDepth();
        try {
            HandwritingStroke result =
                    new HandwritingStroke(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // Offset 8 is just past the header, and false marks the pointer as non-nullable on
            // decode.
            Decoder pointsDecoder = decoder.readPointer(8, false);
            // The argument -1 means no fixed element count is expected.
            DataHeader header = pointsDecoder.readDataHeaderForPointerArray(-1);
            result.points = new HandwritingPoint[header.elementsOrVersion];
            for (int i = 0; i < header.elementsOrVersion; i++) {
                Decoder pointDecoder = g0_2.f(i, 8, 8, pointsDecoder, false);
                result.points[i] = HandwritingPoint.decode(pointDecoder);
            }
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        HandwritingPoint[] points = this.points;
        if (points != null) {
            Encoder pointsEncoder = dataEncoder.encodePointerArray(points.length, 8, -1);
            int i = 0;
            while (true) {
                HandwritingPoint[] currentPoints = this.points;
                if (i >= currentPoints.length) {
                    return;
                }
                // Slots follow the 8-byte array header, so with three points they sit at offsets
                // 8, 16 and 24.
                pointsEncoder.encode(currentPoints[i], (i * 8) + 8, false);
                i++;
            }
        } else {
            dataEncoder.encodeNullPointer(8, false);
        }
    }
}
