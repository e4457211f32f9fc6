package com.torbelix.android.components.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torbelix.android.R
import com.torbelix.android.utils.TentaUtils
import org.apache.commons.lang3.StringUtils

/**
 * Shows a read-only label that swaps in place with a text field while editing. The stored value is
 * the label text, never the field contents.
 */
@StabilityInferred(parameters = 0)
class TextLabelCombo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    // inputs
    private val inputHolder: TextInputLayout
    private val input: TextInputEditText
    private val label: AppCompatTextView

    private var labelText: String? = null
    private var labelListener: LabelChangedListener? = null

    /**
     * Initialize view with arguments
     */
    init {
        inflate(context, R.layout.combo_text_label, this)
        inputHolder = findViewById(R.id.input_holder)
        input = findViewById(R.id.input)
        label = findViewById(R.id.label)
        // Attributes are read by position in the TextLabelCombo styleable array, so reordering the
        // declared attributes changes which value each line below picks up.
        val attr = getContext().obtainStyledAttributes(
            attrs, com.torbelix.android.ui.R.styleable.TextLabelCombo, defStyleAttr, defStyleRes
        )
        val text = attr.getString(4)
        val enabled = attr.getBoolean(0, true)
        val textAppearance = attr.getResourceId(1, R.style.TentaText_Body1)
        val gravity = attr.getInt(3, Gravity.START or Gravity.CENTER_VERTICAL)
        // Every value is copied into a local before recycling, since the typed array must not be
        // read afterwards.
        attr.recycle()
        // No listener is set yet during init, so the initial text never fires onLabelChanged.
        setText(text)
        isEnabled = enabled
        setGravity(gravity)
        setTextAppearance(context, textAppearance)
        // sync up horizontal padding with the label
        input.setPaddingRelative(label.paddingStart, input.paddingTop, label.paddingEnd, input.paddingBottom)
        // An editor action such as Done commits the typed text. Returning true consumes the
        // action.
        input.setOnEditorActionListener { _, _, _ ->
            finishEditing(input.text, true)
            true
        }
    }

    /**
     * Get Text
     * @return current text value
     */
    fun getText(): String? {
        return labelText
    }

    /**
     * Stop editing and update text
     * @param newTxt new text to show
     * @param changed *true* to apply the new text, *false* to keep the current one
     */
    fun finishEditing(newTxt: CharSequence?, changed: Boolean) {
        // Null stays null. Any other input is trimmed before the views switch back.
        val txt: String? = if (newTxt == null) null else StringUtils.trim(newTxt.toString())
        // The transition must start before the visibility changes below so that they animate.
        TransitionManager.beginDelayedTransition(this, TRANSITION)
        label.visibility = View.VISIBLE
        inputHolder.visibility = View.INVISIBLE
        // Removed before clearFocus, otherwise losing focus would fire the handler set in
        // startEditing and re-enter finishEditing.
        input.onFocusChangeListener = null
        input.clearFocus()
        TentaUtils.hideSoftKeyboard(input)
        // With changed false the typed text is discarded and the previous label stays.
        if (changed) {
            setText(txt)
        }
    }

    /**
     * Set current view's enabled state
     * @param enabled
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        input.isEnabled = enabled
    }

    /**
     * Set the gravity value
     * @param gravity the gravity to apply
     */
    fun setGravity(gravity: Int) {
        input.gravity = gravity
        label.gravity = gravity
        val message = { "gravity is $gravity" }
    }

    /**
     * Set the listener notified when the label changes
     * @param labelListener listener instance
     */
    fun setLabelListener(labelListener: LabelChangedListener?) {
        this.labelListener = labelListener
    }

    /**
     * Set an input length filter to limit the number of characters allowed
     * @param maxCharCount maximum number of characters allowed
     */
    fun setMaxCharCount(maxCharCount: Int) {
        // Replaces any filters already on the field.
        input.filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(maxCharCount)
        )
    }

    /**
     * Set current label-text
     * @param text string to show
     */
    fun setText(text: String?) {
        // Setting a value equal to the current one after trimming does nothing and does not
        // notify. For example, "a " while the label is "a". Null and "" count as different.
        val newTxt = if (text == null) null else text.trim { it <= ' ' }
        if (!StringUtils.equals(labelText, newTxt)) {
            labelText = newTxt
            label.text = newTxt

            // notify listener
            labelListener?.onLabelChanged(labelText, if (labelText == null) "" else labelText!!.trim { it <= ' ' })
        }
    }

    /**
     * Set label style
     * @param context the context used to resolve resources
     * @param textAppearance id of the style to apply
     */
    fun setTextAppearance(context: Context, @StyleRes textAppearance: Int) {
        inputHolder.setPlaceholderTextAppearance(textAppearance)
        input.setTextAppearance(context, textAppearance)
        label.setTextAppearance(context, textAppearance)
    }

    /**
     * Set the text label color
     * @param color the color to set
     */
    fun setTextColor(@ColorInt color: Int) {
        label.setTextColor(color)
    }

    /**
     * Start editing
     */
    fun startEditing() {
        val message = { "editing $labelText" }
        TransitionManager.beginDelayedTransition(this, TRANSITION)
        // A blank label opens an empty field.
        input.setText(if (StringUtils.isBlank(labelText)) "" else labelText)
        label.visibility = View.INVISIBLE
        inputHolder.visibility = View.VISIBLE
        input.requestFocus()
        TentaUtils.showSoftKeyboard(input)
        // Losing focus commits the edit. finishEditing removes this handler again.
        input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                finishEditing(input.text, true)
            }
        }
    }

    /**
     * Label changed callback
     */
    fun interface LabelChangedListener {
        /**
         * Callback
         * @param label the new label
         * @param text the trimmed label, or empty if there is none
         */
        fun onLabelChanged(label: String?, text: String)
    }

    companion object {
        /**
         * One transition set shared by every instance: fade and bounds change run together over
         * 300 ms.
         */
        private val TRANSITION = TransitionSet()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .addTransition(Fade())
            .addTransition(ChangeBounds())
            .setDuration(300)
    }
}
