package com.torbelix.android.tour;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the onramp tour. Each page type is accepted once (the welcome page on the first start);
 * the acceptance is kept in the default shared preferences.
 */
public class OnrampTourPage extends FrameLayout {

    /** The tour's pages, in pager order. */
    public enum PAGE {
        GET_STARTED,
        GET_CONNECTED,
        GET_PROTECTED;

        private String key() {
            return "Tenta.Key.Onramp.Accepted." + name();
        }

        public boolean isAccepted(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key(), false);
        }

        public void setAccepted(Context context, boolean accepted) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key(), accepted).apply();
        }

        /** Marks the page as seen (checked) when the user moves on from it. */
        public void setChecked(Context context, boolean checked) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("Tenta.Key.Onramp.Checked." + name(), checked).apply();
        }

        public static boolean isAllPagesAccepted(Context context) {
            for (PAGE page : values()) {
                if (!page.isAccepted(context)) return false;
            }
            return true;
        }
    }

    /** CLEAR pages may be swiped past; a PENDING page waits for its continue button. */
    public enum STATE {
        CLEAR,
        PENDING
    }

    private PAGE pageType = PAGE.GET_STARTED;
    private STATE pageState = STATE.CLEAR;

    public PAGE getPageType() {
        return pageType;
    }

    void setPageType(PAGE pageType) {
        this.pageType = pageType;
    }

    public STATE getPageState() {
        return pageState;
    }

    public void setPageState(STATE pageState) {
        this.pageState = pageState;
    }

    public boolean isClear() {
        return pageState == STATE.CLEAR;
    }

    public OnrampTourPage(Context context) {
        super(context);
    }

    public OnrampTourPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnrampTourPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
