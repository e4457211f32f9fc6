/*
 * Carries one int id as a Mojo struct: the deserialize overloads wrap a byte buffer or message in
 * a Decoder, and decode reads and checks the header, then reads the int. encode writes the same
 * int at the same offset, so both sides must agree on that layout.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ViewTransitionElementResourceId extends Struct {

    /**
     * The 8-byte data header plus the 4-byte int, padded up to 16.
     */
    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 exists, so readAndValidateDataHeader checks incoming headers against this
     * single entry.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int id;

    private ViewTransitionElementResourceId(int version) {
        super(STRUCT_SIZE, version);
    }

    public ViewTransitionElementResourceId() {
        this(0);
    }

    public static ViewTransitionElementResourceId deserialize(ByteBuffer data) {
        // The struct carries no handles, so an empty handle list is enough.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static ViewTransitionElementResourceId deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ViewTransitionElementResourceId decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        ViewTransitionElementResourceId result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ViewTransitionElementResourceId(mainDataHeader.elementsOrVersion);
            {
                result.id = decoder.readInt(8);
            }
        } finally {
            // Runs in finally so the depth raised above is restored even when header validation
            // throws.
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offset 8 is just past the header and must match the readInt offset in decode.
        dataEncoder.encode(this.id, 8);
    }

}
