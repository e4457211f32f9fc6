/*
 * Contract for entities that carry a byte state, which lint limits to the three constants declared
 * below.
 */
package com.torbelix.android.repo.main.entities

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

interface IStatefulData {
	@Retention(AnnotationRetention.SOURCE)
	@IntDef(INACTIVE.toInt(), ACTIVE.toInt(), UNDEFINED.toInt())
	annotation class State

	@State var state: Byte

	companion object {
		const val INACTIVE = 0x00.toByte()
		const val ACTIVE = 0x01.toByte()
		/**
		 * 0xFF does not fit a signed Byte, so UNDEFINED is stored as -1, and the IntDef sees -1
		 * after toInt().
		 */
		const val UNDEFINED = 0xFF.toByte()
	}
}
