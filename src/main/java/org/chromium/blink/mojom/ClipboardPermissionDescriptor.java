/*
 * Declares a Mojo struct carrying two boolean flags and converts it to and from the Mojo wire
 * format. Decoding validates the 8-byte data header against the one known version, then reads both
 * flags as bits 0 and 1 of the byte at offset 8. Encoding writes the flags back to those same
 * bits. Any change to those offsets has to be made in both directions.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ClipboardPermissionDescriptor extends Struct {

    /**
     * 16 bytes is the 8-byte data header plus one byte for both flags, padded up to an 8-byte
     * boundary.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public boolean hasUserGesture;
    public boolean willBeSanitized;

    private ClipboardPermissionDescriptor(int version) {
        super(STRUCT_SIZE, version);
    }

    public ClipboardPermissionDescriptor() {
        this(0);
    }

    public static ClipboardPermissionDescriptor deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<org.chromium.mojo.system.Handle>()));
    }

    public static ClipboardPermissionDescriptor deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static ClipboardPermissionDescriptor decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth is raised before any read and lowered in the finally block, so it stays balanced
        // even when header validation throws.
        decoder0.increaseStackDepth();
        ClipboardPermissionDescriptor result;
        try {
            org.chromium.mojo.bindings.DataHeader mainDataHeader =
                    decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // The version read from the header is stored in the struct instead of always using 0.
            result = new ClipboardPermissionDescriptor(mainDataHeader.elementsOrVersion);
            result.hasUserGesture = decoder0.readBoolean(8, 0);
            result.willBeSanitized = decoder0.readBoolean(8, 1);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // The flag offsets below must match the ones decode reads.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(hasUserGesture, 8, 0);
        encoder0.encode(willBeSanitized, 8, 1);
    }
}
