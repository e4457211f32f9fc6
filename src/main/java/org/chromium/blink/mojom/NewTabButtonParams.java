/*
 * Carries one nullable Url across a Mojo message as a 16-byte struct, made of an 8-byte data
 * header followed by one pointer at offset 8. Both deserialize entries lead into decode, which
 * checks the header against the single known version and then reads the url; encode writes the
 * same layout back.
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

public final class NewTabButtonParams extends Struct {

    /**
     * The 8 header bytes plus the 8-byte url pointer.
     */
    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public Url url;

    private NewTabButtonParams(int version) {
        super(STRUCT_SIZE, version);
    }

    public NewTabButtonParams() {
        this(0);
    }

    public static NewTabButtonParams deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static NewTabButtonParams deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static NewTabButtonParams decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        NewTabButtonParams result;
        // Paired with the decrease in the finally block, so the nesting count stays balanced even
        // when header validation or the url read throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new NewTabButtonParams(mainDataHeader.elementsOrVersion);
            
            result.url = Url.decode(decoder0.readPointer(8, true));
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) { 
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        // The true flag lets url be null, matching the nullable read in decode.
        encoder0.encode(url, 8, true);
        
    }
}
