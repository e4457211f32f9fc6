/*
 * Builds an Android GradientDrawable from a JSON description. The private constructor reads shape,
 * type and orientation by enum name, a color list, an optional center and a radius, with a default
 * for each absent key. parse wraps it and returns null on null or unparseable input. When
 * Resources are given and the JSON has no radius, the resolved radius is written back, so
 * getSource then returns the JSON with that key added.
 */
package com.torbelix.android.repo.main.models;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.torbelix.android.repo.main.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gradient {

    private final Shape shape;
    private final Type type;
    private final GradientDrawable.Orientation orientation;
    private final int[] colors;
    private final float centerX;
    private final float centerY;
    private final int radius;
    private final String source;

    private Gradient(Resources resources, String str) throws Exception {
        final JSONObject json = new JSONObject(str);

        // Names are upper-cased with Locale.US so that "oval" matches OVAL on any device locale.
        // An unknown name throws IllegalArgumentException, which parse turns into null.
        shape = Shape.valueOf(json.optString("shape", Shape.RECTANGLE.name()).toUpperCase(Locale.US));
        type = Type.valueOf(json.optString("type", Type.LINEAR.name()).toUpperCase(Locale.US));
        orientation = GradientDrawable.Orientation.valueOf(json.optString("orientation",
                GradientDrawable.Orientation.TOP_BOTTOM.name()).toUpperCase(Locale.US));

        final JSONArray colorsArray = json.optJSONArray("colors");
        // A color array with zero or one entry falls back to the three-color default. Any entry
        // that Color.parseColor rejects throws and fails the whole parse.
        if (colorsArray != null && colorsArray.length() > 1) {
            colors = new int[colorsArray.length()];
            for (int i = 0; i < colorsArray.length(); i++) {
                colors[i] = Color.parseColor(colorsArray.getString(i));
            }
        } else {
            colors = new int[]{ 0x4c00bcd4, Color.TRANSPARENT, Color.TRANSPARENT };
        }

        final JSONObject centerJson = json.optJSONObject("center");
        if (centerJson != null) {
            centerX = (float) centerJson.optDouble("center_x", 0.5);
            centerY = (float) centerJson.optDouble("center_y", 0.5);
        } else {
            centerX = 0.5f;
            centerY = 0.5f;
        }

        if (resources != null) {
            final int def = (int) resources.getDimension(R.dimen.card_bg_gradient_radius);
            // An explicit radius is read as dp and converted to pixels; for example, 100 at
            // density 2.0 gives 200. Without one, the resource dimension, already in pixels, is
            // used.
            radius = json.has("radius") ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    json.optInt("radius", def), resources.getDisplayMetrics()) : def;

            if (!json.has("radius")) {
                json.put("radius", radius);
            }
        } else {
            // Without Resources there is no conversion, and the raw value, or 400, is used as is.
            radius = json.optInt("radius", 400);
        }

        source = json.toString();
    }

    public GradientDrawable toDrawable() {
        final GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setGradientType(type.value);
        drawable.setShape(shape.value);

        if (type == Type.DIAMOND || type == Type.RADIAL) {
            drawable.setGradientCenter(centerX, centerY);
            // Radius is applied only to radial gradients, and a value of 0 leaves the drawable's
            // own radius untouched.
            if (type == Type.RADIAL && radius != 0) {
                drawable.setGradientRadius(radius);
            }
        }

        return drawable;
    }

    public String getSource() {
        return source;
    }

    public static Gradient parse(Resources resources, String source) {
        // Null input and any exception during parsing both give null, so callers cannot tell the
        // two apart.
        if (source == null) {
            return null;
        }

        try {
            return new Gradient(resources, source);
        } catch (Exception ignored) {

        }

        return null;
    }

    public enum Shape {
        RECTANGLE(GradientDrawable.RECTANGLE),
        OVAL(GradientDrawable.OVAL);

        private final int value;

        Shape(int value) {
            this.value = value;
        }
    }

    public enum Type {
        LINEAR(GradientDrawable.LINEAR_GRADIENT),
        RADIAL(GradientDrawable.RADIAL_GRADIENT),
        DIAMOND(GradientDrawable.SWEEP_GRADIENT);

        private final int value;

        Type(int value) {
            this.value = value;
        }
    }

    @Override
    public String toString() {
        return "Gradient{" +
                "shape=" + shape +
                ", type=" + type +
                ", orientation=" + orientation +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", radius=" + radius +
                '}';
    }
}
