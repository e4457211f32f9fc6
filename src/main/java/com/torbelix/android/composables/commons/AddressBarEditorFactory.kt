/*
 * Creates and configures an AddressBarEditor for a given zone id, view model and starting text,
 * for use as a view factory. The editor is a single-line, horizontally scrolling search field with
 * a transparent background, a hint and a clear icon.
 */
package com.torbelix.android.composables.commons

import android.content.Context
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import com.torbelix.android.R
import com.torbelix.android.components.addressbar.AddressBarEditor
import com.torbelix.android.fragments.main.HomeFragment
import unnamed.transparent

internal class AddressBarEditorFactory(private val zoneId: Long, private val homeViewModel: HomeFragment.HomeViewModel,
                                       private val text: String) : (Context) -> AddressBarEditor {
    override fun invoke(context: Context): AddressBarEditor {
        return AddressBarEditor(context).apply {
            this.zoneId = this@AddressBarEditorFactory.zoneId
            this.homeVM = this@AddressBarEditorFactory.homeViewModel
            // Horizontal scrolling together with maxLines = 1 keeps a long address on one line
            // that scrolls, rather than wrapping.
            setHorizontallyScrolling(true)
            setBackgroundColor(this.resources.getColor(R.color.transparent))
            setText(this@AddressBarEditorFactory.text)
            setHint(context.getString(R.string.hint_address))
            // The keyboard shows a search action key. NO_EXTRACT_UI stops the full-screen
            // extracted editor, so the field stays visible while typing.
            imeOptions = (EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT
            maxLines = 1
            // The drawable is only assigned here; its bounds are set later by
            // AddressBarEditorSetup.
            clearIcon = AppCompatResources.getDrawable(context, R.drawable.ic_close_addressbar)

        }
    }
}
