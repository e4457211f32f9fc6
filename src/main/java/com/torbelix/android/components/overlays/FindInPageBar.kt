package com.torbelix.android.components.overlays

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.overlays.FindInPageKeyListener
import com.torbelix.android.R
import com.torbelix.android.utils.TentaUtils
import com.torbelix.xwalk.refactor.XWalkFindListener

/**
 * Find-in-page bar shown in its overlay container above the page. Query edits and next/previous
 * clicks go to the listener, and match counts come back through [xWalkFindListener].
 */
class FindInPageBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    interface FindInPageBarListener {
        fun onFindInPageQueryChanged(query: String?)

        fun onFindInPageNextMatchClicked(forward: Boolean)

        fun onFindInPageCloseClicked()
    }

    val inputView: EditText
    private val resultText: TextView
    private var findInPageBarListener: FindInPageBarListener? = null

    /** -1 means the count is unknown and shows as "?"; 0 or more is the engine's count. */
    private var numberOfMatches = 0

    /**
     * True while the query has not been sent since the last reset: Enter and next/previous then
     * send the query instead of stepping through matches.
     */
    var queryChangedPending = false
        private set

    val xWalkFindListener: XWalkFindListener = object : XWalkFindListener() {
        override fun onFindResultReceived(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
            // The count is kept so that resetFind(true) can show it again later.
            this@FindInPageBar.numberOfMatches = numberOfMatches
            updateFindResults(activeMatchOrdinal, numberOfMatches)
        }
    }

    /** True while the bar and its container are visible. */
    val isShowing: Boolean
        get() = isShown

    init {
        inflate(context, R.layout.findinpage_bar, this)
        inputView = findViewById(R.id.et_findinpage_query)
        resultText = findViewById(R.id.tv_findinpage_result)
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each edit sends the query at once, which also clears queryChangedPending.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = fireQueryChanged()

            override fun afterTextChanged(s: Editable?) {}
        })
        inputView.setOnKeyListener(FindInPageKeyListener(this))
        findViewById<ImageButton>(R.id.btn_findinpage_prev).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_findinpage_next).setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_findinpage_close).setOnClickListener(this)
    }

    fun setFindInPageBarListener(listener: FindInPageBarListener?) {
        findInPageBarListener = listener
    }

    fun initFind() {
        if (inputView.requestFocus()) {
            TentaUtils.showSoftKeyboard(inputView)
        }
        // The last count is kept, but the shown index is 0 until the query is sent.
        resetFind(true)
    }

    fun resetFind(keepMatchCount: Boolean) {
        queryChangedPending = true
        if (!keepMatchCount) {
            // An empty query shows 0 matches. Any other query shows "?" until the engine reports.
            numberOfMatches = if (inputView.text.isNullOrEmpty()) 0 else -1
        }
        updateFindResults(0, numberOfMatches)
    }

    fun fireQueryChanged() {
        findInPageBarListener?.onFindInPageQueryChanged(inputView.text.toString())
        queryChangedPending = false
    }

    private fun updateFindResults(activeMatchOrdinal: Int, numberOfMatches: Int) {
        resultText.text = if (numberOfMatches >= 0) {
            // The ordinal is 0-based and shown 1-based. While the query is pending, or with no
            // matches, the index is 0.
            val index = if (numberOfMatches > 0 && !queryChangedPending) activeMatchOrdinal + 1 else 0
            context.getString(R.string.findinpage_result, index.toString(), numberOfMatches.toString())
        } else {
            context.getString(R.string.findinpage_result, "?", "?")
        }
    }

    private fun onNextMatchClicked(forward: Boolean) {
        // The first press after a reset sends the query instead of moving to a match.
        if (queryChangedPending) {
            fireQueryChanged()
        } else {
            findInPageBarListener?.onFindInPageNextMatchClicked(forward)
        }
        TentaUtils.hideSoftKeyboard(inputView)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_findinpage_close -> {
                TentaUtils.hideSoftKeyboard(inputView)
                findInPageBarListener?.onFindInPageCloseClicked()
            }
            R.id.btn_findinpage_next -> onNextMatchClicked(true)
            R.id.btn_findinpage_prev -> onNextMatchClicked(false)
        }
    }
}
