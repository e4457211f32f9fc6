/*
 * Converts a map from integer keys to inner maps of string keys to Url values between Java objects
 * and the mojo wire layout, in both directions. deserialize wraps a buffer in a Message and a
 * Decoder, then decode reads the struct header and the map pointer at offset 8. That map is an int
 * key array plus a pointer array of inner maps, and each inner map is a string array and a Url
 * array paired by index. encode walks the map in its iteration order and flattens each level into
 * parallel key and value arrays at the same offsets.
 */
package org.chromium.blink.mojom;

import app.util.GraphicsHelpers;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.h0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.url.mojom.Url;

public final class FencedFrameReporting extends Struct {
    /**
     * The 16 bytes are an 8-byte data header plus one 8-byte pointer slot for metadata at offset
     * 8.
     */
    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 is known, so the array holds a single header, which also serves as
     * DEFAULT_STRUCT_INFO.
     */
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    /**
     * A null map is written as a null pointer, but decode reads that pointer as non-nullable and
     * always fills this field.
     */
    public Map<Integer, Map<String, Url>> metadata;

    static {
        DataHeader dataHeader = new DataHeader(STRUCT_SIZE, 0);
        VERSION_ARRAY = new DataHeader[]{dataHeader};
        DEFAULT_STRUCT_INFO = dataHeader;
    }

    private FencedFrameReporting(int version) {
        super(STRUCT_SIZE, version);
    }

    public FencedFrameReporting() {
        this(0);
    }

    public static FencedFrameReporting deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList()));
    }

    public static FencedFrameReporting deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static FencedFrameReporting decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            // The version read from the validated header is stored in the new struct.
            FencedFrameReporting result = new FencedFrameReporting(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            Decoder mapPointer0 = decoder.readPointer(8, false);
            mapPointer0.readDataHeaderForMap();
            // Keys are 4-byte ints read at offset 8 of the map; -1 demands no fixed length.
            int[] keys = mapPointer0.readInts(8, 0, -1);
            for (int i1 = 0; i1 < keys.length; i1++) {
                // Every key is checked against ReportingDestination before any value is read.
                ReportingDestination.validate(keys[i1]);
            }
            Decoder valuesDecoder = mapPointer0.readPointer(16, false);
            // Passing keys.length ties the value array's count to the key count, so keys[i] pairs
            // with valueMaps[i].
            DataHeader valuesHeader = valuesDecoder.readDataHeaderForPointerArray(keys.length);
            Map[] valueMaps = new Map[valuesHeader.elementsOrVersion];
            for (int i2 = 0; i2 < valuesHeader.elementsOrVersion; i2++) {
                // Each value is itself a map of string keys to URLs.
                Decoder innerMapDecoder = g0_2.f(i2, 8, 8, valuesDecoder, false);
                innerMapDecoder.readDataHeaderForMap();
                Decoder innerKeysDecoder = innerMapDecoder.readPointer(8, false);
                DataHeader innerKeysHeader = innerKeysDecoder.readDataHeaderForPointerArray(-1);
                String[] innerKeys = new String[innerKeysHeader.elementsOrVersion];
                for (int i3 = 0; i3 < innerKeysHeader.elementsOrVersion; i3++) {
                    innerKeys[i3] = h0_2.e(i3, 8, 8, innerKeysDecoder, false);
                }
                Decoder innerValuesDecoder = innerMapDecoder.readPointer(16, false);
                // As with the outer map, the URL array's count is tied to the number of string
                // keys.
                DataHeader innerValuesHeader = innerValuesDecoder.readDataHeaderForPointerArray(innerKeys.length);
                Url[] innerValues = new Url[innerValuesHeader.elementsOrVersion];
                for (int i4 = 0; i4 < innerValuesHeader.elementsOrVersion; i4++) {
                    innerValues[i4] = Url.decode(g0_2.f(i4, 8, 8, innerValuesDecoder, false));
                }
                // If a string key repeats, the later URL replaces the earlier one in this HashMap.
                valueMaps[i2] = new HashMap();
                for (int i5 = 0; i5 < innerKeys.length; i5++) {
                    valueMaps[i2].put(innerKeys[i5], innerValues[i5]);
                }
            }
            // A repeated int key keeps only the last inner map.
            result.metadata = new HashMap();
            for (int i6 = 0; i6 < keys.length; i6++) {
                result.metadata.put(keys[i6], valueMaps[i6]);
            }
            return result;
        } finally {
            // The finally block keeps the stack depth balanced even when a read or validation step
            // fails.
            decoder.decreaseStackDepth();
        }
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        if (this.metadata == null) {
            encoder0.encodeNullPointer(8, false);
            return;
        }
        Encoder encoder1 = encoder0.encoderForMap(8);
        // Both arrays are filled in one pass over entrySet, so key i and value i always come from
        // the same entry.
        int[] keyArray = new int[this.metadata.size()];
        Map[] mapArray = new Map[this.metadata.size()];
        int keyIndex = 0;
        for (Map.Entry<Integer, Map<String, Url>> entry : this.metadata.entrySet()) {
            keyArray[keyIndex] = entry.getKey().intValue();
            mapArray[keyIndex] = entry.getValue();
            keyIndex++;
        }
        encoder1.encode(keyArray, 8, 0, -1);
        Encoder encoder2 = encoder1.encodePointerArray(mapArray.length, 16, -1);
        for (int i = 0; i < mapArray.length; i++) {
            if (mapArray[i] == null) {
                // Element slots start after the 8-byte array header at 8 bytes each, so element 2
                // sits at offset 24.
                encoder2.encodeNullPointer((i * 8) + 8, false);
            } else {
                Encoder encoder3 = encoder2.encoderForMap((i * 8) + 8);
                String[] stringArray = new String[mapArray[i].size()];
                Url[] urlArray = new Url[mapArray[i].size()];
                int i2 = 0;
                for (Iterator iterator = mapArray[i].entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry entry2 = (Map.Entry) iterator.next();
                    stringArray[i2] = (String) entry2.getKey();
                    urlArray[i2] = (Url) entry2.getValue();
                    i2++;
                }
                Encoder encoder4 = encoder3.encodePointerArray(stringArray.length, 8, -1);
                // The empty loop body is intended: the update expression passes the encoder, index
                // and string to GraphicsHelpers.encodeAndSum, and its return value becomes the
                // next index.
                for (int i3 = 0; i3 < stringArray.length; i3 = GraphicsHelpers.encodeAndSum(i3, 8, 8, encoder4, stringArray[i3], false, i3, 1)) {
                }
                // The URL array goes in the pointer slot at offset 16 of the inner map, after the
                // string keys at 8, matching the order decode expects.
                Encoder encoder5 = encoder3.encodePointerArray(urlArray.length, 16, -1);
                for (int i3 = 0; i3 < urlArray.length; i3++) {
                    encoder5.encode(urlArray[i3], (i3 * 8) + 8, false);
                }
            }
        }
    }
}
