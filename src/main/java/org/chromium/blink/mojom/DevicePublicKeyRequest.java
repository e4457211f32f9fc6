/*
 * Holds an attestation preference and a list of attestation format names as a 24-byte mojo struct
 * of version 0. decode checks the header against VERSION_ARRAY, reads the int at offset 8,
 * validates and normalizes it, then follows the pointer at offset 16 to a string array. encode
 * writes the same two slots at the same offsets. Both deserialize overloads end in decode, and the
 * ByteBuffer one wraps the buffer in a Message with an empty handle list.
 */
package org.chromium.blink.mojom;

import app.util.GraphicsHelpers;

import androidx.fragment.app.h0_2;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class DevicePublicKeyRequest extends Struct {
    /**
     * The 8-byte header comes first, then the int at 8 padded to 16, then an 8-byte pointer at 16.
     */
    private static final int STRUCT_SIZE = 24;
    private static final DataHeader DEFAULT_STRUCT_INFO;
    private static final DataHeader[] VERSION_ARRAY;
    public int attestation;
    public String[] attestationFormats;

    static {
        DataHeader[] dataHeaderArr = {new DataHeader(24, 0)};
        VERSION_ARRAY = dataHeaderArr;
        DEFAULT_STRUCT_INFO = dataHeaderArr[0];
    }

    private DevicePublicKeyRequest(int i) {
        super(24, i);
    }

    public static DevicePublicKeyRequest decode(Decoder decoder) {
        DevicePublicKeyRequest devicePublicKeyRequest;
        if (decoder == null) {
            return null;
        }
        // Depth is raised before reading and lowered in finally, so a thrown validation error
        // still restores it.
        decoder.increaseStackDepth();
        try {
            int i = decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
            devicePublicKeyRequest = new DevicePublicKeyRequest(i);
            devicePublicKeyRequest.attestation = decoder.readInt(8);
            AttestationConveyancePreference.validate(devicePublicKeyRequest.attestation);
            // The raw wire value is validated before toKnownValue maps it to the value that is
            // stored.
            devicePublicKeyRequest.attestation = AttestationConveyancePreference.toKnownValue(devicePublicKeyRequest.attestation);
            Decoder readPointer = decoder.readPointer(16, false);
            // -1 sets no expected length, so the array size comes from the header's element count.
            DataHeader readDataHeaderForPointerArray = readPointer.readDataHeaderForPointerArray(-1);
            devicePublicKeyRequest.attestationFormats = new String[readDataHeaderForPointerArray.elementsOrVersion];
            for (int i2 = 0; i2 < readDataHeaderForPointerArray.elementsOrVersion; i2++) {
                // Reads the non-nullable string stored at element i2 of the pointer array.
                devicePublicKeyRequest.attestationFormats[i2] = h0_2.e(i2, 8, 8, readPointer, false);
            }
            return devicePublicKeyRequest;
        } finally {
            decoder.decreaseStackDepth();
        }
    }

    public static DevicePublicKeyRequest deserialize(Message message) {
        return decode(new Decoder(message));
    }

    @Override // org.chromium.mojo.bindings.Struct
    public final void encode(Encoder encoder) {
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(this.attestation, 8);
        String[] strArr = this.attestationFormats;
        if (strArr != null) {
            Encoder encodePointerArray = encoderAtDataOffset.encodePointerArray(strArr.length, 16, -1);
            // Each helper call encodes one element and returns the next index.
            for (int i = 0; i < this.attestationFormats.length; i = GraphicsHelpers.encodeAndSum(i, 8, 8, encodePointerArray, this.attestationFormats[i], false, i, 1)) {
            }
            return;
        }
        // A null array is written as a null pointer at 16, flagged non-nullable like the read in
        // decode.
        encoderAtDataOffset.encodeNullPointer(16, false);
    }

    public static DevicePublicKeyRequest deserialize(ByteBuffer byteBuffer) {
        return deserialize(new Message(byteBuffer, new ArrayList()));
    }

    public DevicePublicKeyRequest() {
        this(0);
    }
}
