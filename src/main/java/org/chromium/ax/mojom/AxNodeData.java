/*
 * Converts a node record between its Java fields and the Mojo wire format: an id, a role, a state
 * word, a 64-bit actions mask, seven attribute maps, a list of child ids and a nested bounds
 * struct. Decoding reads each field at a fixed byte offset inside one 104-byte struct version. It
 * checks every enum-keyed map key with that key type's validator and rebuilds each map by pairing
 * a keys array with a values array of equal length. Encoding writes the same offsets in the same
 * order, turning each map back into parallel key and value arrays. The offsets in the two methods
 * must stay identical or round-tripping breaks.
 */
package org.chromium.ax.mojom;

import app.util.GraphicsHelpers;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.h0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * A Mojo struct with a single known version, 0, whose fields are public and set directly by
 * callers or by decode.
 */
public final class AxNodeData extends Struct {

    /**
     * 104 bytes is the 8-byte header plus fields up to offset 96, plus 8 more bytes for the bounds
     * pointer (96 + 8 = 104).
     */
    private static final int STRUCT_SIZE = 104;
    /**
     * readAndValidateDataHeader checks the incoming header against this one-entry array, so only
     * version 0 is described here.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(STRUCT_SIZE, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    /**
     * Written and read as a long at offset 24, the only 8-byte scalar field.
     */
    public long actions;
    public Map<Integer, Boolean> boolAttributes;
    public int[] childIds;
    public Map<Integer, Float> floatAttributes;
    public Map<String, String> htmlAttributes;
    public int id;
    public Map<Integer, Integer> intAttributes;
    public Map<Integer, int[]> intlistAttributes;
    public AxRelativeBounds relativeBounds;
    public int role;
    public int state;
    public Map<Integer, String> stringAttributes;
    public Map<Integer, String[]> stringlistAttributes;

    public static AxNodeData deserialize(ByteBuffer byteBuffer) {
        // The message gets an empty handle list, since none of these fields carry handles.
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static AxNodeData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static AxNodeData decode(Decoder decoder) {
        // A null decoder yields null instead of throwing.
        if (decoder == null) {
            return null;
        }
        // The depth is raised before any read and lowered in the finally block, so it is restored
        // even when a header check or key validation throws.
        decoder.increaseStackDepth();
        try {
            // The version from the validated header goes into the constructor and so into the
            // Struct base.
            AxNodeData axNodeData = new AxNodeData(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            axNodeData.id = decoder.readInt(8);
            // The raw role is kept in the field, passed to Role.validate, and then replaced with
            // whatever Role.toKnownValue returns for it.
            int role = decoder.readInt(12);
            axNodeData.role = role;
            Role.validate(role);
            axNodeData.role = Role.toKnownValue(axNodeData.role);
            axNodeData.state = decoder.readInt(16);
            axNodeData.actions = decoder.readLong(24);
            // Each map holds its keys array at offset 8 and its values array at offset 16.
            Decoder stringAttributesDecoder = decoder.readPointer(32, false);
            stringAttributesDecoder.readDataHeaderForMap();
            // The -1 leaves the key count open, and the values read below is given
            // stringKeys.length as its expected count.
            int[] stringKeys = stringAttributesDecoder.readInts(8, 0, -1);
            // All keys are validated before the map is built, so a bad key stops decoding before
            // any entry is added.
            for (int key : stringKeys) {
                StringAttribute.validate(key);
            }
            Decoder stringValuesDecoder = stringAttributesDecoder.readPointer(16, false);
            DataHeader stringValuesHeader = stringValuesDecoder.readDataHeaderForPointerArray(stringKeys.length);
            String[] stringValues = new String[stringValuesHeader.elementsOrVersion];
            for (int i = 0; i < stringValuesHeader.elementsOrVersion; i++) {
                stringValues[i] = h0_2.e(i, 8, 8, stringValuesDecoder, false);
            }
            // Entries are paired by index, and HashMap.put keeps the last value for a repeated
            // key; keys [3, 3] with values ["a", "b"] give {3="b"}.
            axNodeData.stringAttributes = new HashMap();
            for (int i = 0; i < stringKeys.length; i++) {
                axNodeData.stringAttributes.put(stringKeys[i], stringValues[i]);
            }
            Decoder intAttributesDecoder = decoder.readPointer(40, false);
            intAttributesDecoder.readDataHeaderForMap();
            int[] intKeys = intAttributesDecoder.readInts(8, 0, -1);
            for (int key : intKeys) {
                IntAttribute.validate(key);
            }
            // Scalar values sit inline at offset 16, read with the key count as the expected
            // length, unlike the string values, which go through a pointer array.
            int[] intValues = intAttributesDecoder.readInts(16, 0, intKeys.length);
            axNodeData.intAttributes = new HashMap();
            for (int i = 0; i < intKeys.length; i++) {
                axNodeData.intAttributes.put(intKeys[i], intValues[i]);
            }
            Decoder floatAttributesDecoder = decoder.readPointer(48, false);
            floatAttributesDecoder.readDataHeaderForMap();
            int[] floatKeys = floatAttributesDecoder.readInts(8, 0, -1);
            for (int key : floatKeys) {
                FloatAttribute.validate(key);
            }
            float[] floatValues = floatAttributesDecoder.readFloats(16, 0, floatKeys.length);
            axNodeData.floatAttributes = new HashMap();
            for (int i = 0; i < floatKeys.length; i++) {
                axNodeData.floatAttributes.put(floatKeys[i], floatValues[i]);
            }
            Decoder boolAttributesDecoder = decoder.readPointer(56, false);
            boolAttributesDecoder.readDataHeaderForMap();
            int[] boolKeys = boolAttributesDecoder.readInts(8, 0, -1);
            for (int key : boolKeys) {
                BoolAttribute.validate(key);
            }
            boolean[] boolValues = boolAttributesDecoder.readBooleans(16, 0, boolKeys.length);
            axNodeData.boolAttributes = new HashMap();
            for (int i = 0; i < boolKeys.length; i++) {
                axNodeData.boolAttributes.put(boolKeys[i], boolValues[i]);
            }
            Decoder intlistAttributesDecoder = decoder.readPointer(64, false);
            intlistAttributesDecoder.readDataHeaderForMap();
            int[] intlistKeys = intlistAttributesDecoder.readInts(8, 0, -1);
            for (int key : intlistKeys) {
                IntListAttribute.validate(key);
            }
            Decoder intlistValuesDecoder = intlistAttributesDecoder.readPointer(16, false);
            DataHeader intlistValuesHeader = intlistValuesDecoder.readDataHeaderForPointerArray(intlistKeys.length);
            // Each inner list is behind its own pointer, so the outer array holds references sized
            // by the header count.
            int[][] intlistValues = new int[intlistValuesHeader.elementsOrVersion][];
            for (int i = 0; i < intlistValuesHeader.elementsOrVersion; i++) {
                // Slot i of the pointer array sits at 8 + i * 8 past the array header; for
                // example, i = 2 reads at 24. Each inner list may have any length.
                intlistValues[i] = intlistValuesDecoder.readInts((i * 8) + 8, 0, -1);
            }
            axNodeData.intlistAttributes = new HashMap();
            for (int i = 0; i < intlistKeys.length; i++) {
                axNodeData.intlistAttributes.put(intlistKeys[i], intlistValues[i]);
            }
            Decoder stringlistAttributesDecoder = decoder.readPointer(72, false);
            stringlistAttributesDecoder.readDataHeaderForMap();
            int[] stringlistKeys = stringlistAttributesDecoder.readInts(8, 0, -1);
            for (int key : stringlistKeys) {
                StringListAttribute.validate(key);
            }
            Decoder stringlistValuesDecoder = stringlistAttributesDecoder.readPointer(16, false);
            DataHeader stringlistValuesHeader = stringlistValuesDecoder.readDataHeaderForPointerArray(stringlistKeys.length);
            String[][] stringlistValues = new String[stringlistValuesHeader.elementsOrVersion][];
            for (int i = 0; i < stringlistValuesHeader.elementsOrVersion; i++) {
                // String lists nest two levels: an outer pointer array of lists, each with its own
                // pointer array of strings.
                Decoder elementDecoder = g0_2.f(i, 8, 8, stringlistValuesDecoder, false);
                // Passing -1 lets each inner list have any number of strings, unlike the outer
                // array, which must match the key count.
                DataHeader elementHeader = elementDecoder.readDataHeaderForPointerArray(-1);
                stringlistValues[i] = new String[elementHeader.elementsOrVersion];
                for (int j = 0; j < elementHeader.elementsOrVersion; j++) {
                    stringlistValues[i][j] = h0_2.e(j, 8, 8, elementDecoder, false);
                }
            }
            axNodeData.stringlistAttributes = new HashMap();
            for (int i = 0; i < stringlistKeys.length; i++) {
                axNodeData.stringlistAttributes.put(stringlistKeys[i], stringlistValues[i]);
            }
            // This is the only map with string keys, so its keys are read from a pointer array at
            // offset 8 and get no enum validation.
            Decoder htmlAttributesDecoder = decoder.readPointer(80, false);
            htmlAttributesDecoder.readDataHeaderForMap();
            Decoder htmlKeysDecoder = htmlAttributesDecoder.readPointer(8, false);
            DataHeader htmlKeysHeader = htmlKeysDecoder.readDataHeaderForPointerArray(-1);
            String[] htmlKeys = new String[htmlKeysHeader.elementsOrVersion];
            for (int i = 0; i < htmlKeysHeader.elementsOrVersion; i++) {
                htmlKeys[i] = h0_2.e(i, 8, 8, htmlKeysDecoder, false);
            }
            Decoder htmlValuesDecoder = htmlAttributesDecoder.readPointer(16, false);
            // The values array must have as many entries as the keys array just read.
            DataHeader htmlValuesHeader = htmlValuesDecoder.readDataHeaderForPointerArray(htmlKeysHeader.elementsOrVersion);
            String[] htmlValues = new String[htmlValuesHeader.elementsOrVersion];
            for (int i = 0; i < htmlValuesHeader.elementsOrVersion; i++) {
                htmlValues[i] = h0_2.e(i, 8, 8, htmlValuesDecoder, false);
            }
            axNodeData.htmlAttributes = new HashMap();
            // Unlike the other maps, this pairing loop uses the header count rather than a keys
            // array length, though the two are equal here.
            for (int i = 0; i < htmlKeysHeader.elementsOrVersion; i++) {
                axNodeData.htmlAttributes.put(htmlKeys[i], htmlValues[i]);
            }
            // Child ids are a plain int array at 88 with no fixed length.
            axNodeData.childIds = decoder.readInts(88, 0, -1);
            // The bounds struct is decoded through its own decode method from the pointer at
            // offset 96.
            axNodeData.relativeBounds = AxRelativeBounds.decode(decoder.readPointer(96, false));
            return axNodeData;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    /**
     * Writes fields at the same offsets that decode reads, so a change to one method's offsets
     * must be made in the other.
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.id, 8);
        encoderAtDataOffset.encode(this.role, 12);
        encoderAtDataOffset.encode(this.state, 16);
        encoderAtDataOffset.encode(this.actions, 24);
        // A null map is written as a null pointer at its slot instead of an empty map.
        if (this.stringAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(32, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(32);
            int size = this.stringAttributes.size();
            int[] keys = new int[size];
            String[] values = new String[size];
            int i = 0;
            // Keys and values are copied into parallel arrays in the map's iteration order, so
            // keys[i] always pairs with values[i]. That order is whatever the map gives, not
            // sorted key order.
            for (Map.Entry<Integer, String> entry : this.stringAttributes.entrySet()) {
                keys[i] = entry.getKey().intValue();
                values[i] = entry.getValue();
                i++;
            }
            mapEncoder.encode(keys, 8, 0, -1);
            Encoder valuesEncoder = mapEncoder.encodePointerArray(size, 16, -1);
            // The loop body is empty; j advances only through the value returned by the update
            // call, which is given j, the encoder and values[j].
            for (int j = 0; j < size; j = GraphicsHelpers.encodeAndSum(j, 8, 8, valuesEncoder, values[j], false, j, 1)) {
            }
        }
        if (this.intAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(40, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(40);
            int size = this.intAttributes.size();
            int[] keys = new int[size];
            int[] values = new int[size];
            int i = 0;
            for (Map.Entry<Integer, Integer> entry : this.intAttributes.entrySet()) {
                keys[i] = entry.getKey().intValue();
                values[i] = entry.getValue().intValue();
                i++;
            }
            mapEncoder.encode(keys, 8, 0, -1);
            // The int values are written inline at 16 with the same length as the keys at 8.
            mapEncoder.encode(values, 16, 0, -1);
        }
        if (this.floatAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(48, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(48);
            int size = this.floatAttributes.size();
            int[] keys = new int[size];
            float[] values = new float[size];
            int i = 0;
            for (Map.Entry<Integer, Float> entry : this.floatAttributes.entrySet()) {
                keys[i] = entry.getKey().intValue();
                values[i] = entry.getValue().floatValue();
                i++;
            }
            mapEncoder.encode(keys, 8, 0, -1);
            mapEncoder.encode(values, 16, 0, -1);
        }
        if (this.boolAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(56, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(56);
            int size = this.boolAttributes.size();
            int[] keys = new int[size];
            boolean[] values = new boolean[size];
            int i = 0;
            for (Map.Entry<Integer, Boolean> entry : this.boolAttributes.entrySet()) {
                keys[i] = entry.getKey().intValue();
                values[i] = entry.getValue().booleanValue();
                i++;
            }
            mapEncoder.encode(keys, 8, 0, -1);
            mapEncoder.encode(values, 16, 0, -1);
        }
        if (this.intlistAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(64, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(64);
            int size = this.intlistAttributes.size();
            int[] keys = new int[size];
            int[][] values = new int[size][];
            int i = 0;
            for (Map.Entry<Integer, int[]> entry : this.intlistAttributes.entrySet()) {
                keys[i] = entry.getKey().intValue();
                values[i] = entry.getValue();
                i++;
            }
            mapEncoder.encode(keys, 8, 0, -1);
            Encoder valuesEncoder = mapEncoder.encodePointerArray(size, 16, -1);
            // Each list is written at its slot offset 8 + j * 8 in the pointer array reserved just
            // above.
            for (int j = 0; j < size; j++) {
                valuesEncoder.encode(values[j], (j * 8) + 8, 0, -1);
            }
        }
        if (this.stringlistAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(72, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(72);
            int size = this.stringlistAttributes.size();
            int[] keys = new int[size];
            String[][] values = new String[size][];
            int i = 0;
            for (Map.Entry<Integer, String[]> entry : this.stringlistAttributes.entrySet()) {
                keys[i] = entry.getKey().intValue();
                values[i] = entry.getValue();
                i++;
            }
            mapEncoder.encode(keys, 8, 0, -1);
            Encoder valuesEncoder = mapEncoder.encodePointerArray(size, 16, -1);
            for (int j = 0; j < size; j++) {
                // A null list becomes a null pointer at its slot. A non-null list gets its own
                // pointer array sized to its length.
                if (values[j] != null) {
                    Encoder elementEncoder = valuesEncoder.encodePointerArray(values[j].length, (j * 8) + 8, -1);
                    int k = 0;
                    // The loop reloads values[j] on each pass and stops once k reaches its length.
                    // k moves forward only by the value returned from the call below.
                    while (true) {
                        String[] strings = values[j];
                        if (k >= strings.length) {
                            break;
                        }
                        k = GraphicsHelpers.encodeAndSum(k, 8, 8, elementEncoder, strings[k], false, k, 1);
                    }
                } else {
                    valuesEncoder.encodeNullPointer((j * 8) + 8, false);
                }
            }
        }
        if (this.htmlAttributes == null) {
            encoderAtDataOffset.encodeNullPointer(80, false);
        } else {
            Encoder mapEncoder = encoderAtDataOffset.encoderForMap(80);
            int size = this.htmlAttributes.size();
            String[] keys = new String[size];
            String[] values = new String[size];
            int i = 0;
            for (Map.Entry<String, String> entry : this.htmlAttributes.entrySet()) {
                keys[i] = entry.getKey();
                values[i] = entry.getValue();
                i++;
            }
            // String keys need a pointer array of their own, so both keys (offset 8) and values
            // (offset 16) are written this way.
            Encoder keysEncoder = mapEncoder.encodePointerArray(size, 8, -1);
            for (int j = 0; j < size; j = GraphicsHelpers.encodeAndSum(j, 8, 8, keysEncoder, keys[j], false, j, 1)) {
            }
            Encoder valuesEncoder = mapEncoder.encodePointerArray(size, 16, -1);
            for (int j = 0; j < size; j = GraphicsHelpers.encodeAndSum(j, 8, 8, valuesEncoder, values[j], false, j, 1)) {
            }
        }
        // Child ids go to 88 with no fixed length, matching the -1 used when decoding.
        encoderAtDataOffset.encode(this.childIds, 88, 0, -1);
        // The bounds struct is written at 96; the false flag matches the non-nullable read in
        // decode.
        encoderAtDataOffset.encode(this.relativeBounds, 96, false);
    }

    /**
     * Fixes the size at 104 and takes the version from the caller; decode passes the version from
     * the header it read.
     */
    private AxNodeData(int i) {
        super(104, i);
    }

    /**
     * Builds a version-0 instance whose maps, child ids and bounds all start as null.
     */
    public AxNodeData() {
        this(0);
    }
}
