package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class ProbeTelemetryInfo extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only version 0 is known: the 8-byte header plus 16 bytes for memoryResult at offset 8 gives
     * 24.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public MemoryResult memoryResult;

    private ProbeTelemetryInfo(int version) {
        super(STRUCT_SIZE, version);
    }

    public ProbeTelemetryInfo() {
        this(0);
    }

    public static ProbeTelemetryInfo deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Deserializes a ProbeTelemetryInfo object from the given message.
     */
    public static ProbeTelemetryInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unchecked")
    public static ProbeTelemetryInfo decode(Decoder decoder) {
        // A null decoder yields null instead of throwing.
        if (decoder == null) {
            return null;
        }
        ProbeTelemetryInfo result;
        // Depth is restored in finally so a throwing nested decode leaves the counter balanced.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ProbeTelemetryInfo(mainDataHeader.elementsOrVersion);
            // Offset 8 is the first byte after the data header; encode writes at the same offset.
            result.memoryResult = MemoryResult.decode(decoder, 8);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    /**
     * Always begin encoding from the first field.  That is, the first
     * {@link Encoder} parameter to this method should always be the one
     * passed into the over-all message.  The encoders will automatically
     * keep track of how much is encoded.
     */
    @Override
    public final void encode(Encoder encoder0) {
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // The true flag allows memoryResult to be null.
        encoder1.encode(this.memoryResult, 8, true);
    }
}
