package com.torbelix.android.pincode

/**
 * Enum class representing the state of the PIN screen
 */
enum class PinState
{
	// Reordering these entries changes each entry's ordinal and compareTo result.
	CHECK_PIN,

	CHECK_FINGERPRINT,

	SET_PIN,

	CONFIRM_PIN,

	SHOW_FINGERPRINT
}
