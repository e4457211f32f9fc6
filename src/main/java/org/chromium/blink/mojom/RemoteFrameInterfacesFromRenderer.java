/*
 * Binds a Mojo struct carrying two associated-interface fields to and from the Mojo wire format.
 * The deserialize overloads wrap raw bytes in a Message and then a Decoder, and both end in
 * decode. decode checks the data header against the single known version and then reads the fields
 * at byte offsets 8 and 16. encode writes the same fields at the same offsets, so the two methods
 * must be changed together.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.AssociatedInterfaceRequestNotSupported;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class RemoteFrameInterfacesFromRenderer extends Struct {

    /**
     * 24 bytes is the 8-byte data header followed by the two 8-byte field slots at offsets 8 and
     * 16.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public AssociatedInterfaceNotSupported frame;
    public AssociatedInterfaceRequestNotSupported frameHostReceiver;

    private RemoteFrameInterfacesFromRenderer(int version) {
        super(STRUCT_SIZE, version);
    }

    public RemoteFrameInterfacesFromRenderer() {
        this(0);
    }

    public static RemoteFrameInterfacesFromRenderer deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static RemoteFrameInterfacesFromRenderer deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static RemoteFrameInterfacesFromRenderer decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth is raised before reading and lowered in the finally block, so the decoder's
        // nesting count is restored even when validation or a read throws.
        decoder0.increaseStackDepth();
        RemoteFrameInterfacesFromRenderer result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // The version read from the header is kept on the result rather than assumed to be 0.
            result = new RemoteFrameInterfacesFromRenderer(mainDataHeader.elementsOrVersion);
            // The false argument marks the field as non-nullable.
            result.frame = decoder0.readAssociatedServiceInterfaceNotSupported(
                    8, false);
            result.frameHostReceiver = decoder0.readAssociatedInterfaceRequestNotSupported(
                    16, false);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // Field offsets here must match those read in decode.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.frame, 8, false);
        encoder0.encode(this.frameHostReceiver, 16, false);
    }
}
