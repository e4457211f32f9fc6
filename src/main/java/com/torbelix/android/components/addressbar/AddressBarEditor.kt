package com.torbelix.android.components.addressbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi

import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.components.AppBarTheme
import com.torbelix.android.fragments.main.BrowserFragmentBase0
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.repo.main.models.ZoneSecurityPreset
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.utils.TentaUtils

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

import org.apache.commons.lang3.StringUtils

/**
 * [AddressBarEditor] is an [EditText] custom class that highlights parts of a URL.
 * Additionally to a change listener, it also has a "focusChange" listener and notifies its
 * [Listener]s when editing starts or ends.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
class AddressBarEditor @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) :
        AppCompatEditText(context, attrs, defStyleAttr), TextWatcher, View.OnFocusChangeListener,
        View.OnTouchListener, TextView.OnEditorActionListener {

    interface Listener {
        fun onEditingChanged(editing: Boolean)
    }

    class SavedState : View.BaseSavedState {
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState =
                    SavedState(parcel)
                override fun newArray(size: Int):
                        Array<SavedState?> = arrayOfNulls(size)
            }
        }

        /**
         * Returns the address bar's raw text value (without any applied formatting created by the
         * [AddressBarEditor])
         * @return The current raw text value of the address bar
         */
        val rawText: String?

        /**
         * [SavedState] constructor. Creates a new state object with the specified
         * [raw text][String] value
         * @param rawText The raw text value of the address bar editor
         */
        constructor(superState: Parcelable?, rawText: String?) : super(superState) {
            this.rawText = rawText
        }

        private constructor(parcel: Parcel) : super(parcel) {
            rawText = parcel.readString()
        }

        /**
         * Fields must be written in the same order the parcel constructor reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(rawText)
        }
    }

    /**
     * Return the zone id associated with the addressBar
     * @return The zone id
     */
    /**
     * Associates a zone id to the addressBar. Additionally, we update in case the new zone is
     * private/secure the IME capabilities
     * @param zoneId The zone id to be associated to the addressbar
     */
    var zoneId: Long = 0
        set(value) {
            // Writing the IME flag and re-setting the text only happens when the zone actually
            // changes; the text goes in without passing through the watcher.
            if (field != value) {
                val preset = retrieveZoneRepository().getZoneModel(value)?.preset
                imeOptions = if (preset == ZoneSecurityPreset.SECURE_PRIVATE) {
                    imeOptions or EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING
                } else {
                    imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING.inv()
                }
                setTextDirectly(address)
            }
            field = value
        }

    // CLEAR
    var clearIcon: Drawable? = null

    @ColorInt
    private var highlightColor = 0

    // Events
    private var focusChangeListener: View.OnFocusChangeListener? = null
    private var touchListener: View.OnTouchListener? = null
    private var editorActionListener: TextView.OnEditorActionListener? = null

    // VIEWMODEL
    var homeVM: HomeFragment.HomeViewModel? = null
    var browserViewModel: BrowserFragmentBase0.BrowserViewModel? = null

    // EDITING STATE
    private var editing = false

    val isEditing: Boolean
        get() = editing

    // LISTENERS
    private val listeners: MutableList<Listener> = ArrayList()

    /** The completion list under the bar of the older screens (AutoCompleteView), fed while editing. */
    interface AutoCompletion {
        /** Hands the chosen completions to [editor]. */
        fun attach(editor: AddressBarEditor)
        fun filter(zoneId: Long, query: String)
        fun hide()
    }

    private var autoCompleteView: AutoCompletion? = null

    fun setAutoCompleteView(view: AutoCompletion?) {
        autoCompleteView = view
        view?.attach(this)
    }

    fun hideAutocomplete() {
        autoCompleteView?.hide()
    }

    /** Starts editing as a tap on the editor does: focus, the editing state and the keypad. */
    fun startEditing() {
        requestFocus()
        toggleEditing(true)
        TentaUtils.showSoftKeyboard(this)
    }

    fun addListener(listener: Listener) {
        // Duplicate registrations are ignored, so each listener is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Detaches this watcher while setting text so afterTextChanged neither strips spans nor pushes
     * the value to browserViewModel.
     */
    private fun setTextDirectly(text: CharSequence?) {
        removeTextChangedListener(this)
        setText(text)
        addTextChangedListener(this)
    }

    /**
     * Compares against the text with null treated as empty, so a null address still resets a
     * non-empty editor.
     */
    fun highlightAddress() {
        if ((address ?: "") != text.toString()) {
            // Reset the editor to the plain address when its text differs from it
            setTextDirectly(address)
        }

        val afs: Spannable? = this.text
        var spanCount = 0
        var prefixEnd = 0
        var domainEnd: Int
        val scheme: String?
        val value = afs.toString()
        val url = TentaUtils.parseUrl(value)
        if (url != null) {
            scheme = if (url.protocol != null) url.protocol + "://" else null
            if (scheme != null) {
                if (value.startsWith(scheme)) {
                    // visually hide the "http(s)://" prefix
                    spanCount = prefixEnd + scheme.length
                    afs!!.setSpan(RelativeSizeSpan(0.01f), prefixEnd, spanCount, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
            val domain = url.host
            // Searching from after the scheme keeps a host from matching inside it. In the
            // example, "example.com" is found at 8 and spans 8 to 19.
            prefixEnd = value.indexOf(domain, spanCount)
            domainEnd = spanCount
            if (prefixEnd >= 0) {
                domainEnd = prefixEnd + domain.length
                afs!!.setSpan(ForegroundColorSpan(highlightColor), prefixEnd, domainEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                afs.setSpan(StyleSpan(Typeface.BOLD), prefixEnd, domainEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            if ("/" == url.file) {
                domainEnd = value.indexOf('/', domainEnd)
                if (domainEnd >= 0) {
                    // Visually hide the path up to the fragment, or to the end if there is none
                    val end = if (StringUtils.isEmpty(url.ref)) value.length else value.indexOf('#', domainEnd)
                    if (end >= 0) {
                        afs!!.setSpan(RelativeSizeSpan(0.01f), domainEnd, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
        }
        // Puts the caret at index 0 so the start of the URL stays in view.
        setSelection(0)
    }

    private var rawAddress: String = ""

    /**
     * The current address bar's URL
     */
    var address: String?
        get() = rawAddress
        set(value) {
            // A null value is stored as an empty string, so the getter never returns null.
            rawAddress = value ?: ""
            if (!editing) highlightAddress()
        }

    /**
     * Runs for user edits and plain setText calls, so typed text never keeps URL highlighting.
     */
    override fun afterTextChanged(text: Editable) {
        // Clear all rich text formatting related elements
        val ctechars = text.getSpans(0, text.length, CharacterStyle::class.java)
        for (ctechar in ctechars) text.removeSpan(ctechar)
        browserViewModel?.setAddressBarValue(text.toString())
        if (editing) autoCompleteView?.filter(zoneId, text.toString())
    }

    fun onAutoCompletionCancelled() {
        toggleEditing(false)
    }

    fun onAutoCompletionSelected(item: String, shouldSubmit: Boolean) {
        setTextDirectly(item)
        if (shouldSubmit) {
            // Cleared before submitting so the view model does not keep the pending typed value.
            browserViewModel?.clearAddressBarValue()
            // TextView routes this through the listener installed in init, which ends in
            // onEditorAction above.
            onEditorAction(EditorInfo.IME_NULL)
        } else {
            setSelection(item.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * rawAddress is written directly, skipping the address setter. The single highlight comes from
     * toggleEditing(false) after the external listener has seen the action.
     */
    override fun onEditorAction(v: TextView, actionId: Int, key: KeyEvent?): Boolean {
        // Update the address with the text that was written, then forward the action.
        rawAddress = text.toString()
        editorActionListener?.onEditorAction(v, actionId, key)
        toggleEditing(false)
        return true
    }

    override fun onFocusChange(view: View, focused: Boolean) {
        toggleEditing(focused)
        focusChangeListener?.onFocusChange(view, focused)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pressed on the address bar
            toggleEditing(false)
            homeVM?.apply {
                setFocusAddressBar(false)
                clearAddressBarValue()
            }
            browserViewModel?.clearAddressBarValue()
            // Consuming back here handles it before the IME. toggleEditing hides the keyboard
            // itself.
            return true
        }

        // Propagate Key presses normally
        return super.onKeyPreIme(keyCode, event)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)

        // Update the current address to the one restored
        rawAddress = state.rawText!!
        browserViewModel?.clearAddressBarValue()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState, address)
    }

    /**
     * The clear icon follows the text only while editing; outside editing it stays hidden.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (editing) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // For example, with width 1000, paddingEnd 16 and a 48 px icon, touches with x above 936
        // hit the icon.
        val touch_x = event.x.toInt()
        // Only the horizontal position is checked: the clear icon's touchable area spans
        // the whole height of the view.
        if (clearIcon != null
                && clearIcon!!.isVisible
                && (if (layoutDirection == View.LAYOUT_DIRECTION_RTL) touch_x < paddingEnd + clearIcon!!.intrinsicWidth
                    else touch_x > width - paddingEnd - clearIcon!!.intrinsicWidth)) {
            if (event.action == MotionEvent.ACTION_UP) {
                // Do an additional cleanup of the editor's contents (text, error)
                error = null
                // Goes through the watcher, so browserViewModel also receives the empty value.
                setText("")
                homeVM?.apply{
                    clearSuggestionAddressBarValue()
                    clearAddressBarValue()
                }
            }
            // Every event in the icon area is consumed, so DOWN and MOVE don't move the caret.
            // Clearing happens only on UP.
            return true
        }
        if (touchListener != null) {
            if (touchListener!!.onTouch(view, event)) {
                return true
            }
        }
        return false
    }

    fun setClearIconVisible(visible: Boolean) {
        if (clearIcon == null) return
        // onTouch checks isVisible, so this flag decides whether the icon area reacts to touches.
        clearIcon!!.setVisible(visible, false)
        val compoundDrawables = compoundDrawablesRelative
        // Relative slots are start, top, end and bottom. Only the end slot is swapped; the others
        // are kept.
        setCompoundDrawablesRelative(
                compoundDrawables[0],
                compoundDrawables[1],
                if (visible) this.clearIcon else null,
                compoundDrawables[3]
        )
    }

    /**
     * [EditText] reference methods that are being "rerouted"
     */
    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener?) {
        // init registers this class through super, so overriding keeps that registration in place
        // and stores the caller's listener to be forwarded.
        editorActionListener = l
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: View.OnFocusChangeListener?) {
        focusChangeListener = onFocusChangeListener
    }

    override fun setOnTouchListener(l: View.OnTouchListener?) {
        touchListener = l
    }
    /**
     *  [AddressBarEditor] own skinning option
     */
    fun setThemeColor(@ColorInt color: Int, theme: AppBarTheme) {
        var styleRes = R.style.AddressBarEditor_Default
        when(theme) {
            AppBarTheme.LIGHT ->  styleRes = R.style.AddressBarEditor_Light
            AppBarTheme.DARK  ->  styleRes = R.style.AddressBarEditor_Dark
            else -> {} // Fallback to default
        }

        val context: Context = ContextThemeWrapper(context, styleRes)
        val style = context.obtainStyledAttributes(styleRes, com.torbelix.android.ui.R.styleable.AddressBarEditor)

        // text colors
        setTextColor(style.getColor(2, 0))
        setHintTextColor(style.getColor(2, 0))

        // domain / host highlighting
        highlightColor = style.getColor(1, 0)

        // clear icon
        clearIcon = AppCompatResources.getDrawable(context, style.getResourceId(0, 0))
        clearIcon?.let {
            // Explicit bounds are needed because setCompoundDrawablesRelative uses the drawable's
            // current bounds.
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        setClearIconVisible(editing && length() > 0)

        style.recycle()
        // Existing domain colour spans are recoloured in place, so the new colour shows without
        // re-parsing the URL.
        if (!editing) {
            val addressText = text!!
            val spans = addressText.getSpans(0, addressText.length, ForegroundColorSpan::class.java)
            for (span in spans) {
                val start = addressText.getSpanStart(span)
                val end = addressText.getSpanEnd(span)
                addressText.removeSpan(span)
                addressText.setSpan(ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    /**
     * Returns early on an unchanged state, so listeners hear only real transitions. This also
     * stops the re-entry from clearFocus, which calls onFocusChange(false) again.
     */
    fun toggleEditing(editing: Boolean) {
        if (this.editing == editing) return
        this.editing = editing
        setClearIconVisible(editing && length() > 0)
        if (editing) {
            // Removes only the span types highlightAddress adds, so the user edits plain text.
            val text = text!!
            val spans = text.getSpans(0, text.length, CharacterStyle::class.java)
            for (span in spans) {
                if (span is ForegroundColorSpan || span is StyleSpan || span is RelativeSizeSpan) {
                    text.removeSpan(span)
                }
            }
            // Collapsing a selected range is posted, so it runs after the current event has been
            // handled.
            if (selectionEnd > selectionStart) post { setSelection(0) }
        } else {
            // editing is already false here, so highlighting applies and later address updates
            // re-highlight.
            highlightAddress()
            TentaUtils.hideSoftKeyboard(this)
            clearFocus()
        }

        // Invoke a callback function
        listeners.forEach {
            it.onEditingChanged(editing)
        }
    }

    companion object {
        private val DEFAULT_ATTRIBUTES = intArrayOf(
                android.R.attr.focusable, android.R.attr.focusableInTouchMode, android.R.attr.gravity
        )
    }

    init {
        val attr = context.obtainStyledAttributes(attrs, DEFAULT_ATTRIBUTES)
        // Each default applies only when the layout did not set that attribute; the indices follow
        // DEFAULT_ATTRIBUTES order.
        if (!attr.hasValue(0)) {
            isFocusable = true
        }
        if (!attr.hasValue(1)) {
            isFocusableInTouchMode = true
        }
        if (!attr.hasValue(2)) {
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }
        attr.recycle()
        setClearIconVisible(false)
        setSelectAllOnFocus(true)
        // super is used because the overridden setters would only store this object as the
        // external listener.
        super.setOnFocusChangeListener(this)
        super.setOnTouchListener(this)
        addTextChangedListener(this)
        super.setOnEditorActionListener(this)
    }

}
