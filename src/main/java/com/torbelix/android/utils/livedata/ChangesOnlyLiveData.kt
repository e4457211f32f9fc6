package com.torbelix.android.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * This Live Data is a special mediator, which special trait is to notify any listeners only and
 * only when one of its subscribed sources produced different value than the last value received.
 */
class ChangesOnlyLiveData<T> @JvmOverloads constructor(liveData: LiveData<T>? = null,
													   private val allowNull: Boolean = true)
	: MediatorLiveData<T>()
{
	// ********************************************
	// ************* INIT AREA ********************
	// ********************************************
	init {
		// A source given to the constructor is registered exactly as if it were passed to
		// addSource.
		if (liveData != null) {
			addSource(liveData)
		}
	}

	// ********************************************
	// ********** PUBLIC API **********************
	// ********************************************

	/** Add a new source to wrap. */
	fun addSource(source: LiveData<T>)
	{
		super.addSource(source, object : Observer<T>
		{
			// Each source gets its own observer, so a source's value is compared only with that
			// same source's last value. A repeat from a different source is still posted.
			private var started = false
			private var lastValue: T? = null
			override fun onChanged(value: T)
			{
				if (!allowNull && value == null) {
					return
				}
				// The first value from a source is always posted, even a null one when nulls are
				// allowed.
				if (!started) {
					started = true
					lastValue = value
					postValue(value)
				}
				else {
					// The net effect is to skip a value equal to the last one, where two nulls
					// count as equal. Any other value is stored and posted.
					if ((value != null || lastValue == null) &&
						(value == null || value == lastValue))
					{
						if (lastValue == null || lastValue == value) {
							return
						}
					}
					lastValue = value
					postValue(value)
				}
			}
		})
	}
}
