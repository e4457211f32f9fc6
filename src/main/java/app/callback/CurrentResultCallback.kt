/*
 * Adapts an Activity Result callback to Compose by forwarding each result to whatever lambda the
 * State currently holds.
 */
package app.callback

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State

class CurrentResultCallback<O>(
    val currentOnResult: State<(O) -> Unit>
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        currentOnResult.value.invoke(result)
    }

}
