package com.torbelix.android.fragments.main.appwidgets;

/**
 * A widget that comes in a light and a dark variant: the variant picks its layout and theme.
 */
interface ThemedWidgetInfo extends IWidgetInfo {

	boolean isLight();
}
