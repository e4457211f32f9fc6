/*
 * Encodes and decodes a fixed 32-byte Mojo struct holding a label string, a device struct and a
 * pan-tilt-zoom flag. Decoding checks the header against the single known version, then reads each
 * field at a fixed byte offset. Encoding writes the same offsets, so both sides must stay in step.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class GetOpenDeviceResponse extends Struct {

    private static final int STRUCT_SIZE = 32;
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(32, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String label;
    public MediaStreamDevice device;
    public boolean panTiltZoomAllowed;

    private GetOpenDeviceResponse(int version) {
        super(STRUCT_SIZE, version);
    }

    public GetOpenDeviceResponse() {
        this(0);
    }

    /**
     * Wraps the raw bytes in a Message with an empty handle list.
     */
    public static GetOpenDeviceResponse deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static GetOpenDeviceResponse deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static GetOpenDeviceResponse decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        GetOpenDeviceResponse result;
        // The finally block restores the stack depth even when header validation or a field read
        // throws.
        decoder.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new GetOpenDeviceResponse(mainDataHeader.elementsOrVersion);
            // Fields sit after the 8-byte header: label at 8, device pointer at 16, flag in bit 0
            // of byte 24; false marks each as non-nullable.
            result.label = decoder.readString(8, false);
            result.device = MediaStreamDevice.decode(decoder.readPointer(16, false));
            result.panTiltZoomAllowed = decoder.readBoolean(24, 0);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // The returned encoder is positioned at the struct body, so the offsets match those used
        // in decode.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.label, 8, false);
        encoder0.encode(this.device, 16, false);
        encoder0.encode(this.panTiltZoomAllowed, 24, 0);
    }
}
