/*
 * Observer that passes each emitted value unchanged to the supplied function.
 */
package ui.settings

import androidx.lifecycle.Observer

class UpsellObserver(val function: (Any?) -> Unit)
  : Observer<Any?>
{
  override fun onChanged(t: Any?)
  {
    function(t)
  }
}
