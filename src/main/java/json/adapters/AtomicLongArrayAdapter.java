/*
 * Serializes an AtomicLongArray as a JSON array and delegates each element to a supplied adapter.
 * Reading collects the elements into a list first, because the array's length is fixed at
 * construction and is not known until the closing bracket. Writing emits each slot's current value
 * in index order.
 */
package json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Adapter for AtomicLongArray.
 */
public final class AtomicLongArrayAdapter extends TypeAdapter<AtomicLongArray>
{
	public final TypeAdapter elementAdapter;

	public AtomicLongArrayAdapter(final TypeAdapter elementAdapter)
	{
		this.elementAdapter = elementAdapter;
	}

	@Override
	public AtomicLongArray read(final JsonReader reader) throws IOException
	{
		final List<Long> list = new ArrayList<Long>();
		reader.beginArray();
		while(reader.hasNext())
		{
			// Each element is narrowed with longValue, so a number read as 2.5 is stored as 2.
			final Long value = Long.valueOf(((Number)elementAdapter.read(reader)).longValue());
			list.add(value);
		}
		reader.endArray();

		final int length = list.size();
		final AtomicLongArray array = new AtomicLongArray(length);
		for(int i = 0; i < length; ++i) array.set(i, list.get(i));
		return array;
	}

	@Override
	public void write(final JsonWriter writer, final AtomicLongArray value) throws IOException
	{
		writer.beginArray();
		for(int i = 0, length = value.length(); i < length; ++i) elementAdapter.write(writer, Long.valueOf(value.get(i)));
		writer.endArray();
	}
}
