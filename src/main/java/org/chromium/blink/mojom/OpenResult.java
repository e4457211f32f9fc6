/*
 * Holds a Mojo union that carries either an integer status checked against CacheStorageError or an
 * associated cache interface, with the inherited mTag recording which one is set. Each setter
 * switches mTag together with its field. encode and decode use mTag to choose the branch, so the
 * field that mTag does not name is ignored on the wire.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.AssociatedInterfaceNotSupported;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

public final class OpenResult extends Union {

    private AssociatedInterfaceNotSupported mCache;
    private int mStatus;

    public static final class Tag {
        public static final int Status = 0;
        public static final int Cache = 1;
    }

    public OpenResult() {
    }

    public static OpenResult deserialize(Message message) {
        return decode(new Decoder(message).decoderForSerializedUnion(), 0);
    }

    public static final OpenResult decode(Decoder decoder, int offset) {
        DataHeader si = decoder.readDataHeaderForUnion(offset);
        // A header size of zero is how a null union is encoded, so null is returned instead of an
        // empty object.
        if (si.size == 0) {
            return null;
        }
        OpenResult result = new OpenResult();
        // A tag other than 0 or 1 matches no case, so the result is returned with neither field
        // set.
        switch (si.elementsOrVersion) {
            case 0:
                int readInt = decoder.readInt(offset + 8);
                result.mStatus = readInt;
                // The raw int is checked by CacheStorageError.validate before being replaced with
                // CacheStorageError.toKnownValue's result.
                CacheStorageError.validate(readInt);
                result.mStatus = CacheStorageError.toKnownValue(result.mStatus);
                result.mTag = 0;
                break;
            case 1:
                result.mCache = decoder.readAssociatedServiceInterfaceNotSupported(offset + 8, false);
                result.mTag = 1;
                break;
        }
        return result;
    }

    @Override // org.chromium.mojo.bindings.Union
    public final void encode(Encoder encoder, int offset) {
        // Every union takes 16 bytes: its size at offset, the tag at offset + 4 and the value at
        // offset + 8.
        encoder.encode(16, offset);
        encoder.encode(this.mTag, offset + 4);
        switch (this.mTag) {
            case 0:
                encoder.encode(this.mStatus, offset + 8);
                return;
            case 1:
                encoder.encode(this.mCache, offset + 8, false);
                return;
            default:
                return;
        }
    }

    public int getStatus() {
        return this.mStatus;
    }

    /**
     * The previous cache field keeps its value, but encode ignores it once the tag is 0.
     */
    public void setStatus(int status) {
        this.mTag = 0;
        this.mStatus = status;
    }

    public AssociatedInterfaceNotSupported getCache() {
        return this.mCache;
    }

    /**
     * As with setStatus, the old status stays in its field but is no longer encoded.
     */
    public void setCache(AssociatedInterfaceNotSupported cache) {
        this.mTag = 1;
        this.mCache = cache;
    }
}
