/*
 * A 16-byte mojo struct that carries one FederatedAuthRequestResult value, status, at offset 8.
 * encode writes it after the version-0 data header, and decode reads it back, validates it and
 * maps it through toKnownValue.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class FederatedAuthRequestIssueDetails extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader[] VERSION_ARRAY =
            new DataHeader[] { new DataHeader(16, 0) };
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public int status;

    private FederatedAuthRequestIssueDetails(int version) {
        super(STRUCT_SIZE, version);
    }

    public FederatedAuthRequestIssueDetails() {
        this(0);
    }

    public static FederatedAuthRequestIssueDetails deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static FederatedAuthRequestIssueDetails deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static FederatedAuthRequestIssueDetails decode(Decoder decoder) {
        // A null decoder yields null rather than an exception.
        if (decoder == null) {
            return null;
        }
        // Depth is lowered in finally, so a read that throws still leaves the decoder balanced.
        decoder.increaseStackDepth();
        FederatedAuthRequestIssueDetails result;
        try {
            int version = decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
            result = new FederatedAuthRequestIssueDetails(version);
            // status first gets the raw int inside the validate call, then is overwritten with its
            // toKnownValue mapping.
            FederatedAuthRequestResult.validate((result.status = decoder.readInt(8 )));
            result.status = FederatedAuthRequestResult.toKnownValue(result.status);
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder dataEncoder = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        // Offset 8 must match the readInt(8) in decode.
        dataEncoder.encode(status, 8 );
    }
}
