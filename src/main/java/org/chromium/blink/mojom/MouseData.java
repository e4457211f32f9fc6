package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * Mojo struct describing details about mouse events.
 */
public final  class MouseData extends Struct {

    /**
     * An eight-byte header, the int at offset 8 padded out to 16, then an eight-byte pointer at
     * 16: 8 + 8 + 8 = 24.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];


    /**
     * Number of clicks in the current click group.
     */
    public int clickCount;
    /**
     * Wheel data associated with the source mouse event, if applicable.
     */
    public WheelData wheelData;

    private MouseData(int version) {
        super(STRUCT_SIZE, version);
    }

    public MouseData() {
        this(0);
    }

    /**
     * Deserialize a new MouseData from the given message.
     */
    public static MouseData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * Deserialize a new MouseData from the given buffer.
     */
    public static MouseData deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }


    /**
     * @return The MouseData decoded from the decoder.
     */
    public static MouseData decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth is raised before nested data is read and lowered in finally, so a failed
        // header or pointer read still leaves it balanced.
        decoder.increaseStackDepth();
        MouseData result;
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new MouseData(mainDataHeader.elementsOrVersion);
            result.clickCount = decoder.readInt(8);
            // The pointer is read as nullable, so wheelData may be null after decoding.
            result.wheelData = WheelData.decode(decoder.readPointer(16, true));
        } finally {
            decoder.decreaseStackDepth();
        }

        return result;
    }

    @Override
    public final void encode(Encoder encoder0) {
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offsets 8 and 16 must match the ones read in decode.
        encoder1.encode(this.clickCount, 8);
        encoder1.encode(this.wheelData, 16, true);
    }
}
