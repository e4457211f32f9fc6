/*
 * Hosts a fixed list of settings rows beside a holder that shows one settings page (fragment) at a
 * time. init builds the rows from the static items table, chaining each row below the previous
 * one, and restores the open page after recreation. Row taps go through onSettingsClicked to
 * switchToSetting, which handles two special entries (an info dialog for device-wide when not Pro,
 * an email intent for feedback) and otherwise swaps the fragment and reveals the holder.
 * currentFragment is the shared state. onSaveInstanceState saves its tag, onResumingFragments
 * opens the page named by the launch intent once, and back slides the holder out before removing
 * the page. The static openforPage builds the launch intent.
 */
package com.torbelix.android;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.transition.Slide;
import android.support.transition.Transition;
import android.support.transition.TransitionListenerAdapter;
import android.support.transition.TransitionManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.components.CustomDialog;
import com.torbelix.android.components.TooltipView;
import com.torbelix.android.components.settings.GlobalSettingsFragment;
import com.torbelix.android.components.settings.OnSettingsClickedListener;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.TentaUtils;

/**
 * Spawns a {@link GlobalSettingsFragment}.
 */

@SuppressWarnings ("ConstantConditions")
public class GlobalSettingsActivity extends TentaActivity
        implements OnSettingsClickedListener, CustomDialog.CustomDialogCallback {

    //
    // Constants: Keys
    //

    private static final String KEY_CURRENTFRAGMENT_TAG = "Tenta.Key.GS.CurrentFragment.TAG";
    // Intent extra naming the page to open on start. The value is the page's label string
    // resource, the same key switchToSetting and GlobalSettingsFragment.newInstance receive.
    public static final String KEY_CURRENTFRAGMENT_TITLE = "Tenta.Key.GS.CurrentFragment.TITLE";
    // Intent extra whose text is shown once in a long Snackbar on resume. onResumingFragments then
    // removes it so a later resume does not show it again.
    public static final String KEY_STARTUP_MESSAGE = "Tenta.Key.GS.CurrentFragment.Message";

    //
    // Loaded resources
    //

    private ViewGroup fragmentHolder;

    //
    // Components
    //

    private GlobalSettingsFragment currentFragment = null;

    //
    // Items
    //

    private static final SettingsItem[] items = new SettingsItem[8];

    static {

        // @formatter:off

        items[0] = new SettingsItem(R.id.settings_item_userheader, R.string.user_settings_title, 0, true);
        // Array order is the on-screen order, because addItem places each row below the view id of
        // the entry before it. Header rows pass icon 0, so they get no drawable and no click
        // listener.
        items[1] = new SettingsItem(R.id.settings_item_myaccount, R.string.settings_my_account, R.drawable.ic_account_circle_cyan_24px, false);

        items[2] = new SettingsItem(R.id.settings_item_appheader, R.string.app_settings_title, 0, true);
        items[3] = new SettingsItem(R.id.settings_item_security, R.string.settings_security, R.drawable.ic_tenta_mini_icon_cyan_24px, false);

        items[4] = new SettingsItem(R.id.settings_item_widgets, R.string.settings_widgets, R.drawable.ic_widgets_cyan_24px, false);
        // The device-wide and feedback labels are also matched in switchToSetting. Changing these
        // string resources therefore changes that routing as well.
        items[5] = new SettingsItem(R.id.settings_item_dw_vpn, R.string.settings_dw_vpn, R.drawable.ic_vpn_cyan_24px, false);
        items[6] = new SettingsItem(R.id.settings_item_about, R.string.settings_about, R.drawable.ic_info_outline_cyan_24px, false);
        items[7] = new SettingsItem(R.id.settings_item_feedback, R.string.settings_feedback, R.drawable.ic_help_outline_cyan_24px, false);

        // @formatter:on
    }

    //
    // ==========================================================================================
    // OVERRIDDEN METHODS
    // ==========================================================================================
    //

    @Override // TentaActivity
    protected int getLayoutResource() {
        return R.layout.activity_global_settings;
    }

    // Sets RESULT_OK before anything else, so the caller gets OK however the screen is left. Then
    // wires the toolbar, rebuilds the rows and re-finds the page the fragment manager restored.
    @Override // TentaActivity
    public void init(Bundle savedInstanceState) {

        // Tell the parent that we're happy
        setResult(RESULT_OK);

        // Support Action Bar
        setSupportActionBar((Toolbar) ((AppBarLayout) findViewById(R.id.appbar)).findViewById(R.id.toolbar));

        // Back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Get a hold of the fragment container
        this.fragmentHolder = (ViewGroup) findViewById(R.id.fragment_holder);

        // Build the settings list
        LayoutInflater inflater = LayoutInflater.from(this);

        // Existing children are cleared first. addItem inserts at index pos, which assumes the
        // container is empty, and rebuilding must not stack duplicate rows.
        RelativeLayout list = (RelativeLayout) findViewById(R.id.content_holder);
        list.removeAllViews();

        for (int i = 0; i < items.length; i++)
            addItem(inflater, list, i);

        // Restore the current fragment
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CURRENTFRAGMENT_TAG)) {
            // The fragment manager re-adds fragments itself after recreation, so only the
            // reference is recovered here and no transaction is made. If no fragment has that tag,
            // currentFragment stays null.
            currentFragment = (GlobalSettingsFragment) getSupportFragmentManager()
                    .findFragmentByTag(savedInstanceState.getString(KEY_CURRENTFRAGMENT_TAG));
        }

    }

    @Override // Activity
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the tag is saved. With no page open the key is absent, and init leaves
        // currentFragment null.
        if (currentFragment != null)
            outState.putString(KEY_CURRENTFRAGMENT_TAG, currentFragment.tag);
    }


    // Applies the launch request once fragments can be used. If no page is open and the intent
    // names one, that page opens without animation and the extra is stripped, so a later resume
    // does not reopen it. Otherwise the holder's visibility and the title are only synced to
    // currentFragment.
    @Override // TentaActivity
    protected void onResumingFragments() {
        super.onResumingFragments();

        Intent intent = getIntent();

        if (currentFragment == null && intent.hasExtra(KEY_CURRENTFRAGMENT_TITLE)) {

            switchToSetting(intent.getIntExtra(KEY_CURRENTFRAGMENT_TITLE, 0), false);
            intent.removeExtra(KEY_CURRENTFRAGMENT_TITLE);
        }
        else {

            // The current fragment is already present, so the holder is only made visible and the
            // title refreshed.
            if (currentFragment != null) // Already present
                fragmentHolder.setVisibility(View.VISIBLE);
            else
                fragmentHolder.setVisibility(View.INVISIBLE);

            // Just apply the title.
            refreshTitle();
        }

        if (intent.hasExtra(KEY_STARTUP_MESSAGE)) {
            String message = intent.getStringExtra(KEY_STARTUP_MESSAGE);
            // The Snackbar is anchored on the page content view, not on the list.
            Snackbar.make(findViewById(R.id.fragment_content), message, Snackbar.LENGTH_LONG).show();
            intent.removeExtra(KEY_STARTUP_MESSAGE);
        }
    }

    // Back is handled in order. A running tooltip sequence is cancelled first. With no page open
    // the activity closes. Otherwise the page slides out toward the end and is removed only when
    // the slide finishes.
    @Override // Activity
    public void onBackPressed() {

        // Dismiss any ongoing onboarding call else exit
        if (TooltipView.ConfigQueue.isOngoing()) {

            TooltipView.ConfigQueue.cancel();
            return;
        }

        // Finishes any slide still running on the holder, which fires its end callback, before
        // currentFragment is tested. A second quick back press then sees the page already removed.
        TransitionManager.endTransitions(fragmentHolder);

        if (currentFragment == null)
            super.onBackPressed();

        else {
            // beginDelayedTransition records the holder before the visibility change below and
            // animates it to INVISIBLE. Removing the fragment waits for the end callback so the
            // page stays drawn during the slide.
            TransitionManager.beginDelayedTransition(fragmentHolder, new Slide(Gravity.END)
                    .addListener(new TransitionListenerAdapter() {
                        @Override
                        public void onTransitionEnd(@NonNull Transition transition) {
                            super.onTransitionEnd(transition);

                            getSupportFragmentManager().beginTransaction()
                                    .remove(currentFragment)
                                    .commit();

                            // Clearing the reference makes refreshTitle fall back to the general
                            // settings title. It also makes the next switchToSetting add a fresh
                            // page.
                            currentFragment = null;

                            refreshTitle();
                        }
                    })
            );

            fragmentHolder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforePause() {
        // Ends any slide before pausing, so its end callback runs now and no removal is left
        // pending.
        TransitionManager.endTransitions(fragmentHolder);
    }

    @Override // OnSettingsClickedListener
    public void onSettingsClicked(@StringRes int stringRes) {
        // Row taps arrive with the row's label resource and animate the holder in. The startup and
        // tooltip paths call switchToSetting directly with animation off.
        switchToSetting(stringRes, true);
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override // TentaActivity
    protected void showTooltips(int groupRes) {

        // Only the PIN-change group builds a sequence. The first tooltip points at the security
        // row, and the second at the change-PIN control.
        TooltipView.ConfigQueue.resetTooltipGroup(GlobalSettingsActivity.this, groupRes);

        if (groupRes == R.array.tooltip_group_pinchange) {

            // The third tooltip's title depends on a boolean in default shared preferences, which
            // counts as false when unset.
            int titleRes = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Tenta.Key.Pin.Default", false) ?
                    R.string.tooltip_settings_pinchange_3_title_set :
                    R.string.tooltip_settings_pinchange_3_title;

            TooltipView.ConfigQueue.create()

                    .add(R.string.tooltip_settings_pinchange_2_key, R.string.tooltip_settings_pinchange_2_title, 0,
                            R.id.settings_item_security, new TooltipView.TooltipCallback(true, 200) {

                                @Override
                                protected void onCloseTooltip(@NonNull final TooltipView v) {

                                    // Closing the first tooltip opens the security page at once,
                                    // without animation. The tooltip itself closes after
                                    // callbackDelay.
                                    switchToSetting(R.string.settings_security, false);

                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            v.close();
                                        }
                                    }, callbackDelay);
                                }
                            })

                    .add(R.string.tooltip_settings_pinchange_3_key, titleRes, R.string.tooltip_settings_pinchange_3_body, R.id.settings_change_pin,
                            new TooltipView.TooltipCallback(true) {

                                @Override
                                protected void onCloseTooltip(@NonNull TooltipView v) {
                                    v.close();
                                }
                            })


                    .attach(this, (ViewGroup) findViewById(R.id.main_content), new TooltipView.TooltipDismissedHandler() {
                        @Override
                        public boolean onTooltipDismissed(@NonNull String tag) {

                            // Returns true for every tag and does nothing else.
                            return true;
                        }
                    });
        }
    }

    //
    // ==========================================================================================
    // INTERFACE: CustomDialogCallback
    // ==========================================================================================
    //

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onDismissed(DialogFragment dialog) {
    }

    @Override // CustomDialogCallback
    public void onSetupLayout(@NonNull View rootView) {
    }

    @Override
    public void onPositiveClicked(DialogFragment dialog) {

        // Both dialog buttons act the same way. They dismiss the dialog, then start the purchase
        // flow if the user is still not Pro.
        dialog.dismiss();

        // Pro state is read again at click time, not taken from when the dialog opened.
        if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue())
            startPurchaseTour(null);
    }

    @Override // CustomDialogCallback
    public void onNegativeClicked(DialogFragment dialog) {

        dialog.dismiss();

        if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue())
            startPurchaseTour(null);
    }

    //
    // ==========================================================================================
    // INSTANCE METHODS
    // ==========================================================================================
    //

    /* Show item. */
    private void switchToSetting(@StringRes int triggerStringRes, boolean animateIn) {

        //
        // 'Device Wide' opens an info dialog if no Pro.
        // 'Feedback' ignores all that and starts an Intent.
        //

        switch (triggerStringRes) {

            // A non-Pro device-wide request shows the info dialog and returns before any fragment
            // work, so the holder and title are untouched.
            case R.string.settings_dw_vpn:

                if (!ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {

                    // If not Pro, open info dialog
                    CustomDialog
                            .newInstance(R.layout.info_dialog_devicewide, true, .4f)
                            .show(getSupportFragmentManager(), "deviceWideDialog");

                    return;
                }

                // If Pro, record settings click
                InteractionUtils.record(InteractionUtils.IT.DW_SETTINGS_OPEN, this);
                break;

            // Feedback never opens a page. It starts an email intent and returns.
            case R.string.settings_feedback:

                startActivity(TentaUtils.getEmailIntent(
                        "feedback@mail.example",
                        getString(R.string.contact_us_subject),
                        getString(R.string.feedback))
                );

                return;
        }

        // Figure out if we have to switch
        boolean switchFragment = currentFragment == null || currentFragment.triggerRes != triggerStringRes;

        // Start the transaction
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Tapping the page already shown gives switchFragment false, so nothing is removed or
        // added. The empty commit, the visibility step and the title step still run. For example,
        // with security open, tapping security again creates no new fragment.
        if (currentFragment != null && switchFragment)
            ft.remove(currentFragment);

        if (switchFragment) {
            // When newInstance yields null, no page is added and currentFragment ends up null, so
            // refreshTitle shows the general title.
            currentFragment = GlobalSettingsFragment.newInstance(triggerStringRes);

            if (currentFragment != null)
                ft.add(R.id.fragment_content, currentFragment, currentFragment.tag);
        }

        ft.commit();

        // The slide plays only when the holder was hidden. Switching between pages while it is
        // shown swaps them without animation.
        if (fragmentHolder.getVisibility() != View.VISIBLE) {
            if (animateIn)
                TransitionManager.beginDelayedTransition(fragmentHolder, new Slide(Gravity.END));

            fragmentHolder.setVisibility(View.VISIBLE);
        }

        refreshTitle();
    }

    // Adds item.
    private void addItem(@NonNull LayoutInflater inflater, @NonNull RelativeLayout parent, int pos) {

        final SettingsItem item = items[pos];

        // Inflate
        TextView child;

        // Headers and ordinary rows use different layouts, and both are cast to TextView, so each
        // layout's root must be one.
        if (item.header)
            child = (TextView) inflater.inflate(R.layout.global_settings_header, parent, false);
        else
            child = (TextView) inflater.inflate(R.layout.global_settings_item, parent, false);

        // Set attributes
        child.setId(item.id);
        child.setText(item.labelRes);

        // Icon 0 means no icon. Otherwise the vector drawable goes on the start side.
        if (item.iconRes != 0)
            child.setCompoundDrawablesWithIntrinsicBounds(
                    VectorDrawableCompat.create(child.getResources(), item.iconRes, null),
                    null, null, null);

        // Does the item have a trigger?
        if (!item.header)
            child.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // labelRes doubles as the trigger key that switchToSetting switches on.
                    onSettingsClicked(item.labelRes);
                }
            });

        // Build layout params
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Each row is placed below the previous item's view id, and the first row sits at the top.
        // For example, pos 3 (security) lies below settings_item_appheader. This relies on every
        // id being distinct.
        if (pos > 0)
            lp.addRule(RelativeLayout.BELOW, items[pos - 1].id);

        // And add to layout
        parent.addView(child, pos, lp);
    }

    /* Refreshes the title. */
    private void refreshTitle() {

        // The title is the open page's titleRes, or the general settings title when no page is
        // open.
        getSupportActionBar().setTitle(
                currentFragment == null ?
                        R.string.global_settings_title :
                        currentFragment.titleRes);
    }

    //
    // ==========================================================================================
    // INNER CLASSES
    // ==========================================================================================
    //

    /* Describes a settings list item. */
    private static final class SettingsItem {

        //
        // Members
        //

        @IdRes
        private final int id;

        @StringRes
        private final int labelRes;

        /**
         * 0 for header rows, in which case addItem sets no drawable.
         */
        @DrawableRes
        private final int iconRes;

        /**
         * Header rows use the header layout and get no click listener.
         */
        private final boolean header;

        //
        // Constructor
        //

        private SettingsItem(int id, int labelRes, int iconRes, boolean header) {

            this.id = id;
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.header = header;
        }

    }

    //
    // ==========================================================================================
    // STATIC METHODS
    // ==========================================================================================
    //

    /* Opens settings activity for specified page. */
    public static void openforPage(@NonNull Context context, @StringRes int triggerStringRes) {

        // Delegates with no extra bundle.
        openforPage(context, triggerStringRes, null);
    }

    /* Opens settings activity for specified page. */
    public static void openforPage(@NonNull Context context, @StringRes int triggerStringRes, Bundle más) {

        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The intent is
        // then started together with its declared parent activities, so going back or up leads to
        // them.
        Intent i = new Intent(context, GlobalSettingsActivity.class);

        // If not activity, of course
        if (!(context instanceof Activity))
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A trigger of 0 opens the plain list. The más bundle is merged only when a page is named,
        // so it is dropped otherwise.
        if (triggerStringRes != 0) {

            i.putExtra(KEY_CURRENTFRAGMENT_TITLE, triggerStringRes);

            // Inject the extra
            if (más != null)
                i.putExtras(más);
        }

        // Start with the parent stack
        TaskStackBuilder.create(context).addNextIntentWithParentStack(i).startActivities();
    }
}
