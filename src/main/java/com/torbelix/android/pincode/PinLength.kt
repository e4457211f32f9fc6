package com.torbelix.android.pincode

/**
 * Recommended possible pin length values
 */
enum class PinLength(val size: Int)
{
	/**
	 * Short length
	 */
	SHORT(4),

	/**
	 * Medium length
	 */
	WEAK(7),

	/**
	 * Large length
	 */
	MODERATE(9)
}
