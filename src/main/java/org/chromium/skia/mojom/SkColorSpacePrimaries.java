/*
 * Carries eight floats, four x/y pairs, in a 40-byte Mojo struct. decode validates the header,
 * builds the object with the header's version and reads each float at its fixed offset; encode
 * writes them back at the same offsets from 8 to 36. The two lists must stay in step, since a
 * mismatch would swap coordinates without any error.
 */
package org.chromium.skia.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SkColorSpacePrimaries extends Struct {

    /**
     * 40 bytes: 8 for the header plus eight 4-byte floats, 8 + 8 * 4.
     */
    private static final int STRUCT_SIZE = 40;
    /**
     * Only version 0 is listed, so readAndValidateDataHeader checks incoming headers against this
     * one entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {
        new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public float rX;
    public float rY;
    public float gX;
    public float gY;
    public float bX;
    public float bY;
    public float wX;
    public float wY;

    private SkColorSpacePrimaries(int version) {
        super(STRUCT_SIZE, version);
    }

    public SkColorSpacePrimaries() {
        this(0);
    }

    public static SkColorSpacePrimaries deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SkColorSpacePrimaries deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SkColorSpacePrimaries decode(Decoder decoder) {

        if (decoder == null) {
            return null;
        }
        // Paired with the decrease in finally so the decoder's depth count stays balanced even
        // when reading throws.
        decoder.increaseStackDepth();
        SkColorSpacePrimaries result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SkColorSpacePrimaries(mainDataHeader.elementsOrVersion);
            result.rX = decoder.readFloat(8);
            result.rY = decoder.readFloat(12);
            result.gX = decoder.readFloat(16);
            result.gY = decoder.readFloat(20);
            result.bX = decoder.readFloat(24);
            result.bY = decoder.readFloat(28);
            result.wX = decoder.readFloat(32);
            result.wY = decoder.readFloat(36);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // Offsets step by 4 from 8, e.g. wY at 8 + 7 * 4 = 36.
        Encoder structEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        structEncoder.encode(this.rX, 8);
        structEncoder.encode(this.rY, 12);
        structEncoder.encode(this.gX, 16);
        structEncoder.encode(this.gY, 20);
        structEncoder.encode(this.bX, 24);
        structEncoder.encode(this.bY, 28);
        structEncoder.encode(this.wX, 32);
        structEncoder.encode(this.wY, 36);
    }
}
