/*
 * Holds the security state as a Byte that decides which lock or warning icon is shown, and redraws
 * only when the value actually changes. The icon choice also depends on theme: the DEFAULT app bar
 * theme uses a dedicated style per state, while other themes use the themed drawable. Clicks are
 * always captured by the view itself and forwarded to the externally set listener only while a
 * state is known. The state survives configuration changes through SavedState.
 */
package com.torbelix.android.components.addressbar

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.components.AppBarTheme
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmField

/**
 * AddressBarWidget implementation to monitor and represent the current page's security state.
 * Contains visual feedback for the 3 different security states: unknown, secure and insecure.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
class SecurityIndicator: AddressBarWidget, View.OnClickListener {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    // Receives clicks forwarded while the state is not UNKNOWN.
    private var clickListener: View.OnClickListener? = null

    /**
     * Source-only marker for Byte values limited to the three constants below; it is not checked
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            const val UNKNOWN: Byte = 0
            const val SECURE: Byte = 1
            const val INSECURE: Byte = -1
        }
    }

    @State
    var state: Byte = State.UNKNOWN
        set(value) {
            // Equal values return early, so repeated updates with the same state skip applyIcon.
            if (field == value) { return }
            field = value
            applyIcon()
        }

    override fun applyIcon() {
        when (state) {
            // UNKNOWN clears the image, leaving nothing visible.
            State.UNKNOWN -> setImageDrawable(null)
            State.SECURE -> {
                if (theme == AppBarTheme.DEFAULT) {
                    setStyledDrawable(R.style.AddressBarWidget_Default_SecurityOk, R.drawable.ic_addressbar_ssl_lock)
                } else {
                    setThemedDrawable(R.drawable.ic_addressbar_ssl_lock)
                }
            }
            State.INSECURE -> {
                if (theme == AppBarTheme.DEFAULT) {
                    setStyledDrawable(R.style.AddressBarWidget_Default_SecurityWarning, R.drawable.ic_addressbar_alert_square)
                } else {
                    setThemedDrawable(R.drawable.ic_addressbar_alert_square)
                }
            }
        }
    }

    override fun init(context: Context) {
        super.init(context)
        contentDescription = context.getString(R.string.acc_addressbar_security)
        // The field already starts as UNKNOWN, so this assignment takes the early return in the
        // setter and does not call applyIcon itself.
        state = State.UNKNOWN
        // Registers this view through super, since the override below only stores the listener for
        // forwarding.
        super.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (state != State.UNKNOWN) {
            clickListener?.onClick(view)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        // The saved state is reapplied only while isActive is true; otherwise the current state is
        // kept.
        if (isActive) {
            this.state = ss.state
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), state)
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        clickListener = onClickListener
    }

    class SavedState: BaseSavedState {
        @State
        val state: Byte

        constructor(superState: Parcelable?, state: Byte): super(superState) {
            this.state = state
        }

        /**
         * Reads the byte after the superclass data, matching the order writeToParcel uses; the two
         * must stay in step.
         */
        private constructor(parcel: Parcel): super(parcel) {
            state = parcel.readByte()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte(state)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object: Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
