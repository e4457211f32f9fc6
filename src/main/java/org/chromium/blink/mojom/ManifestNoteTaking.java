/*
 * Serializes a single non-null URL as a Mojo struct and reads it back. decode validates the header
 * against VERSION_ARRAY, builds the instance with the version it read, then decodes the URL from
 * the pointer slot; encode writes that same slot back.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.url.mojom.Url;

public final class ManifestNoteTaking extends Struct {

    /**
     * Eight bytes of data header plus one eight-byte pointer slot for the URL.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{DEFAULT_STRUCT_INFO};
    public Url newNoteUrl;

    private ManifestNoteTaking(int version) {
        super(STRUCT_SIZE, version);
    }

    public ManifestNoteTaking() {
        this(0);
    }

    public static ManifestNoteTaking deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * @return The ManifestNoteTaking  instance Deserialized from {@code message}.
     */
    public static ManifestNoteTaking deserialize(Message message) {
        return decode(new Decoder(message));
    }

    /**
     * @return The ManifestNoteTaking  instance Deserialized from {@code decoder}
     */
    public static ManifestNoteTaking decode(Decoder decoder) {
        // A null decoder yields null instead of throwing.
        if (decoder == null) {
            return null;
        }
        // The depth is restored in finally, so a failed header or pointer check still unwinds it.
        decoder.increaseStackDepth();
        ManifestNoteTaking result;
        try {
            result = new ManifestNoteTaking(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // The pointer sits at offset 8, just past the header; false marks it non-nullable, so
            // a null pointer fails decoding.
            result.newNoteUrl = Url.decode(decoder.readPointer(8, false));
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Mirrors decode: same offset 8 and non-nullable flag.
        dataEncoder.encode(newNoteUrl, 8, false);
    }
}
