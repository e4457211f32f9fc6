/*
 * Reads and writes Numbers as single-precision floats, with JSON null mapping to Java null.
 */
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for Float.
 */
public final class FloatAdapter extends TypeAdapter<Number>
{
	@Override
	public Number read(final JsonReader reader) throws IOException
	{
		if(reader.peek() == JsonToken.NULL)
		{
			reader.nextNull();
			return null;
		}
		// Narrowing the parsed double can lose precision, so 0.1 becomes the nearest float.
		return Float.valueOf((float)reader.nextDouble());
	}

	@Override
	public void write(final JsonWriter writer, final Number value) throws IOException
	{
		if(value == null) writer.nullValue();
		else
		{
			final float d = value.floatValue();
			Gson.checkValidFloatingPoint(d);
			// A Float is written unchanged; any other Number is replaced by its float value, so a
			// Double 1.1 is written as 1.1f.
			writer.value((value instanceof Float) ? value : Float.valueOf(d));
		}
	}
}
