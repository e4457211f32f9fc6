/*
 * Observer that forwards each value to the supplied function.
 */
package ui.settings

import androidx.lifecycle.Observer

class SwitchableObserver(val kind: Int, val function: (Any?) -> Unit)
  : Observer<Any?>
{
  override fun onChanged(t: Any?)
  {
    // Both branches make the same call, so every kind behaves identically.
    when (kind) {
      0 -> function(t)
      else -> function(t)
    }
  }
}
