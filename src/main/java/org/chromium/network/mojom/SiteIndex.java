/*
 * Wraps one int as a 16-byte Mojo struct, made of an 8-byte header and the value at offset 8.
 * deserialize wraps the buffer in a Message with an empty handle list and passes it to decode,
 * which checks the header against the one known version.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SiteIndex extends Struct {
	private static final int STRUCT_SIZE = 16;
	private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(16, 0)};
	private static final DataHeader DEFAULT_STRUCT_INFO;
	public int value;

	private SiteIndex(int version) {
		super(16, version);
	}

	public SiteIndex() {
		this(0);
	}

	public static SiteIndex deserialize(ByteBuffer data) {
		return deserialize(new Message(data, new ArrayList()));
	}

	public static SiteIndex decode(Decoder decoder0) {
		// A null decoder gives null instead of an exception.
		if(decoder0 == null) {
			return null;
		} else {
			decoder0.increaseStackDepth();

			SiteIndex decodedResult;
			try {
				SiteIndex result = new SiteIndex(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
				result.value = decoder0.readInt(8);
				decodedResult = result;
			} finally {
				// This runs even when the header check fails, so the decoder's stack depth stays
				// balanced.
				decoder0.decreaseStackDepth();
			}

			return decodedResult;
		}
	}

	public static SiteIndex deserialize(Message message) {
		return decode(new Decoder(message));
	}

	public final void encode(Encoder encoder) {
		// Moves past the version-0 header so that value lands at offset 8, where decode reads it.
		Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
		encoder0.encode(this.value, 8);
	}

	static {
		DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
	}
}
