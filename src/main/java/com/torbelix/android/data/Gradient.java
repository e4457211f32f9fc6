/*
 * Turns a JSON description into gradient settings (shape, type, orientation, colors, center and
 * radius), filling a default for each absent key, and builds a GradientDrawable from them. The
 * static parse is the entry point and gives null for null input or any parsing error. The
 * constructor may add the resolved radius to the JSON, and getSource returns that rewritten text.
 */
package com.torbelix.android.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.TypedValue;

import com.torbelix.android.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gradient parser; provides a GradientDrawable for usage as background.
 */
public class Gradient {

	private final Shape shape;
	private final Type type;
	private final GradientDrawable.Orientation orientation;
	private final int[] colors;

	// radial
	private final float centerX, centerY;
	private final int radius;

	private final String source;

	public enum Shape {
		RECTANGLE(0),
		OVAL(1);

		private final int value;

		Shape (int value) {
			this.value = value;
		}
	}

	public enum Type {
		LINEAR(0),
		RADIAL(1),
		DIAMOND(2);

		private final int value;

		Type (int value) {
			this.value = value;
		}
	}

	private Gradient (@Nullable Resources res, String source) throws Exception {
		JSONObject json = new JSONObject(source);
		// Names are upper-cased before valueOf, so "oval" works; an unknown name throws, which
		// parse turns into null.
		this.shape = Shape.valueOf(json.optString("shape", Shape.RECTANGLE.name()).toUpperCase(Locale.US));
		this.type = Type.valueOf(json.optString("type", Type.LINEAR.name()).toUpperCase(Locale.US));
		this.orientation = GradientDrawable.Orientation.valueOf(json.optString("orientation", GradientDrawable.Orientation.TOP_BOTTOM.name()).toUpperCase(Locale.US));

		// colors
		JSONArray colors = json.optJSONArray("colors");
		// At least two colors are needed; an absent array or a single entry falls back to the
		// built-in three-color array, and an unparsable color string throws.
		if (colors != null && colors.length() > 1) {
			this.colors = new int[colors.length()];
			for (int i = 0; i < colors.length(); i++) {
				this.colors[i] = Color.parseColor(colors.getString(i));
			}
		} else {
			this.colors = new int[]{0x4C00BCD4, 0x00000000, 0x00000000};
		}
		// center
		JSONObject center = json.optJSONObject("center");
		if (center != null) {
			this.centerX = (float) center.optDouble("center_x", 0.5);
			this.centerY = (float) center.optDouble("center_y", 0.5);
		} else {
			// defaults
			this.centerX = 0.5f;
			this.centerY = 0.5f;
		}
		// radius
		if (res != null) {
			// With resources, a JSON radius is read in dp and converted to pixels, e.g. 100 on a
			// density-2 screen gives 200; without one, the dimension resource, already in pixels,
			// is used.
			int radLimit = (int) res.getDimension(R.dimen.card_bg_gradient_radius);
			this.radius = json.has("radius") ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, json.optInt("radius", radLimit), res.getDisplayMetrics()) : radLimit;
			// add the resolved radius to the source
			if (!json.has("radius")) json.put("radius", this.radius);
		} else {
			// defaults
			this.radius = json.optInt("radius", 400);
		}

		this.source = json.toString();
	}

	public GradientDrawable toDrawable () {
		GradientDrawable drawable = new GradientDrawable(this.orientation, this.colors);
		// The enum values are passed as GradientDrawable's int constants; 0 and 1 are its linear
		// and radial types, and 2 is its sweep type.
		drawable.setGradientType(this.type.value);
		// shape
		drawable.setShape(this.shape.value);

		// center and radius only apply to radial and diamond gradients
		if (this.type == Type.DIAMOND || this.type == Type.RADIAL) {
			drawable.setGradientCenter(this.centerX, this.centerY);
			// A radius of 0 leaves the drawable's own radius unchanged.
			if (this.type == Type.RADIAL && this.radius != 0) {
				drawable.setGradientRadius(this.radius);
			}
		}
		return drawable;
	}

	/**
	 * @return The JSON source of the gradient, possibly modified with the
	 * missing parameters added by the parser
	 */
	public String getSource () {
		return source;
	}

	@Override
	public String toString () {
		StringBuilder sb = new StringBuilder("Gradient{");
		sb.append("shape=").append(shape);
		sb.append(", type=").append(type);
		sb.append(", orientation=").append(orientation);
		sb.append(", centerX=").append(centerX);
		sb.append(", centerY=").append(centerY);
		sb.append(", radius=").append(radius);
		sb.append('}');
		return sb.toString();
	}

	@Nullable
	public static Gradient parse (@Nullable Resources res, @Nullable String arg) {
		// Any exception from the constructor, including bad JSON, unknown enum names or bad
		// colors, is swallowed and null is returned.
		if (arg == null) return null;
		try {
			return new Gradient(res, arg);
		} catch (Exception e) {
			return null;
		}
	}
}
