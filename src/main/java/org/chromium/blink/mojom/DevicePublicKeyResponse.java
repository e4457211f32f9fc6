/*
 * Carries two byte arrays, authenticatorOutput and signature, as a 24-byte mojo struct of version
 * 0 with pointers at offsets 8 and 16. decode and encode handle these two slots in the same order,
 * and both deserialize overloads end in decode.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class DevicePublicKeyResponse extends Struct {
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;
    public byte[] authenticatorOutput;
    public byte[] signature;

    static {
        DataHeader[] dataHeaderArr = {new DataHeader(24, 0)};
        VERSION_ARRAY = dataHeaderArr;
        DEFAULT_STRUCT_INFO = dataHeaderArr[0];
    }

    private DevicePublicKeyResponse(int i) {
        super(24, i);
    }

    public static DevicePublicKeyResponse decode(Decoder decoder) {
        DevicePublicKeyResponse devicePublicKeyResponse;
        if (decoder == null) {
            return null;
        }
        // Depth rises before the header check and falls in finally, even when reading throws.
        decoder.increaseStackDepth();
        try {
            int i = decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
            devicePublicKeyResponse = new DevicePublicKeyResponse(i);
            // -1 sets no expected length, so an array of any size, including an empty one, is
            // accepted.
            devicePublicKeyResponse.authenticatorOutput = decoder.readBytes(8, 0, -1);
            devicePublicKeyResponse.signature = decoder.readBytes(16, 0, -1);
            return devicePublicKeyResponse;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    public static DevicePublicKeyResponse deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        // Offsets and flags mirror decode, so a round trip puts each array back in its own field.
        encoderAtDataOffset.encode(this.authenticatorOutput, 8, 0, -1);
        encoderAtDataOffset.encode(this.signature, 16, 0, -1);
    }

    /**
     * Wraps the buffer in a Message with an empty handle list, since the struct carries no
     * handles.
     */
    public static DevicePublicKeyResponse deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public DevicePublicKeyResponse() {
        this(0);
    }
}
