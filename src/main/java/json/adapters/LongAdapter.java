/*
 * Reads JSON values as Long and writes any Number as its toString text, with null mapping both
 * ways.
 */
package json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for Long.
 */
public final class LongAdapter extends TypeAdapter<Number>
{
	@Override
	public Number read(final JsonReader reader) throws IOException
	{
		if(reader.peek() == JsonToken.NULL)
		{
			reader.nextNull();
			return null;
		}
		return Long.valueOf(reader.nextLong());
	}

	@Override
	public void write(final JsonWriter writer, final Number value) throws IOException
	{
		if(value == null) writer.nullValue();
		else writer.value(value.toString());
	}
}
