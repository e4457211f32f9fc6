/*
 * Converts AtomicLong to and from JSON by delegating to a supplied number adapter: reading wraps
 * the adapter's Number in a new AtomicLong, and writing passes the current value as a Long.
 */
package json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Adapter for AtomicLong.
 */
public final class AtomicLongAdapter extends TypeAdapter<AtomicLong>
{
	public final TypeAdapter numberAdapter;

	public AtomicLongAdapter(final TypeAdapter numberAdapter)
	{
		super();
		this.numberAdapter = numberAdapter;
	}

	@Override
	public AtomicLong read(final JsonReader reader) throws IOException
	{
		final Number val = (Number)numberAdapter.read(reader);
		// longValue drops any fraction, so a number read as 3.9 becomes 3.
		return new AtomicLong(val.longValue());
	}

	@Override
	public void write(final JsonWriter writer, final AtomicLong value) throws IOException
	{
		numberAdapter.write(writer, Long.valueOf(value.get()));
	}
}
