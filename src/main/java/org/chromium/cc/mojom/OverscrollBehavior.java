/*
 * Converts an empty Mojo struct to and from its wire form, which holds nothing but an 8-byte data
 * header at version 0. The deserialize overloads funnel into decode, which validates that header
 * and records its version, while encode emits the header alone.
 */
package org.chromium.cc.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class OverscrollBehavior extends Struct {

    private static final int STRUCT_SIZE = 8;
    /**
     * Decode accepts only this one header layout: 8 bytes, version 0.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(8, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    /**
     * Returns an instance of OverscrollBehavior decoded from the given
     * |decoder| or null if given a null Decoder.
     */
    public static OverscrollBehavior decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The finally block undoes this increase whether validation succeeds or throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            OverscrollBehavior result = new OverscrollBehavior(mainDataHeader.elementsOrVersion);
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    /**
     * Deserializes the provided message to OverscrollBehavior.
     */
    public static OverscrollBehavior deserialize(Message message) {
        return decode(new Decoder(message));
    }


    private OverscrollBehavior(int elementsOrVersion) {
        // Size 8 matches the header in VERSION_ARRAY; the version comes from the decoded header,
        // or is 0 through the public constructor.
        super(8, elementsOrVersion);
    }

    public OverscrollBehavior() {
        this(0);
    }

    /**
     * Deserializes the provided ByteBuffer to OverscrollBehavior.
     */
    public static OverscrollBehavior deserialize(ByteBuffer messageData) {
        return deserialize(new Message(messageData, new ArrayList<>()));
    }

    @Override
    public final void encode(Encoder encoder) {
        // Writing the header is the whole encoding, as there are no fields.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
    }
}
