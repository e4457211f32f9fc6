/*
 * Carries one boolean, sysex, as a 16-byte Mojo struct. decode validates the version-0 header and
 * then reads the flag, while encode writes it back at the same place.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class MidiPermissionDescriptor extends Struct {

    /**
     * 8 header bytes plus one byte for the flag, padded out to the 8-byte alignment Mojo structs
     * use.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public boolean sysex;

    private MidiPermissionDescriptor(int version) {
        super(STRUCT_SIZE, version);
    }

    public MidiPermissionDescriptor() {
        this(0);
    }

    public static MidiPermissionDescriptor deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Similar to the method above, but deserializes from a |message| object.
     *
     */
    public static MidiPermissionDescriptor deserialize(Message message) {
        return decode(new Decoder(message));
    }
    public static MidiPermissionDescriptor decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        MidiPermissionDescriptor result;
        // Depth rises before reading, and the finally block lowers it again even if header
        // validation throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new MidiPermissionDescriptor(mainDataHeader.elementsOrVersion);
            // Reads bit 0 of the byte at offset 8, just past the header.
            result.sysex = decoder0.readBoolean(8, 0);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Writes the flag to the same offset and bit that decode reads, so the two calls must
        // change together.
        encoder0.encode(sysex, 8, 0);
    }
}
