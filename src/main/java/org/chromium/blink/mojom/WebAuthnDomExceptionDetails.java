/*
 * Carries a DOM exception's name and message as a Mojo struct of two string fields. encode writes
 * each string at a fixed byte offset after the struct header, and decode reads them back from the
 * same offsets, so both methods must keep offsets 8 and 16 in step.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class WebAuthnDomExceptionDetails extends Struct {

    /**
     * 24 bytes is an 8-byte header plus one 8-byte string reference for each of the two fields.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String name;
    public String message;

    private WebAuthnDomExceptionDetails(int version) { super(STRUCT_SIZE, version); }

    public WebAuthnDomExceptionDetails() { this(0); }

    public static WebAuthnDomExceptionDetails deserialize(ByteBuffer data) {
        // A raw buffer carries no handles, so the message gets an empty handle list.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static WebAuthnDomExceptionDetails deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @SuppressWarnings("unchecked")
    public static WebAuthnDomExceptionDetails decode(Decoder decoder) {
        if (decoder == null) { return null; }
        // The finally block undoes this depth increase even when header or string validation
        // throws.
        decoder.increaseStackDepth();
        try {
            WebAuthnDomExceptionDetails result = new WebAuthnDomExceptionDetails(
                    decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);

            result.name = decoder.readString(8, false);

            result.message = decoder.readString(16, false);

            return result;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        dataEncoder.encode(this.name, 8, false);

        dataEncoder.encode(this.message, 16, false);
    }
}
