/*
 * Mojo struct that carries one file-handler entry: a URL, a name, an array of image resources, a
 * map from String16 keys to String16 arrays, and a launch type limited to two values. decode and
 * encode agree on a fixed layout: the URL, name, icons and map pointers sit at offsets 8, 16, 24
 * and 32, and the int sits at 40. The map travels as a small map struct holding two parallel
 * pointer arrays, keys at 8 and values at 16, which decode joins back into a HashMap. decode
 * raises the decoder's stack depth around all nested reads and restores it in a finally block.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.DeserializationException;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.mojo_base.mojom.String16;
import org.chromium.url.mojom.Url;

public final class ManifestFileHandler extends Struct {
    /**
     * An 8-byte data header plus five 8-byte slots at offsets 8 through 40 gives 8 + 5 * 8 = 48
     * bytes; the 4-byte launch type fills the last slot with padding.
     */
    private static final int STRUCT_SIZE = 48;
    private static final DataHeader[] VERSION_ARRAY;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    public Url action;
    public String16 name;
    public ManifestImageResource[] icons;
    public Map<String16, String16[]> accept;
    public int launchType;

    public static final class LaunchType {
        private static final boolean IS_EXTENSIBLE = false;
        public static final int MAX_VALUE = 1;
        public static final int MIN_VALUE = 0;

        // Here begin the constants generated for the enum values.
        public static final int SINGLE_CLIENT = 0;
        public static final int MULTIPLE_CLIENTS = 1;
        // Here end the constants generated for the enum values.

        public @interface EnumType {}

        /**
         * Any value other than 0 or 1 makes decoding fail, since the enum is not extensible.
         */
        public static void validate(int value) {
            if (!isKnownValue(value)) {
                throw new DeserializationException("Invalid enum value.");
            }
        }

        public static boolean isKnownValue(int value) {
            switch (value) {
                case SINGLE_CLIENT:
                case MULTIPLE_CLIENTS:
                    return true;
            }
            return false;
        }

        /**
         * Returns the input unchanged; validate has already rejected anything outside the known
         * range.
         */
        public static int toKnownValue(int value) {
            return value;
        }

        private LaunchType() {}
    }

    static {
        // Version 0 is the only layout listed, and readAndValidateDataHeader checks incoming
        // headers against this array.
        VERSION_ARRAY = new DataHeader[] {new DataHeader(STRUCT_SIZE, 0)};
        DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    }

    
public ManifestFileHandler() {
        this(0);
    }
    /**
     * Keeps the version read from the incoming header so the struct records which layout it came
     * from.
     */
    private ManifestFileHandler(int version) {
        super(STRUCT_SIZE, version);
    }

    public static ManifestFileHandler deserialize(ByteBuffer data) {
        // The message gets an empty handle list, because this struct holds no handles.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    
public static ManifestFileHandler deserialize(Message message) {
        return decode(new Decoder(message));
    }

    
public static ManifestFileHandler decode(Decoder decoder0) {
        // A null decoder yields a null struct rather than an exception.
        if (decoder0 == null) {
            return null;
        }
        // Balanced by decreaseStackDepth in the finally block, so a throw partway through still
        // restores the depth.
        decoder0.increaseStackDepth();
        ManifestFileHandler result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new ManifestFileHandler(mainDataHeader.elementsOrVersion);
            result.action = Url.decode(decoder0.readPointer(8, false));
            result.name = String16.decode(decoder0.readPointer(16, false));
            Decoder decoder1 = decoder0.readPointer(24, false);
            {
                // Passing -1 means any element count is accepted.
                DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                result.icons = new ManifestImageResource[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    // Each element pointer follows the 8-byte array header in 8-byte steps, so
                    // element 2 is read at 8 + 8 * 2 = 24.
                    Decoder decoder2 = decoder1.readPointer(8 + 8 * i1, false);
                    result.icons[i1] = ManifestImageResource.decode(decoder2);
                }
            }

            Decoder mapDecoder = decoder0.readPointer(32, false);
            {
                mapDecoder.readDataHeaderForMap();
                Decoder decoder2 = mapDecoder.readPointer(8, false);
                String16[] keys = null;
                {
                    DataHeader si2 = decoder2.readDataHeaderForPointerArray(-1);
                    keys = new String16[si2.elementsOrVersion];
                    for (int i2 = 0; i2 < si2.elementsOrVersion; ++i2) {
                        Decoder decoder3 =
                                decoder2.readPointer(8 + 8 * i2, false);
                        keys[i2] = String16.decode(decoder3);
                    }
                }
                Decoder valuesDecoder = mapDecoder.readPointer(16, false);
                String16[][] values = null;
                {
                    // Passing keys.length means the values array must hold exactly as many entries
                    // as the keys array, or decoding fails.
                    DataHeader si2 = valuesDecoder.readDataHeaderForPointerArray(keys.length);
                    values = new String16[si2.elementsOrVersion][];
                    for (int i2 = 0; i2 < si2.elementsOrVersion; ++i2) {
                        Decoder decoder3 =
                                valuesDecoder.readPointer(8 + 8 * i2, false);
                        {
                            // Each value is itself a pointer array of String16 of any length,
                            // decoded element by element like the keys.
                            DataHeader si3 = decoder3.readDataHeaderForPointerArray(-1);
                            values[i2] = new String16[si3.elementsOrVersion];
                            for (int i3 = 0; i3 < si3.elementsOrVersion; ++i3) {
                                Decoder decoder4 = decoder3.readPointer(
                                        8 + 8 * i3, false);
                                values[i2][i3] = String16.decode(decoder4);
                            }
                        }
                    }
                }
                // Keys and values are paired by index. If two keys compare equal, the later one
                // overwrites the earlier entry.
                result.accept = new HashMap<String16, String16[]>();
                for (int index = 0; index < keys.length; ++index) {
                    result.accept.put(keys[index], values[index]);
                }
            }
            // Read last at offset 40 and validated before it is stored for good, so an unknown
            // value ends decoding with an exception.
            result.launchType = decoder0.readInt(40);
            LaunchType.validate(result.launchType);
            result.launchType = LaunchType.toKnownValue(result.launchType);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // Always writes the version 0 header, whatever version a decoded instance recorded.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(action, 8, false);
        encoder0.encode(name, 16, false);
        if (icons != null) {
            Encoder encoder1 = encoder0.encodePointerArray(icons.length, 24, -1);
            for (int i0 = 0; i0 < icons.length; ++i0) {
                encoder1.encode(icons[i0], 8 + 8 * i0, false);
            }
        } else {
            encoder0.encodeNullPointer(24, false);
        }
        if (accept == null) {
            encoder0.encodeNullPointer(32, false);
        } else {
            Encoder encoder1 = encoder0.encoderForMap(32);
            // The entry set is flattened into two arrays filled in one pass, so index i in keys
            // and in values always belongs to the same entry even though HashMap order is
            // unspecified.
            String16[] keys = new String16[accept.size()];
            String16[][] values = new String16[accept.size()][];
            int index0 = 0;
            for (Map.Entry<String16, String16[]> entry : accept.entrySet()) {
                keys[index0] = entry.getKey();
                values[index0] = entry.getValue();
                ++index0;
            }
            {
                Encoder encoder2 = encoder1.encodePointerArray(keys.length, 8, -1);
                for (int i1 = 0; i1 < keys.length; ++i1) {
                    encoder2.encode(keys[i1], 8 + 8 * i1, false);
                }
            }
            {
                // Sized from keys.length so the values array matches the length check in decode.
                Encoder encoder2 = encoder1.encodePointerArray(keys.length, 16, -1);
                for (int i1 = 0; i1 < values.length; ++i1) {
                    if (values[i1] != null) {
                        Encoder encoder3 =
                                encoder2.encodePointerArray(values[i1].length, 8 + 8 * i1, -1);
                        for (int i2 = 0; i2 < values[i1].length; ++i2) {
                            encoder3.encode(values[i1][i2], 8 + 8 * i2, false);
                        }
                    } else {
                        // A null value array is written as a null pointer in that element's slot.
                        encoder2.encodeNullPointer(8 + 8 * i1, false);
                    }
                }
            }
        }
        // Written at offset 40, the same slot decode reads the launch type from.
        encoder0.encode(launchType, 40);
    }
}
