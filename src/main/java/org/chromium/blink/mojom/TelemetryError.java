/*
 * Serialises an error record, an int type code plus a message string, as a 24-byte struct. The
 * type sits at offset 8 and the string reference at offset 16, and encode and decode use the same
 * offsets. Decoding replaces any type code that TelemetryErrorType does not list with UNKNOWN.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * Contains an error state with a message string
 */
public final class TelemetryError extends Struct {

    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String msg;
    public int type;

    private TelemetryError(int version) {
        super(STRUCT_SIZE, version);
    }

    public TelemetryError() {
        this(0);
    }

    public static TelemetryError deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static TelemetryError decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        TelemetryError result;
        decoder0.increaseStackDepth();
        try {
            result = new TelemetryError(
                    decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            TelemetryErrorType.validate(result.type = decoder0.readInt(8));
            // A code outside 0 to 4, such as 9, is read as is, then toKnownValue turns it into 0,
            // so a decoded record only ever holds listed codes.
            result.type = TelemetryErrorType.toKnownValue(result.type);
            // The false argument marks the string as non-nullable, matching the flag encode passes
            // for the same field.
            result.msg = decoder0.readString(16, false);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    public static TelemetryError deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // The type is written as received, so an unlisted code set by a caller goes out unchanged
        // and is only mapped on the decoding side.
        encoder0.encode(this.type, 8);
        encoder0.encode(this.msg, 16, false);
    }
}
