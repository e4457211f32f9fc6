/*
 * Mojo struct that carries four strings, a string array and an array of
 * BackForwardCacheNotRestoredReasons children, converting them to and from the binary wire layout.
 * decode validates the header against the single known version, then reads each field from a fixed
 * pointer slot. Array elements are read through a nested decoder, and each child is handed to its
 * own type's decode. encode writes the same slots in the same order, so any layout change must be
 * mirrored in both methods.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SameOriginBfcacheNotRestoredDetails extends Struct {

    /**
     * An 8-byte header plus six 8-byte pointer slots at offsets 8 through 48 gives 56 bytes.
     */
    private static final int STRUCT_SIZE = 56;
    /**
     * Only version 0 is listed, so decode accepts just this one header shape.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(56, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public String url;
    public String src;
    public String id;
    public String name;
    public String[] reasons;
    public BackForwardCacheNotRestoredReasons[] children;

    private SameOriginBfcacheNotRestoredDetails(int version) {
        super(STRUCT_SIZE, version);
    }

    public SameOriginBfcacheNotRestoredDetails() {
        this(0);
    }

    public static SameOriginBfcacheNotRestoredDetails deserialize(ByteBuffer data) {
        // Wraps the raw bytes in a Message with an empty handle list, then decodes it.
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static SameOriginBfcacheNotRestoredDetails deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static SameOriginBfcacheNotRestoredDetails decode(Decoder decoder0) {
        // A null decoder yields a null struct rather than an exception.
        if (decoder0 == null) {
            return null;
        }
        // Depth is raised before reading and lowered in the finally block, so the count stays
        // balanced even when a read throws.
        decoder0.increaseStackDepth();
        SameOriginBfcacheNotRestoredDetails result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new SameOriginBfcacheNotRestoredDetails(mainDataHeader.elementsOrVersion);
            result.url = decoder0.readString(8, false);
            result.src = decoder0.readString(16, false);
            result.id = decoder0.readString(24, false);
            result.name = decoder0.readString(32, false);
            {
                Decoder decoder1 = decoder0.readPointer(40, false);
                // The array header supplies the element count. Slots follow the 8-byte array
                // header 8 bytes apart, so element 2 sits at offset 24.
                DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                result.reasons = new String[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    result.reasons[i1] = decoder1.readString(8 + 8 * (i1), false);
                }
            }
            {
                Decoder decoder1 = decoder0.readPointer(48, false);
                DataHeader si1 = decoder1.readDataHeaderForPointerArray(-1);
                result.children = new BackForwardCacheNotRestoredReasons[si1.elementsOrVersion];
                for (int i1 = 0; i1 < si1.elementsOrVersion; ++i1) {
                    // Each child has its own pointer slot, and the child type's decode reads the
                    // struct behind it.
                    Decoder decoder2 = decoder1.readPointer(8 + 8 * (i1), false);
                    result.children[i1] = BackForwardCacheNotRestoredReasons.decode(decoder2);
                }
            }
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        // Writes each field at the same offset that decode reads it from.
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(url, 8, false);
        encoder0.encode(src, 16, false);
        encoder0.encode(id, 24, false);
        encoder0.encode(name, 32, false);
        // A null array is written as a null pointer at offset 40 instead of as an array.
        if (reasons != null) {
            Encoder encoder1 = encoder0.encodePointerArray(reasons.length, 40, -1);
            for (int i0 = 0; i0 < reasons.length; ++i0) {
                encoder1.encode(reasons[i0], 8 + 8 * (i0), false);
            }
        } else {
            encoder0.encodeNullPointer(40, false);
        }
        // As with reasons, a null children array becomes a null pointer, here at offset 48.
        if (children != null) {
            Encoder encoder1 = encoder0.encodePointerArray(children.length, 48, -1);
            for (int i0 = 0; i0 < children.length; ++i0) {
                encoder1.encode(children[i0], 8 + 8 * (i0), false);
            }
        } else {
            encoder0.encodeNullPointer(48, false);
        }
    }
}
