/*
 * Serializes and deserializes a fixed 32-byte Mojo struct of AV1 frame metadata: three flags, two
 * index bytes, a pointer array of Size values and a byte array. decode validates the header, then
 * reads each field from the same offset at which encode writes it, calling Size.decode for every
 * array element. Decoding raises the decoder's stack depth and the finally block lowers it again,
 * even when a read throws.
 */
package org.chromium.media.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.gfx.mojom.Size;
import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class Av1Metadata extends Struct {

    private static final int STRUCT_SIZE = 32;
    /**
     * Only version 0 with a 32-byte body is listed, so that is the only header
     * readAndValidateDataHeader accepts.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {new DataHeader(32, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];

    public boolean interPicPredicted;
    public boolean switchFrame;
    public boolean endOfPicture;
    public byte temporalIdx;
    public byte spatialIdx;
    public Size[] spatialLayerResolutions;
    public byte[] fDiffs;

    private Av1Metadata(int version) {
        super(32, version);
    }

    public Av1Metadata() {
        this(0);
    }

    public static Av1Metadata deserialize(ByteBuffer buffer) {
        return deserialize(new Message(buffer, new ArrayList()));
    }

    public static Av1Metadata deserialize(Message message) {
        return decode(new Decoder(message));
    }

    public static Av1Metadata decode(Decoder decoder) {
        if (decoder == null) {
            return null;
        }
        decoder.increaseStackDepth();
        try {
            Av1Metadata av1Metadata = new Av1Metadata(decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
            // All three flags share byte 8 as bits 0, 1 and 2, and the two indices take bytes 9
            // and 10.
            av1Metadata.interPicPredicted = decoder.readBoolean(8, 0);
            av1Metadata.switchFrame = decoder.readBoolean(8, 1);
            av1Metadata.endOfPicture = decoder.readBoolean(8, 2);
            av1Metadata.temporalIdx = decoder.readByte(9);
            av1Metadata.spatialIdx = decoder.readByte(10);
            // The Size array's pointer sits at offset 16; false marks the pointer as not nullable.
            Decoder readPointer = decoder.readPointer(16, false);
            // An expected length of -1 accepts an array of any length.
            DataHeader readDataHeaderForPointerArray = readPointer.readDataHeaderForPointerArray(-1);
            av1Metadata.spatialLayerResolutions = new Size[readDataHeaderForPointerArray.elementsOrVersion];
            for (int i = 0; i < readDataHeaderForPointerArray.elementsOrVersion; i++) {
                // Each element pointer follows the 8-byte array header, 8 bytes apart.
                av1Metadata.spatialLayerResolutions[i] = Size.decode(readPointer.readPointer((i * 8) + 8, false));
            }
            // The byte array's pointer is at offset 24, the last 8 bytes of the struct, with no
            // flags and any length allowed.
            av1Metadata.fDiffs = decoder.readBytes(24, 0, -1);
            return av1Metadata;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    @Override
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.interPicPredicted, 8, 0);
        encoderAtDataOffset.encode(this.switchFrame, 8, 1);
        encoderAtDataOffset.encode(this.endOfPicture, 8, 2);
        encoderAtDataOffset.encode(this.temporalIdx, 9);
        encoderAtDataOffset.encode(this.spatialIdx, 10);
        Size[] sizeArr = this.spatialLayerResolutions;
        // A null array is written as a null pointer at offset 16 rather than as an empty array.
        if (sizeArr != null) {
            Encoder encodePointerArray = encoderAtDataOffset.encodePointerArray(sizeArr.length, 16, -1);
            int i = 0;
            while (true) {
                Size[] sizeArr2 = this.spatialLayerResolutions;
                if (i >= sizeArr2.length) {
                    break;
                }
                // Element i goes at offset 8 + 8i past the array header, so element 2 lands at 24.
                encodePointerArray.encode(sizeArr2[i], (i * 8) + 8, false);
                i++;
            }
        } else {
            encoderAtDataOffset.encodeNullPointer(16, false);
        }
        encoderAtDataOffset.encode(this.fDiffs, 24, 0, -1);
    }
}
