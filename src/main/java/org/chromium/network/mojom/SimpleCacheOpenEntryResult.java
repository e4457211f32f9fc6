/*
 * Carries one opened cache entry through a Mojo message as an int error, a key string and a
 * SimpleCacheEntry interface that may be null. decode reads these fields from fixed offsets in a
 * version-0 struct, and encode writes them to the same offsets, so the two methods must change
 * together.
 */
package org.chromium.network.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

public final class SimpleCacheOpenEntryResult extends Struct {
	private static final int STRUCT_SIZE = 32;
	/**
	 * Only version 0 is accepted, at 32 bytes: an 8-byte header, the int at offset 8, the key
	 * pointer at 16 and the interface at 24.
	 */
	private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(32, 0)};
	private static final DataHeader DEFAULT_STRUCT_INFO;
	public String key;
	public SimpleCacheEntry entry;
	public int error;

	private SimpleCacheOpenEntryResult(int version) {
		super(32, version);
	}

	public SimpleCacheOpenEntryResult() {
		this(0);
	}

	public static SimpleCacheOpenEntryResult deserialize(ByteBuffer data) {
		return deserialize(new Message(data, new ArrayList()));
	}

	public static SimpleCacheOpenEntryResult decode(Decoder decoder0) {
		if(decoder0 == null) {
			return null;
		} else {
			// The depth is raised before reading and lowered in the finally block, so it stays
			// balanced even when header validation throws.
			decoder0.increaseStackDepth();

			SimpleCacheOpenEntryResult decodedResult;
			try {
				SimpleCacheOpenEntryResult result = new SimpleCacheOpenEntryResult(decoder0.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion);
				result.error = decoder0.readInt(8);
				// The key may not be null, but entry may be, as the false and true flags here and
				// in encode show.
				result.key = decoder0.readString(16, false);
				result.entry = decoder0.readServiceInterface(24, true, SimpleCacheEntry.MANAGER);
				decodedResult = result;
			} finally {
				decoder0.decreaseStackDepth();
			}

			return decodedResult;
		}
	}

	public static SimpleCacheOpenEntryResult deserialize(Message message) {
		return decode(new Decoder(message));
	}

	public final void encode(Encoder encoder) {
		Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
		encoder0.encode(this.error, 8);
		encoder0.encode(this.key, 16, false);
		encoder0.encode(this.entry, 24, true, SimpleCacheEntry.MANAGER);
	}

	static {
		DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
	}
}
