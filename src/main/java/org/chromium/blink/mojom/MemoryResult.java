/*
 * Holds either a memory snapshot or a telemetry error as a Mojo union, with the inherited tag
 * saying which one is set. Inline it takes 16 bytes: a size, the tag at offset + 4, and a pointer
 * to the chosen value at offset + 8. decode and encode follow that layout and dispatch on the tag,
 * and each setter sets the tag along with its field.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

public final class MemoryResult extends Union {

    private TelemetryError mError;
    private MemoryInfo mMemoryInfo;

    public static final class Tag {

        public static final int MemoryInfo = 0;
        public static final int Error = 1;
    }

    public MemoryResult() {
    }

    public static MemoryResult deserialize(Message message) {
        return decode(new Decoder(message).decoderForSerializedUnion(), 0);
    }

    public static final MemoryResult decode(Decoder decoder0, int offset) {
        DataHeader header = decoder0.readDataHeaderForUnion(offset);
        // A size of zero encodes a null union, so no result object is built.
        if (header.size == 0) {
            return null;
        }
        MemoryResult result = new MemoryResult();
        switch (header.elementsOrVersion) {
            case 0:
                result.mMemoryInfo = MemoryInfo.decode(decoder0.readPointer(offset + 8, false));
                result.mTag = Tag.MemoryInfo;
                break;
            case 1:
                result.mError = TelemetryError.decode(decoder0.readPointer(offset + 8, false));
                result.mTag = Tag.Error;
                break;
            // An unrecognised tag gives a result with neither field filled and the tag left
            // untouched by this method.
            default:
                break;
        }
        return result;
    }

    @Override
    public final void encode(Encoder encoder0, int offset) {
        // The size is always 16: the 4-byte size, the 4-byte tag and one 8-byte pointer.
        encoder0.encode(16, offset);
        encoder0.encode(this.mTag, offset + 4);
        switch (this.mTag) {
            case 0:
                encoder0.encode(this.mMemoryInfo, offset + 8, false);
                break;
            case 1:
                encoder0.encode(this.mError, offset + 8, false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the stored field without checking the tag; after setError it still holds any earlier
     * MemoryInfo, because setters do not clear the other field.
     */
    public MemoryInfo getMemoryInfo() {
        return this.mMemoryInfo;
    }

    public void setMemoryInfo(MemoryInfo memoryInfo) {
        this.mTag = Tag.MemoryInfo;
        this.mMemoryInfo = memoryInfo;
    }

    public TelemetryError getError() {
        return this.mError;
    }

    public void setError(TelemetryError error) {
        this.mTag = Tag.Error;
        this.mError = error;
    }
}
