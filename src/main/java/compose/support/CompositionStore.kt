/*
 * Keeps Compose tooling composition data in a weak-keyed set, so entries drop out once nothing
 * else references them.
 */
package compose.support

import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.ui.tooling.CompositionDataRecord
import java.util.Collections
import java.util.WeakHashMap

class CompositionStore : CompositionDataRecord
{
    override val store: MutableSet<CompositionData> = Collections.newSetFromMap(WeakHashMap())
}
