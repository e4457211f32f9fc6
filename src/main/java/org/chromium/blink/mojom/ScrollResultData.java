/*
 * Holds one optional root scroll offset point and converts it to and from a 16-byte binary block:
 * an 8-byte header followed by one 8-byte pointer slot. decode validates the header against the
 * single known version, then reads the nullable pointer at offset 8 into a PointF. encode writes
 * the same field at the same offset.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.gfx.mojom.PointF;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ScrollResultData extends Struct {

    /**
     * 8 bytes of header plus one 8-byte pointer field.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public PointF rootScrollOffset;

    private ScrollResultData(int version) {
        super(STRUCT_SIZE, version);
    }

    public ScrollResultData() {
        this(0);
    }

    public static ScrollResultData deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static ScrollResultData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ScrollResultData decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Depth is tracked around nested decoding; the finally block restores it even when header
        // validation throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            ScrollResultData result = new ScrollResultData(mainDataHeader.elementsOrVersion);
            result.rootScrollOffset =
                    PointF.decode(decoder.readPointer(8, true));
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // Writes the version-0 header and returns an encoder positioned for the struct body.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.rootScrollOffset, 8, true);
    }
}
