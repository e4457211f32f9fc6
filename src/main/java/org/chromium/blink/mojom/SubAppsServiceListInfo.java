/*
 * Holds one sub-app entry as two required strings and converts it to and from the mojo wire
 * layout. Decoding validates the struct header and then reads each string through its own pointer
 * slot in the struct body. Encoding writes the same two slots, so the offsets in encode and decode
 * must stay in step.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SubAppsServiceListInfo extends Struct {

    /**
     * Eight header bytes plus one 8-byte pointer slot for each of the two strings: 8 + 8 + 8 = 24.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    public String unhashedAppId;
    public String appName;

    static {
        DataHeader[] dataHeaderArr = new DataHeader[1];
        // Version 0 is the only version listed, so the header check accepts no other version.
        DataHeader dataHeader = new DataHeader(STRUCT_SIZE, 0);
        DEFAULT_STRUCT_INFO = dataHeader;
        dataHeaderArr[0] = dataHeader;
        VERSION_ARRAY = dataHeaderArr;
    }

    private SubAppsServiceListInfo(int elementsOrVersion) {
        super(STRUCT_SIZE, elementsOrVersion);
    }

    public SubAppsServiceListInfo() {
        this(0);
    }

    public static SubAppsServiceListInfo deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SubAppsServiceListInfo deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SubAppsServiceListInfo decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Paired with the decrease in finally, so the depth is restored even when a read throws.
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            SubAppsServiceListInfo result = new SubAppsServiceListInfo(
                    mainDataHeader.elementsOrVersion);
            // Offset 8 is the first slot after the header, and false marks the string as
            // non-nullable.
            result.unhashedAppId = decoder0.readString(8, false);
            result.appName = decoder0.readString(16, false);
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.unhashedAppId, 8, false);
        encoder0.encode(this.appName, 16, false);
    }

}
