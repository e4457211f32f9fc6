/*
 * Address-bar widget that shows a search icon and toggles the address bar's editing mode when
 * tapped. init sets the icon and registers the widget itself as its click listener through super,
 * because the overridden setOnClickListener discards whatever listener it is given. applyIcon is
 * overridden with an empty body, so the base class's icon logic does not run for this widget.
 */
package com.torbelix.android.components.addressbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.R;

public class SearchWidget extends AddressBarWidget
        implements View.OnClickListener {

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////
    public SearchWidget(@NonNull final Context context) {
        super(context);
    }

    public SearchWidget(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchWidget(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /////////////////////////////////////////////////////////////////////////
    // Implementation
    /////////////////////////////////////////////////////////////////////////
    @Override
    public void init(@NonNull final Context context) {
        super.init(context);

        setImageResource(R.drawable.ic_search_lt_grey_24px);

        // Must go through super, since this class's own setOnClickListener ignores its argument.
        super.setOnClickListener(this);
    }

    @Override
    protected void applyIcon() {

    }

    @Override
    public void onClick(final View v) {
        addressBar.toggleEditing();
    }

    /**
     * Discarding every listener keeps the editing toggle from init as the only click handler.
     */
    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener listener) { }
}
