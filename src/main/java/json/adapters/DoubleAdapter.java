/*
 * Reads and writes any Number as a JSON double, passing JSON null through as Java null in both
 * directions.
 */
package json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Adapter for Double.
 */
public final class DoubleAdapter extends TypeAdapter<Number>
{
	@Override
	public Number read(final JsonReader reader) throws IOException
	{

		if(reader.peek() == JsonToken.NULL)
		{
			reader.nextNull();
			return null;
		}
		return Double.valueOf(reader.nextDouble());
	}

	@Override
	public void write(final JsonWriter writer, final Number value) throws IOException
	{
		if(value == null) writer.nullValue();
		else
		{
			final double d = value.doubleValue();
			// Throws for NaN or infinity, which JSON numbers cannot represent, before anything is
			// written.
			Gson.checkValidFloatingPoint(d);
			writer.value(d);
		}
	}
}
