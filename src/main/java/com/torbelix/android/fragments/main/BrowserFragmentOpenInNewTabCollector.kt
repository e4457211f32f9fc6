/*
 * Reacts to a tab being opened in the background by replacing any earlier switch-tab snackbar with
 * a short one naming the label and offering an action for the new tab.
 */
package com.torbelix.android.fragments.main

import com.google.android.material.snackbar.Snackbar
import com.torbelix.android.R
import com.torbelix.android.repo.main.models.TabModel

import kotlinx.coroutines.flow.FlowCollector

class BrowserFragmentOpenInNewTabCollector(
	private val fragment: BrowserFragment,
	private val label: String
) :
	FlowCollector<Any?> {

	override suspend fun emit(value: Any?) {
		val newTab = value as TabModel
		fragment.dismissSwitchTabSnack()
		val view = fragment.snackParent
		// Without a parent view nothing is shown, though the earlier snackbar has still been
		// dismissed.
		if (view != null) {
			fragment.switchTabSnack = Snackbar.make(
				view, fragment.getString(R.string.browser_newtab_snack, label), Snackbar.LENGTH_SHORT
			).setAction(R.string.browser_newtab_switch, BrowserFragmentOpenInNewTab11(fragment, newTab))
			fragment.switchTabSnack!!.show()
		}
	}
}
