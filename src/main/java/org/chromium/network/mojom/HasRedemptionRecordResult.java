/*
 * Holds a status code and a flag for whether a redemption record exists, and converts them to and
 * from a 16-byte Mojo struct. The ByteBuffer form of deserialize wraps the buffer in a Message,
 * the Message form wraps that in a Decoder, and decode reads the fields. encode writes the same
 * fields back at the same offsets.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class HasRedemptionRecordResult extends Struct {

    private static final int STRUCT_SIZE = 16;
    /**
     * Only one layout is accepted: version 0, 16 bytes. That is an 8-byte header, the int at byte
     * 8 and the boolean in bit 0 of byte 12, with padding up to 16.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public int status;
    public boolean hasRedemptionRecord;

    private HasRedemptionRecordResult(int i) {
        super(STRUCT_SIZE, i);
    }

    public HasRedemptionRecordResult() {
        this(0);
    }

    public static HasRedemptionRecordResult deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList<>()));
    }

    public static HasRedemptionRecordResult deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static HasRedemptionRecordResult decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth is raised before reading and lowered in finally, so it is restored even when
        // reading fails.
        decoder.increaseStackDepth();
        try {
            HasRedemptionRecordResult hasRedemptionRecordResult =
                    new HasRedemptionRecordResult(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            hasRedemptionRecordResult.status = decoder.readInt(8);
            // The wire int is first checked against TrustTokenOperationStatus, and only then
            // passed through toKnownValue. So status ends up holding the mapped value, which may
            // differ from the raw value that was read.
            TrustTokenOperationStatus.validate(hasRedemptionRecordResult.status);
            hasRedemptionRecordResult.status =
                    TrustTokenOperationStatus.toKnownValue(hasRedemptionRecordResult.status);
            hasRedemptionRecordResult.hasRedemptionRecord = decoder.readBoolean(12, 0);
            return hasRedemptionRecordResult;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        // The offsets here must match those in decode, or a round trip would swap or lose fields.
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.status, 8);
        encoderAtDataOffset.encode(this.hasRedemptionRecord, 12, 0);
    }
}
