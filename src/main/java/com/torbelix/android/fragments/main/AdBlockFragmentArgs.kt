/*
 * Holds the required zoneId navigation argument and converts it to and from a Bundle or
 * SavedStateHandle under the "zoneId" key. Either reader throws IllegalArgumentException when the
 * key is absent.
 */
package com.torbelix.android.fragments.main

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AdBlockFragmentArgs(val zoneId: Long) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putLong("zoneId", this.zoneId)
		return result
	}
	
	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result["zoneId"] = this.zoneId
		return result
	}
	
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): AdBlockFragmentArgs {
			// The class loader is set on the bundle before any value is read.
			bundle.classLoader = AdBlockFragmentArgs::class.java.classLoader
			val __zoneId: Long
			if (bundle.containsKey("zoneId")) {
				__zoneId = bundle.getLong("zoneId")
			} else {
				throw IllegalArgumentException("Required argument \"zoneId\" is missing and does not have an android:defaultValue")
			}
			return AdBlockFragmentArgs(__zoneId)
		}
		
		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AdBlockFragmentArgs {
			// This is nullable because values in the handle are untyped. A stored null is
			// rejected, even though the key is present.
			val __zoneId: Long?
			if (savedStateHandle.contains("zoneId")) {
				__zoneId = savedStateHandle["zoneId"]
				if (__zoneId == null) {
					throw IllegalArgumentException("Argument \"zoneId\" of type long does not support null values")
				}
			} else {
				throw IllegalArgumentException("Required argument \"zoneId\" is missing and does not have an android:defaultValue")
			}
			return AdBlockFragmentArgs(__zoneId)
		}
	}
}
