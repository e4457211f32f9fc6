/*
 * Holds either a tab strip visibility int or a NewTabButtonParams, chosen by mTag, in a 16-byte
 * inline slot: the size at offset, the tag at offset + 4 and the payload at offset + 8. decode
 * reads the header and fills only the field that matches the tag, and encode writes the same slots
 * from the current tag. The setters switch the tag without clearing the other field.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Union;

/**
 * A union for the new tab button: either a TabStripMemberVisibility value
 * or a NewTabButtonParams struct.
 */
public final class NewTabButtonUnion extends Union {

    private int mVisibility;
    private NewTabButtonParams mParams;

    public static final class Tag {

        public static final int Visibility = 0;
        public static final int Params = 1;
    }

    public static final NewTabButtonUnion decode(Decoder decoder, int offset) {
        DataHeader mainDataHeader = decoder.readDataHeaderForUnion(offset);
        // A zero size marks a null union, so no object is made.
        if (mainDataHeader.size == 0) {
            return null;
        }
        NewTabButtonUnion result = new NewTabButtonUnion();
        switch (mainDataHeader.elementsOrVersion) {
            case 0:
                
                result.mVisibility = decoder.readInt(offset + 8);
                // The raw int goes through TabStripMemberVisibility validation and then
                // toKnownValue before it is kept.
                TabStripMemberVisibility.validate(result.mVisibility);
                result.mVisibility = TabStripMemberVisibility.toKnownValue(result.mVisibility);
                result.mTag = Tag.Visibility;
                break;
            case 1:
                
                // The false flag marks the params pointer as required, unlike the nullable url
                // inside it.
                result.mParams = NewTabButtonParams.decode(decoder.readPointer(offset + 8, false));
                result.mTag = Tag.Params;
                break;
        }
        return result;
    }

    public static NewTabButtonUnion deserialize(Message message) {
        // A standalone union starts at offset 0 of the decoder returned by
        // decoderForSerializedUnion.
        return decode(new Decoder(message).decoderForSerializedUnion(), 0);
    }

    @Override
    public final void encode(Encoder encoder, int offset) {
        // Either variant fits in 16 bytes, because the payload is a 4-byte int or an 8-byte
        // pointer.
        int size = 16;
        encoder.encode(size, offset);
        encoder.encode(mTag, offset + 4);
        switch (mTag) {
            case Tag.Visibility:
        
                encoder.encode(mVisibility, offset + 8);
                break;
            case Tag.Params:
                
                encoder.encode(mParams, offset + 8, false);
                break;
        }
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mTag = Tag.Visibility;
        mVisibility = visibility;
    }

    public NewTabButtonParams getParams() {
        return mParams;
    }

    public void setParams(NewTabButtonParams params) {
        mTag = Tag.Params;
        mParams = params;
    }
}
