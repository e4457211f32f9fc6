/*
 * Serializes two non-nullable strings as a 24-byte Mojo struct at version 0. Decoding validates
 * the data header, then reads string pointers at offsets 8 and 16, and encoding writes them at
 * those same offsets, so both must change together.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class EditCommand extends Struct {
    /**
     * An 8-byte header plus two 8-byte pointer slots gives 24.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;
    public String name;
    public String value;

    public EditCommand() {
        this(0);
    }

    private EditCommand(int i) {
        super(STRUCT_SIZE, i);
    }

    public static EditCommand deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static EditCommand deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static EditCommand decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth is lowered in the finally block, so it stays balanced even when reading
        // throws.
        decoder.increaseStackDepth();
        try {
            // The version from the header becomes this struct's version.
            EditCommand editCommand = new EditCommand(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // The false argument rejects a null string pointer.
            editCommand.name = decoder.readString(8, false);
            editCommand.value = decoder.readString(16, false);
            return editCommand;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.name, 8, false);
        encoderAtDataOffset.encode(this.value, 16, false);
    }

    static {
        // One header serves as the encoding header and the only accepted version.
        DataHeader dataHeader = new DataHeader(STRUCT_SIZE, 0);
        DEFAULT_STRUCT_INFO = dataHeader;
        VERSION_ARRAY = new DataHeader[]{dataHeader};
    }
}
