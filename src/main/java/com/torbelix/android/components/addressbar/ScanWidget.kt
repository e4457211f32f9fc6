/*
 * Address bar widget whose icon is the QR code drawable in the current theme's widget style, with
 * a spoken description set at init.
 */
package com.torbelix.android.components.addressbar

import android.content.Context
import android.util.AttributeSet
import com.torbelix.android.R

/**
 * Address bar widget opening the QR scanner while the address is edited.
 */
class ScanWidget : AddressBarWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(context: Context) {
        // super.init runs first, making the widget clickable and focusable and drawing its icon.
        super.init(context)
        contentDescription = context.getString(R.string.acc_addressbar_scanner)
    }

    override fun applyIcon() {
        setThemedDrawable(R.drawable.ic_qr_code)
    }
}
