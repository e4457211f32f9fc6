/*
 * Mojo struct that bundles a surface id, a compositor frame, an optional hit-test region list and
 * a submit time. decode validates the header, decodes each nested struct through that struct's own
 * decode and reads the time inline. encode writes the fields back at the same offsets, so the two
 * methods must change together.
 */
package org.chromium.viz.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class BundledCompositorFrame extends Struct {

    /**
     * The 40 bytes are an 8-byte header, pointers at offsets 8, 16 and 24, and an 8-byte long at
     * 32 that ends at 40.
     */
    private static final int STRUCT_SIZE = 40;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {DEFAULT_STRUCT_INFO};

    public LocalSurfaceId localSurfaceId;
    public CompositorFrame frame;
    public HitTestRegionList hitTestRegionList;
    public long submitTime;

    private BundledCompositorFrame(int version) { super(STRUCT_SIZE, version); }

    public BundledCompositorFrame() { this(0); }

    public static BundledCompositorFrame deserialize(ByteBuffer data) { return deserialize(new Message(data, new ArrayList<>())); }

    public static BundledCompositorFrame decode(Decoder decoder0) {
        if (decoder0 == null) { return null; }
        decoder0.increaseStackDepth();
        BundledCompositorFrame result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            // The version read from the header is kept on the result; VERSION_ARRAY lists only
            // version 0, with size 40.
            result = new BundledCompositorFrame(mainDataHeader.elementsOrVersion);
            result.localSurfaceId = LocalSurfaceId.decode(decoder0.readPointer(8, false));
            result.frame = CompositorFrame.decode(decoder0.readPointer(16, false));
            // Only this pointer is read as nullable, so hitTestRegionList can come back null while
            // the other two nested structs are required.
            result.hitTestRegionList = HitTestRegionList.decode(decoder0.readPointer(24, true));
            // The time is a plain long stored in the struct body, not behind a pointer.
            result.submitTime = decoder0.readLong(32);
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }

    public static BundledCompositorFrame deserialize(Message message) { return decode(new Decoder(message)); }

    @Override
    public final void encode(Encoder encoder0) {
        Encoder encoder1 = encoder0.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoder1.encode(this.localSurfaceId, 8, false);
        encoder1.encode(this.frame, 16, false);
        // This nullable flag must match the one used when decoding offset 24.
        encoder1.encode(this.hitTestRegionList, 24, true);
        encoder1.encode(this.submitTime, 32);
    }
}
