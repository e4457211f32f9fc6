package com.torbelix.android.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Defines a scheme for anchoring an element to the edges of a parent element.
 */
public interface Edge {
	int NONE   = 0x00000000;
	/**
	 * START and END carry Gravity's relative-direction bit, so they follow the layout direction.
	 */
	int START  = 0x00800003; // Gravity.START;
	int TOP    = 0x00000030; // Gravity.TOP;
	int END    = 0x00800005; // Gravity.END;
	int BOTTOM = 0x00000050; // Gravity.BOTTOM;

	@Retention(RetentionPolicy.SOURCE)
	@interface EdgeFlag {
	}
}
