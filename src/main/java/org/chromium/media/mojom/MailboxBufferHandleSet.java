/*
 * Defines a Mojo struct carrying an array of MailboxHolder values, laid out as a 16-byte block
 * whose single pointer field sits at offset 8. Decoding reads the struct header, follows that
 * pointer to a pointer array and decodes each element in turn. Encoding writes the same layout
 * back.
 */
package org.chromium.media.mojom;

import androidx.fragment.app.g0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.gpu.mojom.MailboxHolder;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class MailboxBufferHandleSet extends Struct {
    private static final int STRUCT_SIZE = 16;
    /**
     * Only version 0 with a 16-byte size is known, so header validation checks against this single
     * entry.
     */
    private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public MailboxHolder[] mailboxHolder;

    private MailboxBufferHandleSet(int version) {
        super(16, version);
    }

    public MailboxBufferHandleSet() {
        this(0);
    }

    public static MailboxBufferHandleSet deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public static MailboxBufferHandleSet decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        // The depth is raised before reading and lowered in the finally block, so it is restored
        // even when validation throws.
        decoder.increaseStackDepth();
        try {
            MailboxBufferHandleSet mailboxBufferHandleSet = new MailboxBufferHandleSet(
                    decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            Decoder readPointer = decoder.readPointer(8, false);
            // The 4 is passed as the expected element count, so the array header is checked
            // against it.
            DataHeader readDataHeaderForPointerArray = readPointer.readDataHeaderForPointerArray(4);
            mailboxBufferHandleSet.mailboxHolder =
                    new MailboxHolder[readDataHeaderForPointerArray.elementsOrVersion];
            // Array elements follow an 8-byte array header at 8-byte strides, so element 2 sits at
            // offset 8 + 2*8 = 24.
            for (int i = 0; i < readDataHeaderForPointerArray.elementsOrVersion; i++) {
                mailboxBufferHandleSet.mailboxHolder[i] =
                        MailboxHolder.decode(g0_2.f(i, 8, 8, readPointer, false));
            }
            return mailboxBufferHandleSet;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    public static MailboxBufferHandleSet deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        MailboxHolder[] mailboxHolderArr = this.mailboxHolder;
        // A null array is written as a null pointer at offset 8 instead of an array.
        if (mailboxHolderArr != null) {
            Encoder encodePointerArray =
                    encoderAtDataOffset.encodePointerArray(mailboxHolderArr.length, 8, 4);
            for (int i = 0; i < this.mailboxHolder.length; i++) {
                // Element offsets match decode: index i at 8 + i*8.
                encodePointerArray.encode(this.mailboxHolder[i], (i * 8) + 8, false);
            }
            return;
        }
        encoderAtDataOffset.encodeNullPointer(8, false);
    }
}
