/*
 * Wraps a lambda as a Compose modifier-local consumer that also carries inspector info for layout
 * tooling.
 */
package app.compose.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

@Stable
class ModifierLocalConsumerInfo(val consumer: ModifierLocalReadScope.() -> Unit, debugInspectorInfo: InspectorInfo.() -> Unit)
  : InspectorValueInfo(debugInspectorInfo), ModifierLocalConsumer
{
  // Equality looks only at the consumer lambda and ignores the inspector info; a null or
  // differently typed argument gives null on the left, which never equals the non-null consumer,
  // so the result is false.
  override fun equals(other: Any?): Boolean {
    val otherModifier = other as? ModifierLocalConsumerInfo
    return otherModifier?.consumer == consumer
  }

  // Hashes only the consumer, so the hash stays consistent with equals.
  override fun hashCode(): Int {
    return consumer.hashCode()
  }

  // Runs the consumer with the scope as its receiver each time Compose reports that modifier
  // locals changed.
  override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
    scope.consumer()
  }
}
