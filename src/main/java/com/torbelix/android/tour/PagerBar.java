/*
 * Finds the sibling pager on first use, keeps it and registers itself as that pager's page change
 * listener, so each page selection refreshes the position text and the button state. A tap on
 * continue asks the pager's adapter for the current page and hands it to the listener. Until the
 * bar's parent holds an OnrampTourPager, update blanks the position and disables the button, and
 * clicks do nothing; the search is tried again on every call.
 */
package com.torbelix.android.tour;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelix.android.R;

/**
 * Bottom bar of the onramp tour: the position among the tour's pages and a continue button that
 * hands the pager's current page to the {@link OnContinueListener}. It works on the
 * {@link OnrampTourPager} that stands beside it in its parent.
 */
public class PagerBar extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /** Told when the user continues from a page. */
    public interface OnContinueListener {
        void onContinueClicked(@NonNull OnrampTourPage page);
    }

    private final TextView position;
    private final Button continueButton;
    @Nullable private OnContinueListener listener;
    @Nullable private OnrampTourPager pager;

    public PagerBar(@NonNull Context context) {
        this(context, null);
    }

    public PagerBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
        position = new TextView(context);
        // A zero width with weight 1 lets the position text fill whatever width the button leaves.
        addView(position, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        continueButton = new Button(context);
        continueButton.setText(R.string.onboarding_btn_continue);
        continueButton.setOnClickListener(this);
        addView(continueButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnContinueListener(@Nullable OnContinueListener listener) {
        this.listener = listener;
    }

    /** Shows the pager's current position; the button is usable while the pager holds a page. */
    public void update() {
        // findPager runs first, so the first update also registers the bar with the pager.
        OnrampTourPager p = findPager();
        OnrampTourPage page = currentPage(p);
        continueButton.setEnabled(page != null);
        if (p == null || p.getAdapter() == null) {
            position.setText(null);
        } else {
            // Positions are shown from 1, e.g. current item 0 of 3 pages reads "1/3".
            position.setText((p.getCurrentItem() + 1) + "/" + p.getAdapter().getCount());
        }
    }

    @Override
    public void onClick(View v) {
        OnrampTourPage page = currentPage(findPager());
        // Without a listener the tap is ignored.
        if (page != null && listener != null) {
            listener.onContinueClicked(page);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        update();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Nullable
    private OnrampTourPager findPager() {
        // The search runs only while no pager is cached, so the bar registers with one pager once.
        // A missing parent or no pager sibling leaves the field null for the next try.
        if (pager == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof OnrampTourPager) {
                    pager = (OnrampTourPager) parent.getChildAt(i);
                    // This registration is what makes onPageSelected call update.
                    pager.addOnPageChangeListener(this);
                    break;
                }
            }
        }
        return pager;
    }

    @Nullable
    private static OnrampTourPage currentPage(@Nullable OnrampTourPager pager) {
        // Any other adapter gives null, which keeps the button disabled. getPage may inflate the
        // page here, and it also gives null for an out-of-range position.
        if (pager == null || !(pager.getAdapter() instanceof OnrampTourAdapter)) return null;
        return ((OnrampTourAdapter<?>) pager.getAdapter()).getPage(pager.getCurrentItem());
    }
}
