/*
 * Moves four floats through a Mojo message as a 24-byte struct; decode and encode use the same
 * offsets, 8, 12, 16 and 20, so a field moved in one must move in the other.
 */
package org.chromium.skia.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SkColor4f extends Struct {

    /**
     * 24 bytes: an 8-byte header followed by four 4-byte floats, 8 + 4 * 4, with no padding.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {
        new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public float r;
    public float g;
    public float b;
    public float a;

    private SkColor4f(int version) {
        super(STRUCT_SIZE, version);
    }

    public SkColor4f() {
        this(0);
    }

    public static SkColor4f deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SkColor4f deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Returns null for a null decoder; otherwise checks the header against the single known
     * version and keeps the header's version on the result.
     */
    public static SkColor4f decode(Decoder decoder) {

        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        SkColor4f result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SkColor4f(mainDataHeader.elementsOrVersion);
            result.r = decoder.readFloat(8);
            result.g = decoder.readFloat(12);
            result.b = decoder.readFloat(16);
            result.a = decoder.readFloat(20);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // The returned encoder's offsets are relative to this struct, matching the offsets decode
        // reads.
        Encoder structEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        structEncoder.encode(this.r, 8);
        structEncoder.encode(this.g, 12);
        structEncoder.encode(this.b, 16);
        structEncoder.encode(this.a, 20);
    }
}
