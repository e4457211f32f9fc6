/*
 * Presents the prefix items followed by a wrapped positional source's items as one positional
 * source for paging. loadInitial loads the prefix, asks the wrapped source for the shifted range
 * and joins both into the requested window. It also records how many prefix items it placed, and
 * loadRange reuses that count, so loadInitial must run first. Invalidation calls go to the wrapped
 * source, so both share one validity state.
 */
package com.torbelix.android.utils.paging

import androidx.core.util.Supplier
import androidx.paging.DataSource
import androidx.paging.PositionalDataSource

class PrefixedPositionalDataSource<T : Any>(
	val prefixLoader: Supplier<List<T>>, val prefixShortLen: Int,
	private val wrapped: PositionalDataSource<T>
): PositionalDataSource<T>()
{
	private val prefix = ArrayList<T>()

	/**
	 * The number of prefix items shown before the wrapped items, as set by loadInitial.
	 */
	private var wrapOffset = 0

	override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
		wrapped.addInvalidatedCallback(onInvalidatedCallback)
	}

	override fun invalidate() {
		wrapped.invalidate()
	}

	override val isInvalid: Boolean
		get() = wrapped.isInvalid

	override fun loadInitial(origParams: LoadInitialParams, origCallback: LoadInitialCallback<T>)
	{
		prefix.addAll(prefixLoader.get())
		// A negative prefixShortLen means the whole prefix is used; otherwise it is capped at the
		// prefix size, so 3 with 5 loaded items gives 3.
		val effPrefixShortLen = if (prefixShortLen >= 0) minOf(prefixShortLen, prefix.size) else prefix.size
		// Rounds the start down to a page boundary: start 25 with page size 10 gives 20.
		val alignedStart = origParams.requestedStartPosition.div(origParams.pageSize).times(
			origParams.pageSize)
		// Counts the requested items that fall inside the prefix and is never negative. With
		// prefix length 3, aligned start 0 and a load of 20 it gives 3, so the wrapped source is
		// asked for 17 items from its position 0.
		val effLoadTake = maxOf(minOf(effPrefixShortLen - alignedStart, origParams.requestedLoadSize), 0)

		val wrapParams = LoadInitialParams(
			maxOf(alignedStart - effPrefixShortLen, 0),
			origParams.requestedLoadSize - effLoadTake,
			1, origParams.placeholdersEnabled)

		wrapped.loadInitial(wrapParams, object: LoadInitialCallback<T>()
		{
			override fun onResult(wrappedData: List<T>, wrappedPos: Int) {
				throw RuntimeException("Not implemented")
			}

			override fun onResult(wrappedData: List<T>, wrappedPos: Int, wrappedTotalCount: Int)
			{
				// When the wrapped source is empty, the whole prefix is shown instead of the
				// shortened length.
				val effWrapOffset = if (wrappedTotalCount == 0) prefix.size else effPrefixShortLen
				wrapOffset = effWrapOffset
				val origWrapPos = wrappedPos + effWrapOffset
				val totalCount = wrappedTotalCount + effWrapOffset
				val origPos = computeInitialLoadPosition(origParams, totalCount)
				val origSize = computeInitialLoadSize(origParams, origPos, totalCount)
				val origResult = ArrayList<T>()

				// With offset 3, wrappedPos 0, origPos 0 and size 20, take is 3, so prefix items 0
				// to 2 come before the first 17 wrapped items.
				if (origPos < origWrapPos) {
					val take = origWrapPos - origPos
					origResult.addAll(prefix.subList(effWrapOffset - take, effWrapOffset))
					origResult.addAll(wrappedData.subList(0, origSize - take))
				} else {
					val drop = origPos - origWrapPos
					origResult.addAll(wrappedData.subList(drop, drop + origSize))
				}

				origCallback.onResult(origResult, origPos, totalCount)
			}
		})
	}

	override fun loadRange(origParams: LoadRangeParams, origCallback: LoadRangeCallback<T>)
	{
		// loadRange offsets by the same prefix length that loadInitial used.
		val effPrefixShortLen = wrapOffset
		val result = ArrayList<T>()
		var effLoadTake = 0

		// With wrapOffset 3, start 1 and size 10, prefix items 1 and 2 are taken, then 8 items
		// from wrapped position 0.
		if (origParams.startPosition < effPrefixShortLen) {
			effLoadTake = minOf(effPrefixShortLen - origParams.startPosition, origParams.loadSize)
			result.addAll(prefix.subList(origParams.startPosition, origParams.startPosition + effLoadTake))
		}

		if (origParams.loadSize - effLoadTake > 0) {
			val wrapParams = LoadRangeParams(
				maxOf(origParams.startPosition - effPrefixShortLen, 0),
				origParams.loadSize - effLoadTake)
			wrapped.loadRange(wrapParams, object: LoadRangeCallback<T>() {
				override fun onResult(wrappedData: List<T>) {
					result.addAll(wrappedData)
					origCallback.onResult(result)
				}
			})
		} else {
			origCallback.onResult(result)
		}
	}

	override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
		wrapped.removeInvalidatedCallback(onInvalidatedCallback)
	}


	// ******************************
	// ********** TYPES *************
	// ******************************
	class Factory<T : Any>(
		val prefixLoader: Supplier<List<T>>,
		val prefixShortLen: Int,
		private val wrapped: DataSource.Factory<Int, T>) : DataSource.Factory<Int, T>()
	{
		override fun create(): DataSource<Int, T>
		{
			// The first instance is used only for the type check; a new one is created and
			// wrapped.
			val wrappedFirst = wrapped.create()
			return if (wrappedFirst is PositionalDataSource<*>) {
				val wrappedSecond = wrapped.create()
				PrefixedPositionalDataSource(prefixLoader, prefixShortLen, wrappedSecond as PositionalDataSource<T>)
			}
			else {
				throw IllegalArgumentException("Must wrap a factory producing PositionalDataSource objects, instead it produces %s objects".
					format(wrappedFirst.javaClass.name))
			}
		}
	}
}
