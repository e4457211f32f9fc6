/*
 * Merges two LiveData sources into one Pair and re-emits whenever either changes; a side that has
 * no value yet stays null, as the F? and S? types allow.
 */
package com.torbelix.android.fragments.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class LocationSelectorMediatorLiveData<F, S> constructor(
  fastestId: LiveData<F>,
  locationsList: LiveData<S>
) : MediatorLiveData<Pair<F?, S?>>() {

    init {
        // Emits the latest pair whenever either source changes.
        addSource(fastestId) { o: F -> this.setValue(o to locationsList.value) }

        addSource(locationsList) { o: S -> this.setValue(fastestId.value to o) }
    }
}
