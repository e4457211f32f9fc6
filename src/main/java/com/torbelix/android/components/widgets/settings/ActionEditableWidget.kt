package com.torbelix.android.components.widgets.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.torbelix.android.ui.R

/**
 * An action widget with an extra edit button that notifies an [OnEditClickedListener] when clicked.
 *
 */
class ActionEditableWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.settings_widget_style
) :
    SettingsWidget<ActionWidget.TextData>(context, attrs, defStyleAttr) {
    /**
     * Null means edit clicks are ignored.
     */
    private var editListener: OnEditClickedListener? = null

    /**
     * The layout from getLayout must contain btn_edit. If findViewById returns null, this throws
     * while the widget is being built.
     */
    init {
        // forward clicks on the edit button to the listener
        findViewById<View>(R.id.btn_edit).setOnClickListener { editListener?.onEditClicked() }
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.settings_widget_action_editable
    }

    @IdRes
    override fun getTitleId(): Int {
        return R.id.menu_action_title
    }

    /**
     * Sets the listener notified when the edit button is clicked.
     *
     */
    fun setListener(listener: OnEditClickedListener?) {
        // Replaces any earlier listener. Passing null stops notifications.
        editListener = listener
    }

    /* Callback for clicks on the edit button. */
    interface OnEditClickedListener {
        fun onEditClicked()
    }
}
