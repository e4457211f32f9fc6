/*
 * Holds either an error message (tag 0) or an attribute string (tag 1) as a mojo union. decode
 * reads the tag from the union header and fills only the matching field. encode writes a 16-byte
 * inline union made of size, tag and string, and each setter switches mTag, so the last setter
 * called decides what encode writes.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

public final class DeviceAttributeResult extends Union {
    private String mAttribute;
    private String mErrorMessage;

    public static final class Tag {
        public static final int ErrorMessage = 0;
        public static final int Attribute = 1;
    }

    public static final DeviceAttributeResult decode(Decoder decoder, int i) {
        DataHeader dataHeaderForUnion = decoder.readDataHeaderForUnion(i);
        // A zero size marks a null union, so no object is built.
        if (dataHeaderForUnion.size == 0) {
            return null;
        }
        DeviceAttributeResult deviceAttributeResult = new DeviceAttributeResult();
        int i2 = dataHeaderForUnion.elementsOrVersion;
        // Any tag other than 0 or 1 yields an object with both strings null.
        if (i2 == 0) {
            deviceAttributeResult.mErrorMessage = decoder.readString(i + 8, false);
            deviceAttributeResult.mTag = 0;
        } else if (i2 == 1) {
            deviceAttributeResult.mAttribute = decoder.readString(i + 8, true);
            deviceAttributeResult.mTag = 1;
        }
        return deviceAttributeResult;
    }

    @Override // org.chromium.mojo.bindings.Union
    public final void encode(Encoder encoder, int i) {
        // Layout from offset i is size 16 at i, the tag at i+4 and the string pointer at i+8; the
        // error message is non-nullable and the attribute nullable.
        encoder.encode(16, i);
        encoder.encode(this.mTag, i + 4);
        int i2 = this.mTag;
        if (i2 == 0) {
            encoder.encode(this.mErrorMessage, i + 8, false);
        } else if (i2 == 1) {
            encoder.encode(this.mAttribute, i + 8, true);
        }
    }

    /**
     * Returns the field without checking mTag, so a value from an earlier setAttribute is still
     * returned after a later setErrorMessage.
     */
    public String getAttribute() {
        return this.mAttribute;
    }

    public String getErrorMessage() {
        return this.mErrorMessage;
    }

    public void setAttribute(String str) {
        this.mTag = 1;
        this.mAttribute = str;
    }

    public void setErrorMessage(String str) {
        this.mTag = 0;
        this.mErrorMessage = str;
    }

    public static DeviceAttributeResult deserialize(Message message) {
        return decode(new Decoder(message).decoderForSerializedUnion(), 0);
    }
}
