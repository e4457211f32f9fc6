package com.torbelix.android.utils.livedata

import android.os.Handler
import android.os.Looper

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.torbelix.android.utils.TentaUtils

/**
 * This class extends the MediatorLiveData capabilities by having the OnFirstValue capabilities,
 */
open class SingleFireLiveData<T> : MediatorLiveData<T>
{
	// ********************************************
	// ************** INIT AREA *******************
	// ********************************************
	constructor() : super()
	constructor(source: LiveData<T>) : super()
	{
		// Every value from the source is forwarded unchanged.
		addSource(source) { value -> setValue(value) }
	}

	// ********************************************
	// *********** PUBLIC API *********************
	// ********************************************
	/** Listen/observe ONLY to the next upcoming update. This method should only be called from the
	 * MAIN thread.  If not, it will be automatically re-dispatched to the main thread. */
	fun onFirst(callback: Observer<T>) = onFirst(null, callback)
	/** Same as [onFirst] but the specified condition predicate will be used to
	 * filter the notifications and dispatch only if the condition applies (while still removing the
	 * observation after the first callback application, no matter if the condition applied or not). */
	@MainThread
	fun onFirst(condition: ((T) -> Boolean)?, callback: Observer<T>) {
		// The observer removes itself after its first call, even when the condition rejected the
		// value. A caller that wants a later matching value must call onFirst again.
		val obs = object : Observer<T> { override fun onChanged(t: T)
		{
			if (condition == null || condition(t)) {
				callback.onChanged(t)
			}
			removeObserver(this)
		}}
		if (TentaUtils.isMainThread()) {
			// If a value is already set, observeForever delivers it at once, so the current value
			// counts as the first update.
			observeForever(obs)
		}
		else {
			// observeForever must run on the main thread. From any other thread, the registration
			// is posted to the main looper and happens later.
			Handler(Looper.getMainLooper()).post { observeForever(obs) }
		}
	}
	/** Same as [onFirst] but without expecting any argument at the callback. */
	fun onFirst(condition: ((T) -> Boolean)?, callback: Runnable)
	{
		// This ignores the value and only runs the callback.
		onFirst(condition) { t ->
			callback.run()
		}
	}
}
