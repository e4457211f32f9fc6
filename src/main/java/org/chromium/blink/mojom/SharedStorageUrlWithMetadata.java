/*
 * Converts a URL plus a map from string keys to URLs between Java fields and the Mojo wire format.
 * decode reads a versioned 24-byte struct whose URL pointer sits at offset 8 and map pointer at
 * offset 16, and encode writes the same layout. The map travels as a nested struct of two parallel
 * pointer arrays, keys then values, which decode zips back into a HashMap and encode builds from
 * one pass over the entries. Both deserialize overloads wrap their input in a Decoder and delegate
 * to decode.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.url.mojom.Url;

public final class SharedStorageUrlWithMetadata extends Struct {

    /**
     * An 8-byte header plus two 8-byte pointers (url and reportingMetadata) gives 24 bytes.
     */
    private static final int STRUCT_SIZE = 24;
    /**
     * Only version 0 is listed, and readAndValidateDataHeader checks each incoming header against
     * this list.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public org.chromium.url.mojom.Url url;

    public Map<String, org.chromium.url.mojom.Url> reportingMetadata;

    private SharedStorageUrlWithMetadata(int version) {
        super(STRUCT_SIZE, version);
    }

    public SharedStorageUrlWithMetadata() {
        this(0);
    }

    public static SharedStorageUrlWithMetadata deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SharedStorageUrlWithMetadata deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SharedStorageUrlWithMetadata decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // Depth is raised before nested pointers are followed and lowered in the finally block, so
        // it stays balanced even when a read throws.
        decoder.increaseStackDepth();
        SharedStorageUrlWithMetadata result;
        try {
            org.chromium.mojo.bindings.DataHeader mainDataHeader =
                    decoder.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SharedStorageUrlWithMetadata(mainDataHeader.elementsOrVersion);
            result.url =
                    org.chromium.url.mojom.Url.decode(decoder.readPointer(8, false));

            {
                // The map pointer is read as non-nullable, and the map struct it points to holds
                // the keys array at offset 8 and the values array at offset 16.
                Decoder decoder0 = decoder.readPointer(16, false);
                decoder0.readDataHeaderForMap();
                Decoder decoder1 = decoder0.readPointer(8, false);
                DataHeader si2 = decoder1.readDataHeaderForPointerArray(-1);
                java.lang.String[] typeArray0 = new java.lang.String[si2.elementsOrVersion];
                for (int i3 = 0; i3 < si2.elementsOrVersion; ++i3) {
                    // Each element is an 8-byte pointer placed after the 8-byte array header, so
                    // element 2 is read at 2*8+8 = 24.
                    String s2 = decoder1.readString(((i3 * 8) + 8), false);
                    typeArray0[i3] = s2;
                }
                Decoder decoder2 = decoder0.readPointer(16, false);
                // Passing the key count as the expected length makes a values array of a different
                // length fail here, which keeps keys and values aligned by index.
                DataHeader si3 = decoder2.readDataHeaderForPointerArray(si2.elementsOrVersion);
                org.chromium.url.mojom.Url[] typeArray1 = new org.chromium.url.mojom.Url[si3.elementsOrVersion];
                for (int i4 = 0; i4 < si3.elementsOrVersion; ++i4) {
                    Decoder decoder3 =
                            decoder2.readPointer(((i4 * 8) + 8), false);
                    org.chromium.url.mojom.Url element2 =
                            org.chromium.url.mojom.Url.decode(decoder3);
                    typeArray1[i4] = element2;
                }
                result.reportingMetadata = new HashMap<String, org.chromium.url.mojom.Url>();
                // Keys and values pair by index, and if a key repeats, put overwrites it, so the
                // value from its last occurrence is kept.
                for (int i3 = 0; i3 < si2.elementsOrVersion; ++i3) {
                    String key = typeArray0[i3];
                    org.chromium.url.mojom.Url value = typeArray1[i3];
                    result.reportingMetadata.put(key, value);
                }
            }
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);

        encoder0.encode(this.url, 8, false);

        // A null map is written as a null pointer in the map slot.
        if (this.reportingMetadata == null) {
            encoder0.encodeNullPointer(16, false);
        } else {
            Encoder encoder1 = encoder0.encoderForMap(16);
            int size0 = this.reportingMetadata.size();
            String[] keys0 = new String[size0];
            org.chromium.url.mojom.Url[] vals0 = new org.chromium.url.mojom.Url[size0];
            int index1 = 0;
            // One pass fills both arrays, so keys0[i] and vals0[i] always come from the same
            // entry.
            for (Map.Entry<String, org.chromium.url.mojom.Url> entry1 :
                    this.reportingMetadata.entrySet()) {
                keys0[index1] = entry1.getKey();
                vals0[index1] = entry1.getValue();
                ++index1;
            }

            {
                // The keys array goes at offset 8 of the map struct and the values array at offset
                // 16, matching the offsets decode reads.
                Encoder encoder2 = encoder1.encodePointerArray(keys0.length, 8, -1);
                for (int i1 = 0; i1 < keys0.length; ++i1) {
                    encoder2.encode(keys0[i1], ((i1 * 8) + 8), false);
                }
            }

            {
                Encoder encoder2 = encoder1.encodePointerArray(vals0.length, 16, -1);
                for (int i1 = 0; i1 < vals0.length; ++i1) {
                    encoder2.encode(vals0[i1], ((i1 * 8) + 8), false);
                }
            }
        }
    }
}
