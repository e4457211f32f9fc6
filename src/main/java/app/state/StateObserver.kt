/*
 * Copies every value delivered to this lifecycle Observer into the wrapped MutableState.
 */
package app.state

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer

class StateObserver<T>(val state: MutableState<T>) : Observer<T> {
    override fun onChanged(value: T) {
        state.value = value
    }

}
