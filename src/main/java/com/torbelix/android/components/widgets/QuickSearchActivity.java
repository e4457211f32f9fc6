/*
 * Runs a quick search screen launched from the widget: it resolves the zone given by the intent's
 * tenta.zone extra, focuses the address bar and opens the soft keypad at once. A global layout
 * listener watches the visible window frame to detect the keypad. When the keypad opens, the
 * address bar is laid out above it; when it closes, the activity and its affinity finish. An
 * editor action creates a tab for the typed address in that zone inside a database transaction and
 * hands it to BrowserProxy.
 */
package com.torbelix.android.components.widgets;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torbelix.android.BrowserProxy;
import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.XWalkWarmup;
import com.torbelix.android.components.addressbar.AddressBar;
import com.torbelix.android.components.addressbar.AutoCompleteView;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.services.mimic.ZoneMimicManager;
import com.torbelix.android.util.TentaUtils;

public class QuickSearchActivity extends TentaActivity implements AddressBar.KeypadVisibilityCallback {

    private final static int QS_ANIM_DURATION = 50;

    private Zone zone;
    /**
     * Last keypad visibility seen by the layout listener; only a change from it triggers any work.
     */
    private boolean keypadOpened;
    private AddressBar addressBar;
    private AutoCompleteView autoCompleteView;
    private ViewGroup content;

    @Override
    public void beforeCreate() {
        super.beforeCreate();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

        // A missing or zero extra selects the default zone. An unknown id can leave zone null,
        // which init answers by finishing.
        int zoneId = getIntent().getIntExtra("tenta.zone", 0);
        DBContext dbCtx = new DBContext(this, null);
        zone = (zoneId == 0) ? ZoneDataSource.getDefaultZone(dbCtx) :
                (Zone) ZoneDataSource.getData(dbCtx, ITentaData.Type.ZONE, zoneId);
        if (zone != null) {
            // The resolved zone becomes the last active one, and its mimic is refreshed only when
            // its VPN is on.
            ZoneDataSource.setLastActiveZone(this, zone.getId());
            if (zone.isVpnOn()) {
                ZoneMimicManager.refresh(this, "quick-search-widget");
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (zone == null) {
            finishAffinity();
            return;
        }
        content = findViewById(R.id.content);
        // The listener fires on every layout pass of the content, including when the keypad
        // resizes the visible window.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());

        TextView mainText = findViewById(R.id.txt_quick_search);
        mainText.setText(getString(R.string.appwidget_quicksearch_label,
                zone.getName(),
                zone.isVpnOn() ? zone.getCountryShort() : getString(R.string.vpn_toggle_off)));

        autoCompleteView = findViewById(R.id.address_autocomplete);
        autoCompleteView.toggle(true);
        autoCompleteView.setItemTextColor(getResources().getColor(R.color.fg_lgrey_on_light));

        addressBar = findViewById(R.id.address);
        addressBar.setAnimDuration(QS_ANIM_DURATION);
        addressBar.setLayoutTransition(null);
        addressBar.setTarget(AppbarTarget.HOME);
        addressBar.setThemeColor(Color.WHITE);
        addressBar.getEditor().setAutoCompleteView(autoCompleteView);
        addressBar.setKeypadCallback(this);
        // Any editor action, not only a search key, opens the browser.
        addressBar.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                openBrowser();
                return true;
            }
        });
        XWalkWarmup.getInstance().listen("QuickSearchActivity.init", this, new XWalkWarmup.WarmupCallback() {
            @Override
            public void onWarmedUp() {
                // just placeholder, warmup the core
            }
        });

        addressBar.setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(addressBar, getResources().getDimensionPixelSize(R.dimen.elevation_high));
        ViewCompat.setElevation(addressBar.getCard(), 0);
        addressBar.getCard().setScaleX(1f);
        addressBar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        addressBar.setX(0);

        addressBar.getEditor().setEnabled(true);
        addressBar.getEditor().setFocusable(true);
        addressBar.getEditor().setFocusableInTouchMode(true);
        // setFocusedByDefault exists only from Android O, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addressBar.getEditor().setFocusedByDefault(true);
        }
        addressBar.getEditor().requestFocusFromTouch();
        addressBar.getEditor().requestFocus();

        // Opening the keypad shrinks the visible frame, which the layout listener then reports to
        // the address bar.
        TentaUtils.showSoftKeyboard(addressBar.getEditor());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities below this one in the task that share its
        // affinity.
        finishAffinity();
    }

    private void openBrowser() {
        // The address is read before the activity is finished; tab creation still runs afterwards
        // in this same call.
        String addr = addressBar.getEditor().getAddress();
        finishAffinity();
        try {
            Tab tab = null;
            // Locking on the shared SQLite helper serialises zone lookup and tab creation with
            // other code locking it. The DBContext's named transaction is committed on success,
            // and rolled back and rethrown on failure.
            synchronized (SqLiteHelper.getInstance(this)) {
                // Unlike beforeCreate, any id of zero or below falls back to the default zone
                // here.
                int zoneId = (getIntent() == null) ? 0 : (int) getIntent().getIntExtra("tenta.zone", 0);
                DBContext dbCtx = new DBContext(this, "createTabFromQuickSearch");
                try {
                    Zone zl = (zoneId <= 0) ? ZoneDataSource.getDefaultZone(dbCtx) :
                            (Zone) ZoneDataSource.getData(dbCtx, ITentaData.Type.ZONE, zoneId);
                    tab = TentaActivity.createTab(this, zl, addr, dbCtx);
                    ATentaDataSource.endTransaction(dbCtx.transactionName, true);
                } catch (Exception e) {
                    ATentaDataSource.endTransaction(dbCtx.transactionName, false);
                    // The rethrown exception reaches the outer catch, so BrowserProxy is not
                    // started when tab creation fails.
                    throw e;
                }
            }
            // Start
            BrowserProxy.start(getApplicationContext(), tab);
        } catch (Exception e) {
            // Ignored: the tab could not be created or opened
        }
    }

    @Override
    public void onSnapToKeypadStart() {
    }

    @Override
    public void onSnapToKeypadEnd() {
        // Once the address bar has moved above the keypad, the autocomplete list is shifted by the
        // same offset and editing begins.
        autoCompleteView.setTranslationY(addressBar.getTranslationY());
        addressBar.getEditor().startEditing();
    }

    @Override
    public void onLeaveKeypadStart() {
    }

    @Override
    public void onLeaveKeypadEnd() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quicksearch;
    }

    @Override
    public boolean mustValidate() {
        return false;
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            content.getWindowVisibleDisplayFrame(r);
            int screenHeight = content.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;


            // For example, a 2000 px root with r.bottom at 1200 gives 800 px, above the 300 px
            // threshold, so the keypad counts as open. With r.bottom at 1900 it gives 100 px, so
            // it counts as closed.
            boolean isOpen = keypadHeight > screenHeight * 0.15; //Standard trick for the visibility of the keypad
            if (keypadOpened == isOpen) {
                return;
            }

            // A closed keypad finishes the activity unless it is already finishing. An open keypad
            // without a focused editor only records the new state.
            if (addressBar == null || !addressBar.getEditor().isFocused() ||
                    !isOpen) {
                if (!isOpen && !isFinishing()) {
                    finishAffinity();
                }
            } else {
                int addrBarHeight = getResources().getDimensionPixelSize(R.dimen.addressbar_height);
                // Room for the bar is the visible bottom plus the bar's current translation minus
                // its fixed height, for example 1200 + 0 - 56 = 1144.
                int textViewHeight = r.bottom + (int) addressBar.getTranslationY() - addrBarHeight;
                addressBar.onKeyboardVisibilityChanged(true, textViewHeight, r.top);
            }

            keypadOpened = isOpen;
        }
    }
}
