/*
 * Text view that shows entered PIN digits as a row of pip images. addPip counts one more and
 * appends one spanned character; clear resets both the count and the text. The count is kept in a
 * field so callers need not inspect the spanned text.
 */
package com.torbelix.android.components.widgets.pin;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torbelix.android.R;
import com.torbelix.android.util.ImageSpanner;

public class PipContainer extends AppCompatTextView {

    private int pipCount;
    private final ImageSpanner spanner;


    public PipContainer(Context context) { this(context, null); }

    public PipContainer(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public PipContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Keeps all pips on a single line instead of wrapping.
        setHorizontallyScrolling(true);
        pipCount = 0;
        spanner = new ImageSpanner(getContext());
    }

    private CharSequence getPip() {
        try {
            // Sizing the image to the line height keeps pips in line with the text; if span
            // creation throws, the plain character is returned instead.
            final ImageSpan span = spanner.createSpan(R.drawable.pin_pip, getLineHeight());
            final SpannableString spannable = new SpannableString("\u25C9");
            spannable.setSpan(span, 0, 1, 0);
            return spannable;
        } catch (Exception e) {
            return "\u25C9";
        }
    }

    public void addPip() {
        ++pipCount;
        append(getPip());
    }

    public void clear() {
        pipCount = 0;
        setText(null);
    }

    public int getPipCount() {
        return pipCount;
    }
}
