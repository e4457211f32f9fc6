/*
 * Carries a result code and a list of sub-app entries to and from the mojo wire layout. Decoding
 * checks the header, validates the code against SubAppsServiceResult, then follows a pointer to an
 * array of pointers and decodes each entry with SubAppsServiceListInfo.decode. Encoding writes the
 * code and the pointer array at the same offsets decoding reads them from.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SubAppsServiceListResult extends Struct {

    /**
     * Eight header bytes, then the int code in the slot at 8 and the array pointer at 16, for 24
     * in all.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    public int code;
    public SubAppsServiceListInfo[] subApps;

    static {
        DataHeader[] dataHeaderArr = new DataHeader[1];
        DataHeader dataHeader = new DataHeader(STRUCT_SIZE, 0);
        DEFAULT_STRUCT_INFO = dataHeader;
        dataHeaderArr[0] = dataHeader;
        VERSION_ARRAY = dataHeaderArr;
    }

    private SubAppsServiceListResult(int elementsOrVersion) {
        super(STRUCT_SIZE, elementsOrVersion);
    }

    public SubAppsServiceListResult() {
        this(0);
    }

    public static SubAppsServiceListResult deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SubAppsServiceListResult deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SubAppsServiceListResult decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        decoder0.increaseStackDepth();
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            SubAppsServiceListResult result = new SubAppsServiceListResult(
                    mainDataHeader.elementsOrVersion);
            result.code = decoder0.readInt(8);
            // Throws DeserializationException for any code other than 0 or 1, so a decoded result
            // never keeps an unknown code.
            SubAppsServiceResult.validate(result.code);
            result.code = SubAppsServiceResult.toKnownValue(result.code);
            {
                Decoder decoder1 = decoder0.readPointer(16, false);
                // Passing -1 asks for no fixed length, so the element count comes from the array
                // header; a count of 3 puts elements at offsets 8, 16 and 24.
                DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                result.subApps = new SubAppsServiceListInfo[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    // Pointer array elements follow an 8-byte header, 8 bytes each.
                    Decoder decoder2 = decoder1.readPointer(8 + 8 * i1, false);
                    result.subApps[i1] = SubAppsServiceListInfo.decode(decoder2);
                }
            }
            return result;
        } finally {
            decoder0.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(this.code, 8);
        // A null array is written through the null-pointer call instead of an array block.
        if (this.subApps == null) {
            encoder0.encodeNullPointer(16, false);
        } else {
            Encoder encoder1 = encoder0.encodePointerArray(this.subApps.length, 16, -1);
            for (int i0 = 0; i0 < this.subApps.length; ++i0) {
                // Element i0 goes to 8 + 8 * i0 in the array block, the same slot decode reads it
                // from.
                encoder1.encode(this.subApps[i0], 8 + 8 * i0, false);
            }
        }
    }

}
