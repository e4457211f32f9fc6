/*
 * Mojo struct binding for aggregatable attribution trigger data: a 128-bit key piece, a list of
 * source key strings, and filter and not-filter sets. It converts these to and from a fixed
 * 40-byte wire layout. decode and encode use the same field byte offsets, and both deserialize
 * overloads wrap their input in a Decoder and delegate to decode.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.Uint128;

public final class AttributionAggregatableTriggerData extends Struct {
    private static final int STRUCT_SIZE = 40;
    /**
     * Only version 0 is accepted: an 8-byte header followed by four 8-byte pointers at offsets 8,
     * 16, 24 and 32.
     */
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(40, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public AttributionFilters filters;
    public AttributionFilters notFilters;
    public Uint128 keyPiece;
    public String[] sourceKeys;

    private AttributionAggregatableTriggerData(int i) {
        super(STRUCT_SIZE, i);
    }

    public static AttributionAggregatableTriggerData decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Each increase is paired with the decrease in finally, so the nesting counter is restored
        // even when validation throws.
        decoder.increaseStackDepth();
        try {
            AttributionAggregatableTriggerData attributionAggregatableTriggerData = new AttributionAggregatableTriggerData(
                    decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            attributionAggregatableTriggerData.keyPiece = Uint128.decode(decoder.readPointer(8, false));
            {
                Decoder readPointer = decoder.readPointer(16, false);
                // -1 means no fixed expected length, so any element count is read.
                DataHeader readDataHeaderForPointerArray = readPointer.readDataHeaderForPointerArray(-1);
                attributionAggregatableTriggerData.sourceKeys = new String[readDataHeaderForPointerArray.elementsOrVersion];
                for (int i = 0; i < readDataHeaderForPointerArray.elementsOrVersion; i++) {
                    // Each string pointer sits 8 bytes apart after the 8-byte array header, so
                    // element 2 is read at offset 24.
                    attributionAggregatableTriggerData.sourceKeys[i] =
                            readPointer.readString(((i * 8) + 8), false);
                }
            }
            attributionAggregatableTriggerData.filters =
                    AttributionFilters.decode(decoder.readPointer(24, false));
            attributionAggregatableTriggerData.notFilters =
                    AttributionFilters.decode(decoder.readPointer(32, false));
            return attributionAggregatableTriggerData;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    public static AttributionAggregatableTriggerData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.keyPiece, 8, false);
        // A null array is written as a null pointer in the offset-16 slot.
        if (this.sourceKeys != null) {
            Encoder encodePointerArray =
                    encoderAtDataOffset.encodePointerArray(this.sourceKeys.length, 16, -1);
            for (int i = 0; i < this.sourceKeys.length; i++) {
                encodePointerArray.encode(this.sourceKeys[i], ((i * 8) + 8), false);
            }
        } else {
            encoderAtDataOffset.encodeNullPointer(16, false);
        }
        encoderAtDataOffset.encode(this.filters, 24, false);
        encoderAtDataOffset.encode(this.notFilters, 32, false);
    }

    public AttributionAggregatableTriggerData() {
        this(0);
    }

    public static AttributionAggregatableTriggerData deserialize(ByteBuffer byteBuffer) {
        // The message is built with an empty handle list, since none of these fields carries a
        // handle.
        return deserialize(new Message(byteBuffer, new ArrayList<>()));
    }
}
