/*
 * Adapts editor action events to the fragment's onEditorAction, passing the view, the action id
 * and the possibly null KeyEvent through unchanged.
 */
package com.torbelix.android.fragments.main

import android.view.KeyEvent
import android.widget.TextView

class EditorActionListener(private val fragment: HomeFragment) :
    (TextView, Int, KeyEvent?) -> Unit {
    override fun invoke(v: TextView, actionId: Int, event: KeyEvent?) {
        fragment.onEditorAction(v, actionId, event)
    }
}
