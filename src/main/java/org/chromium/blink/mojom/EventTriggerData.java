/*
 * Holds an event-trigger record of two longs and three nested struct references, and converts it
 * to and from a fixed 48-byte mojo wire layout. The ByteBuffer overload wraps the bytes in a
 * Message with an empty handle list and passes it on to decode. decode validates the header, then
 * reads each field at a fixed byte offset. encode writes the same offsets with the same
 * nullability flags.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class EventTriggerData extends Struct {
    /**
     * 48 bytes is an 8-byte header plus five 8-byte slots: longs at offsets 8 and 16, and pointers
     * at 24, 32 and 40.
     */
    private static final int STRUCT_SIZE = 48;

    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);

    private static final DataHeader[] VERSION_ARRAY = {DEFAULT_STRUCT_INFO};

    public long data;
    public long priority;
    public AttributionTriggerDedupKey dedupKey;
    public AttributionFilters filters;
    public AttributionFilters notFilters;

    private EventTriggerData(int version) {
        super(STRUCT_SIZE, version);

        data = 0L;
        priority = 0L;
    }

    public EventTriggerData() {
        this(0);
    }

    public static EventTriggerData deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    public static EventTriggerData deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static EventTriggerData decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        EventTriggerData result = null;

        // The depth is raised before any reads, so nested struct decodes are counted. The finally
        // block lowers it again even when header validation throws.
        decoder.increaseStackDepth();

        try {
            DataHeader mainDataHeader = decoder.readAndValidateDataHeader(VERSION_ARRAY);

            result = new EventTriggerData(mainDataHeader.elementsOrVersion);

            result.data = decoder.readLong(8);
            result.priority = decoder.readLong(16);
            // Passing true lets the dedup key pointer be null. Both filter fields pass false, so a
            // null pointer there is rejected.
            result.dedupKey = AttributionTriggerDedupKey.decode(decoder.readPointer(24, true));
            result.filters = AttributionFilters.decode(decoder.readPointer(32, false));
            result.notFilters = AttributionFilters.decode(decoder.readPointer(40, false));
        } finally {
            decoder.decreaseStackDepth();
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder0.encode(data, 8);
        encoder0.encode(priority, 16);
        // Offsets and nullability flags must match decode exactly, or a round trip would misread
        // fields.
        encoder0.encode(dedupKey, 24, true);
        encoder0.encode(filters, 32, false);
        encoder0.encode(notFilters, 40, false);
    }
}
