/*
 * Holds either a cache storage error status or an array of fetch request keys, with a tag saying
 * which, and converts it to and from the mojo binary union form. decode reads the tag from the
 * union header and fills only the matching field. encode writes the 16-byte inline union back
 * using the current tag. The setters choose the tag for values built in Java.
 */
package org.chromium.blink.mojom;

import androidx.fragment.app.g0_2;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

public final class CacheKeysResult extends Union {
    /**
     * Only meaningful while the tag is Status; setKeys does not clear it.
     */
    private int mStatus;
    /**
     * Only meaningful while the tag is Keys; setStatus does not clear it, so an old array stays
     * reachable through getKeys.
     */
    private FetchApiRequest[] mKeys;

    public static final class Tag {
        public static final int Status = 0;
        public static final int Keys = 1;
    }

    public static final org.chromium.blink.mojom.CacheKeysResult decode(Decoder decoder, int offset) {
        DataHeader mainDataHeader = decoder.readDataHeaderForUnion(offset);
        // A header of size zero marks an absent union, so callers get null rather than an empty
        // object.
        if (mainDataHeader.size == 0) { // Null union
          return null;
        }
        org.chromium.blink.mojom.CacheKeysResult result = new org.chromium.blink.mojom.CacheKeysResult();
        // elementsOrVersion carries the tag here; a tag matching neither case returns an object
        // whose status is 0 and whose keys are null.
        switch(mainDataHeader.elementsOrVersion) {
            case 1:
                // The keys array lives out of line, reached through the pointer in the payload
                // slot just after the union's 8-byte header.
                Decoder decoderSubtype0 = decoder.readPointer(offset + 8, false);
                {
                    DataHeader si0 = decoderSubtype0.readDataHeaderForPointerArray(-1);
                    result.mKeys = new FetchApiRequest[si0.elementsOrVersion];
                    for (int i0 = 0; i0 < si0.elementsOrVersion; ++i0) {
                        Decoder decoder0 = g0_2.f(i0, 8, 8, decoderSubtype0, false);
                        result.mKeys[i0] = FetchApiRequest.decode(decoder0);
                    }
                }
                result.mTag = Tag.Keys;
                break;
            case 0:
                // The status is stored inline in the payload slot rather than behind a pointer.
                result.mStatus = decoder.readInt(offset + 8);
                CacheStorageError.validate(result.mStatus);
                result.mStatus = CacheStorageError.toKnownValue(result.mStatus);
                result.mTag = Tag.Status;
                break;
        }
        return result;
    }

    public static org.chromium.blink.mojom.CacheKeysResult deserialize(Message message) {
        return decode(new Decoder(message).decoderForSerializedUnion(), 0);
    }

    @Override
    public final void encode(Encoder encoder, int offset) {
        // Inline union layout: size 16 at offset, tag at offset+4 and payload at offset+8, which
        // are the positions decode reads.
        encoder.encode(16, offset);
        encoder.encode(mTag, offset + 4);
        switch (mTag) {
            case 0:
                encoder.encode(mStatus, offset + 8);
                break;
            case 1:
                if (mKeys == null) {
                    encoder.encodeNullPointer(offset + 8, false);
                } else {
                    Encoder encoder0 = encoder.encodePointerArray(mKeys.length, offset + 8, -1);
                    for (int i0 = 0; i0 < mKeys.length; ++i0) {
                        // Each pointer slot takes 8 bytes after the 8-byte array header, so
                        // element 2 lands at byte 8 + 8*2 = 24.
                        encoder0.encode(mKeys[i0], 8 + 8 * i0, false);
                    }
                }
                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public FetchApiRequest[] getKeys() {
        return mKeys;
    }

    /**
     * Setters switch the tag but keep the other field's old value, and the getters return their
     * field without checking the tag.
     */
    public void setStatus(int status) {
        mTag = Tag.Status;
        mStatus = status;
    }

    public void setKeys(FetchApiRequest[] keys) {
        mTag = Tag.Keys;
        mKeys = keys;
    }
}
