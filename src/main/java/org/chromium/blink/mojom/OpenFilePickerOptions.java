/*
 * Carries the options for opening a file picker (accepted types info and whether several files may
 * be chosen) and converts them to and from the Mojo wire format. The deserialize overloads wrap
 * raw bytes in a Message and then a Decoder before reaching decode, and encode writes the same
 * 24-byte layout that decode reads.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class OpenFilePickerOptions extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only version 0 is known, with a 24-byte body: an 8-byte header, a pointer at offset 8 and
     * the boolean at offset 16, padded to 24.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public AcceptsTypesInfo acceptsTypesInfo;
    public boolean canSelectMultipleFiles;

    private OpenFilePickerOptions(int version) {
        super(24, version);
    }

    public OpenFilePickerOptions() {
        this(0);
    }

    public static OpenFilePickerOptions deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static OpenFilePickerOptions deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static OpenFilePickerOptions decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth increase is undone in the finally block, so the decoder's depth is restored
        // even when reading throws.
        decoder.increaseStackDepth();
        try {
            OpenFilePickerOptions result = new OpenFilePickerOptions(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // Passing false marks the pointer as non-nullable.
            result.acceptsTypesInfo = AcceptsTypesInfo.decode(decoder.readPointer(8, false));
            // The flag is bit 0 of the byte at offset 16.
            boolean readBoolean = decoder.readBoolean(16, 0);
            result.canSelectMultipleFiles = readBoolean;
            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        // The returned encoder is positioned just past the struct header, so the field offsets
        // below match those used in decode.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.acceptsTypesInfo, 8, false);
        encoder0.encode(this.canSelectMultipleFiles, 16, 0);
    }
}
