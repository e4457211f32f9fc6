/*
 * Defines a Mojo struct that carries one untyped socket handle between processes. decode checks a
 * 16-byte, version-0 header, then reads the handle at byte offset 8. encode writes the handle back
 * at that same offset. Both paths reject a missing handle.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo.system.InvalidHandle;
import org.chromium.mojo.system.UntypedHandle;

public final class TransferableSocket extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 exists, sized 16 bytes: the 8-byte data header plus the handle slot.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public UntypedHandle socket;

    private TransferableSocket(int i) {
        super(16, i);
        // The handle starts invalid until decode or the caller assigns one.
        this.socket = InvalidHandle.INSTANCE;
    }

    public TransferableSocket() {
        this(0);
    }

    public static TransferableSocket deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static TransferableSocket deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static TransferableSocket decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Depth tracking limits nested decoding, and the finally block restores the depth even
        // when header validation throws.
        decoder.increaseStackDepth();
        try {
            TransferableSocket transferableSocket = new TransferableSocket(
                    decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // Passing false marks the handle as non-nullable, so an invalid handle fails decoding.
            transferableSocket.socket = decoder.readUntypedHandle(8, false);
            return transferableSocket;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        // Uses offset 8 and non-nullable to match decode.
        encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO).encode(this.socket, 8, false);
    }
}
