/*
 * Publishes true only while every added Boolean source last emitted true, and false otherwise.
 * Each source owns one slot in a list of states. An update from a source writes its slot, then the
 * whole list is re-checked, and the result is set only when it differs from the last one. A null
 * from a source counts as false.
 */
package com.torbelix.android.utils.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import java.util.Collections

class ConditionMergerLiveData : SingleFireLiveData<Boolean>
{
	// ********************************************
	// ************ MEMBERS ***********************
	// ********************************************
	private var currentState = DEFAULT_VALUE2
	/**
	 * Holds one entry per source, in the order the sources were added; a source's index never
	 * changes.
	 */
	private val states: ArrayList<Boolean>

	// ********************************************
	// ************* INIT AREA ********************
	// ********************************************
	constructor(size: Int) : super()
	{
		states = ArrayList(size)
		Collections.fill(states, DEFAULT_VALUE2)
	}

	constructor(liveData: List<LiveData<Boolean?>>) : this(liveData.size)
	{
		var size = liveData.size
		for (i in 0 until size) {
			addSource(liveData[i])
		}
	}


	// ********************************************
	// ********** PRIVATE METHODS *****************
	// ********************************************
	@MainThread
	private fun update(index: Int, value: Boolean)
	{
		states[index] = value
		var pdates = true
		for (state in states) {
			if (!state) {
				pdates = false
			}
		}
		// Only changes are published, so repeated all-true updates fire once. The state starts
		// false, so nothing is emitted until every source is true.
		if (currentState != pdates) {
			currentState = pdates
			this.value = pdates
		}
	}

	// ********************************************
	// ********** PUBLIC API **********************
	// ********************************************
	/** Add a new source to wrap.  The further updates from this source will be published. */
	fun addSource(source: LiveData<Boolean?>)
	{
		states.add(DEFAULT_VALUE2)
		val c = states.size
		// The index is the list size after adding, minus one, so the third source added always
		// writes index 2.
		super.addSource(source) { value ->  update(c - 1, value ?: DEFAULT_VALUE2)}
	}

	// ********************************************
	// ***************** TYPES ********************
	// ********************************************
	companion object
	{
		const val DEFAULT_VALUE2 = false
	}
}
