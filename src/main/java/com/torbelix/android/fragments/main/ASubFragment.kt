/*
 * Base for fragments nested in an AMainFragment. Attaching checks the parent type, and the PIN
 * check is left to the parent.
 */
package com.torbelix.android.fragments.main

import android.content.Context
import com.torbelix.android.exceptions.TodoException

abstract class ASubFragment : AMainFragment() {
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (parentFragment !is AMainFragment)
			TodoException.throwOne("ASubFragment ${javaClass.simpleName} should be attached to an AMainFragment, not $parentFragment")
	}
	
	override fun mustValidate() = false
}
