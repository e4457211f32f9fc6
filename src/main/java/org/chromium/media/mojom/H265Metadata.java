/*
 * Packs a boolean and two bytes into a fixed 16-byte Mojo struct and reads them back. Encode
 * writes the fields after the 8-byte header, and decode validates that header against the single
 * known version before reading the same offsets. Both deserialize overloads wrap their input in a
 * Decoder and delegate to decode.
 */
package org.chromium.media.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class H265Metadata extends Struct {
    private static final int STRUCT_SIZE = 16;

    private static final DataHeader[] VERSION_ARRAY;

    private static final DataHeader DEFAULT_STRUCT_INFO;

    public boolean layerSync;

    public byte spatialIdx;

    public byte temporalIdx;

    static {
        DataHeader[] elements = new DataHeader[1];
        // Version 0 is the only layout: 8 header bytes plus 3 field bytes, padded to 16.
        DataHeader defaultStructInfo = elements[0] = new DataHeader(STRUCT_SIZE, 0);
        DEFAULT_STRUCT_INFO = defaultStructInfo;
        VERSION_ARRAY = elements;
    }


    public H265Metadata() {
        this(0);
    }


    private H265Metadata(int version) {
        super(STRUCT_SIZE, version);
    }


    public static H265Metadata decode(Decoder decoder) {

        if (decoder == null) {
            return null;
        }

        H265Metadata result;
        // The finally block restores the depth counter even when header validation throws.
        decoder.increaseStackDepth();

        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new H265Metadata(mainDataHeader.elementsOrVersion);

            result.temporalIdx = decoder.readByte(8);

            result.spatialIdx = decoder.readByte(9);

            // layerSync occupies bit 0 of byte 10, right after the two index bytes.
            result.layerSync = decoder.readBoolean(10, 0);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }


    public static H265Metadata deserialize(Message message) {

        return decode(new Decoder(message));
    }


    public static H265Metadata deserialize(ByteBuffer data) {

        return deserialize(new Message(data, new ArrayList<>()));
    }


    @Override
    public final void encode(Encoder encoder) {

        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        // These offsets must match decode's, or round-trips swap or corrupt fields.
        encoder0.encode(this.temporalIdx, 8);

        encoder0.encode(this.spatialIdx, 9);

        encoder0.encode(this.layerSync, 10, 0);
    }
}
