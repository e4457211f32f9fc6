/*
 * Builds the global settings screens as one abstract fragment with a nested subclass per screen,
 * chosen by newInstance from a title string resource. The base class holds the layout, tag and
 * title ids, inflates the layout into content on each onCreateView and drops it in onDestroyView,
 * so subclasses must only touch content between onViewCreated and onDestroyView. Subclasses wire
 * their rows in onViewCreated, bind setting rows to stored preferences through setBacking, and
 * handle clicks by overriding onClick, which the base class registers as the listener type. The
 * attaching context must implement OnSettingsClickedListener, otherwise attaching throws.
 * pinAppWidget is shared by the VPN and widget screens to ask the launcher to place a widget, or
 * to show a tutorial snackbar where that is not possible.
 */
package com.torbelix.android.components.settings;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelix.android.AppPickerActivity;
import com.torbelix.android.ExceptionCatcher;
import com.torbelix.android.PinActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.AlertDialogFragment;
import com.torbelix.android.components.TentaDialogListener;
import com.torbelix.android.components.settings.account.MyAccountFragment;
import com.torbelix.android.components.widgets.DeviceWideWidget;
import com.torbelix.android.components.widgets.QuickSearchWidget;
import com.torbelix.android.components.widgets.QuickSearchWidgetConfigureActivity;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.PrefLiterals;

/**
 * Base class for the global settings screens.
 * {@link #newInstance(int)} is a factory method returning the settings fragment for a given title resource.
 * <p>The context a fragment is attached to must implement {@code OnSettingsClickedListener}.</p>
 */

public abstract class GlobalSettingsFragment extends Fragment implements  View.OnClickListener {
    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                            static methods

    /**
     * Provides an instance of {@code GlobalSettingsFragment} corresponding to the {@code title} passed in
     * @param title string resource used as a key to instantiate one of the {@code GlobalSettingsFragment} implementations
     * @return the {@code GlobalSettingsFragment} corresponding to the {@code title} passed in
     */
    @Nullable
    public static GlobalSettingsFragment newInstance(@StringRes final int title) {
        // Maps a title resource to a new screen instance, for example R.string.settings_widgets
        // gives a WidgetsFragment; any other id falls to default and yields null, so callers must
        // check the result before adding it.
        GlobalSettingsFragment newFragment;
        switch (title) {
            case R.string.settings_about:
                newFragment = new AboutFragment();
                break;
            case R.string.settings_my_account:
                newFragment = new MyAccountFragment();
                break;
            case R.string.settings_security:
                newFragment = new SecurityFragment();
                break;
            case R.string.settings_dw_vpn:
                newFragment = new DwVpnFragment();
                break;
            case R.string.settings_dev_open:
                newFragment = new DeveloperOptionsFragment();
                break;
            case R.string.settings_widgets:
                newFragment = new WidgetsFragment();
                break;
            default:
                newFragment = null;
        }
        return newFragment;
    }

    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                           static nested classes

    public static final class SecurityFragment extends GlobalSettingsFragment {
        public SecurityFragment() {
            // Passes "security" as tagName, giving the tag "fragment-gs-security", and uses the
            // same resource for both title and trigger.
            super(R.layout.fragment_global_settings_security, "security", R.string.settings_security, R.string.settings_security);
        }

        @Override
        public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // A reset dialog shown under the tag "TentaResetConfirm" can outlive this fragment's
            // view; when it is found again it gets a fresh ResetTentaListener bound to this
            // instance, so a positive click still starts the reset through this fragment.
            AlertDialogFragment alertDialogFragment
                    = (AlertDialogFragment)getFragmentManager().findFragmentByTag("TentaResetConfirm");
            if (alertDialogFragment != null) alertDialogFragment.setListener(new ResetTentaListener(this));
        }

        @Override
        public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // hasPin is true unless the stored "Tenta.Key.Pin.Default" flag is true, and an absent
            // flag counts as false, so with no stored value hasPin is true.
            final boolean hasPin = !(prefs.getBoolean("Tenta.Key.Pin.Default", false));

            ListSetting lockTimeout = content.findViewById(R.id.settings_pin_timeout);
            // The lock timeout and fingerprint rows are only usable while hasPin is true; they
            // still show their stored values when disabled.
            lockTimeout.setBacking(PrefLiterals.Backing.SHAREDPREFS, "to.lock_timeout", PrefLiterals.LOCK_TIMEOUT_DEFAULT);
            lockTimeout.setEnabled(hasPin);

            SwitchSetting fingerprint = content.findViewById(R.id.settings_fingerprint);
            fingerprint.setBacking(PrefLiterals.Backing.SHAREDPREFS, "to.fingerprint", PrefLiterals.FINGERPRINT_UNLOCK_DEFAULT);
            fingerprint.setEnabled(hasPin);

            SwitchSetting mask = content.findViewById(R.id.settings_mask);
            mask.setBacking(PrefLiterals.Backing.SHAREDPREFS, "to.mask", PrefLiterals.MASKING_DEFAULT);

            SwitchSetting rdebug = content.findViewById(R.id.settings_remote_debug);
            rdebug.setBacking(PrefLiterals.Backing.SHAREDPREFS, "to.remote_debug", PrefLiterals.REMOTE_DEBUGGING_DEFAULT);

            SwitchSetting share = content.findViewById(R.id.settings_share_experience);
            // The default is passed as the string "false", matching the string defaults the other
            // rows take from PrefLiterals.
            share.setBacking(PrefLiterals.Backing.SHAREDPREFS, "tenta-app.share-interaction", Boolean.toString(false));

            ActionSetting changePin = content.findViewById(R.id.settings_change_pin);
            // The same row either changes an existing PIN or sets one, depending on hasPin; clicks
            // go to onClick below with request code 517.
            changePin.setTitle(getString(hasPin ? R.string.pin_change_title : R.string.pin_change_set_title));
            changePin.setOnClickListener(this);

            content.findViewById(R.id.settings_reset).setOnClickListener(this);

            content.findViewById(R.id.settings_user_experience_learn_more).setOnClickListener(this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Handles the two PIN flows started from this screen: 517 from the change-PIN row and
            // 516 from the reset dialog. On RESULT_OK both hand their request code back to the
            // hosting activity in the "settings-extra" extra and finish it; any other result shows
            // a toast and stays on the screen.
            switch (requestCode) {
                case 517:
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        intent.putExtra("settings-extra", requestCode);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), R.string.toast_pinchange_cancelled, Toast.LENGTH_SHORT).show();
                        // On a cancelled or failed PIN flow the current time is stored under
                        // "Tenta.KEY.CheckedTimestamp"; commit writes synchronously before the
                        // method returns.
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong("Tenta.KEY.CheckedTimestamp",
                                System.currentTimeMillis()).commit();
                    }
                    break;
                case 516:
                    if (resultCode == Activity.RESULT_OK) {
                        Intent intent = new Intent();
                        intent.putExtra("settings-extra", requestCode);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), R.string.toast_reset_wrong_pin, Toast.LENGTH_SHORT).show();
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putLong("Tenta.KEY.CheckedTimestamp",
                                System.currentTimeMillis()).commit();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.settings_change_pin:
                    // The "Tenta.Key.EnsurePinChange" extra asks PinActivity for the change flow;
                    // starting it from the fragment routes the result to this fragment's
                    // onActivityResult with code 517.
                    Intent pinChange = new Intent(getActivity(), PinActivity.class);
                    pinChange.putExtra("Tenta.Key.EnsurePinChange", true);
                    startActivityForResult(pinChange, 517);
                    break;
                case R.id.settings_reset: {
                    String title = getString(R.string.dlg_title_reset_tenta);
                    String body = getString(R.string.dlg_body_reset_tenta);
                    // The tag passed to show must stay equal to the one looked up in
                    // onActivityCreated, or a restored dialog will keep no listener.
                    AlertDialogFragment.newInstance(new ResetTentaListener(this), title, body, true,
                            R.string.okay, R.string.cancel)
                            .show(getFragmentManager(), "TentaResetConfirm");
                    break;
                }
                case R.id.settings_user_experience_learn_more:
                    // Opening the browser needs a context, so a click arriving after detach is
                    // ignored.
                    if (getContext() == null) return;
                    TentaUtils.openBrowser(getContext(), "https://vendor.example/user-experience-program");
                    break;
            }
        }

        /**
         * A static nested class holding an explicit fragment reference, so the dialog keeps no
         * implicit link to an outer instance; a new listener is made for each dialog and for each
         * restore in onActivityCreated.
         */
        private static class ResetTentaListener implements TentaDialogListener {
            @NonNull
            final SecurityFragment fragment;

            private ResetTentaListener(@NonNull final SecurityFragment fragment) {
                this.fragment = fragment;
            }
            @Override
            public void onPositiveClicked(final DialogFragment dialog) {
                Intent pinReset = new Intent(fragment.getContext(), PinActivity.class);
                pinReset.putExtra("Tenta.Key.EnsureReset", true);
                // Started on the fragment, not its activity, so request code 516 comes back to
                // SecurityFragment.onActivityResult; the "Tenta.Key.EnsureReset" extra selects the
                // reset flow in PinActivity.
                fragment.startActivityForResult(pinReset, 516);
            }

            @Override
            public void onNegativeClicked(final DialogFragment dialog) {
                // do nothing
            }

            @Override
            public void onDismissed(final DialogFragment dialog) {
                // do nothing
            }
        }

    }

    public static final class AboutFragment extends GlobalSettingsFragment {
        public AboutFragment() {
            // Tag "fragment-gs-about"; title and trigger share one resource.
            super(R.layout.fragment_global_settings_about, "about", R.string.settings_about, R.string.settings_about);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            content.findViewById(R.id.btn_check_for_updates).setOnClickListener(this);
            content.findViewById(R.id.settings_contactus).setOnClickListener(this);
            content.findViewById(R.id.settings_rate).setOnClickListener(this);

            ((TextView) content.findViewById(R.id.tv_version)).
                    setText(getContext().getString(R.string.about_version, "3.1.2", 2122));

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Rating and checking for updates both open the store page through the same
                // helper.
                case R.id.settings_rate:
                case R.id.btn_check_for_updates:
                    TentaUtils.openGooglePlay(getContext());
                    break;
                case R.id.settings_contactus:
                    handleContactUs();
                    break;
            }
        }

        private void handleContactUs() {
            // Builds a mail intent with a fixed recipient and localized subject and body;
            // startActivity throws if no app on the device can handle it.
            startActivity(TentaUtils.getEmailIntent(
                    "hello@vendor.example",
                    getString(R.string.contact_us_subject),
                    getString(R.string.feedback)));
        }
    }

    public static final class DeveloperOptionsFragment extends GlobalSettingsFragment {
        public DeveloperOptionsFragment() {
            super(R.layout.fragment_global_settings_developer, "developer",
                    R.string.dev_settings_title, R.string.dev_settings_title);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            content.findViewById(R.id.settings_getlogs).setOnClickListener(this);

            SwitchSetting voldown = content.findViewById(R.id.settings_log_voldown);
            // Stored defaults are strings: "true" for the volume-down log switch, and "1" and "2"
            // for the two list rows; each ListSetting reads its stored value back as an int.
            voldown.setBacking(PrefLiterals.Backing.SHAREDPREFS, "dev.grablogswithvoldown", Boolean.toString(true));

            ListSetting intervalAsk = content.findViewById(R.id.settings_lovetenta_mintime);
            intervalAsk.setBacking(PrefLiterals.Backing.SHAREDPREFS, "dev.lovetenta.minellapsedtime", "1");

            ListSetting startsAsk = content.findViewById(R.id.settings_lovetenta_mincount);
            startsAsk.setBacking(PrefLiterals.Backing.SHAREDPREFS, "dev.lovetenta.minstartcount", "2");
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.settings_getlogs:
                    // Sharing the session logs runs on AsyncTask's background executor, off the
                    // main thread; getContext is read when the task runs, not when the click
                    // happened.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            ExceptionCatcher.shareCurrentSessionLogs(DeveloperOptionsFragment.this.getContext());
                        }
                    });
                    break;
            }
        }

    }

    public static final class DwVpnFragment extends GlobalSettingsFragment implements DwVpnCard.Callback {
        private DwVpnCard dwVpnCard;

        public DwVpnFragment() {
            super(R.layout.fragment_global_settings_dwvpn, "dwvpn", R.string.settings_dw_vpn, R.string.settings_dw_vpn);
        }

        @Override
        public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            SwitchSetting connect = content.findViewById(R.id.settings_dwvpn_autoconnect);
            // Unlike the other screens this row is backed by the DATABASE store, with its default
            // from PrefLiterals.
            connect.setBacking(PrefLiterals.Backing.DATABASE, "dw.autoconnect", PrefLiterals.DW_AUTOCONNECT_DEFAULT);
            connect.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean autoconnect) {
                    // Each toggle of the switch is also recorded as a DW_AUTOCONNECT interaction
                    // carrying the new checked state.
                    InteractionUtils.record(InteractionUtils.IT.DW_AUTOCONNECT, DwVpnFragment.this.getContext(), autoconnect);
                }
            });

            content.findViewById(R.id.settings_dwvpn_installwidget).setOnClickListener(this);
            content.findViewById(R.id.settings_dwvpn_apps).setOnClickListener(this);
            // Kept in a field so onActivityResult can refresh it; it is only set once
            // onViewCreated has run.
            dwVpnCard = content.findViewById(R.id.settings_dwvpn_card);
            dwVpnCard.setCallback(this);
        }

        @Override
        public void onClick(final View view) {
            switch (view.getId()) {
                case R.id.settings_dwvpn_installwidget:
                    pinAppWidget(DeviceWideWidget.class);
                    break;
                case R.id.settings_dwvpn_apps:
                    // Request code 531 is matched in onActivityResult to refresh the card after
                    // the app picker returns.
                    startActivityForResult(new Intent(getContext(), AppPickerActivity.class), 531);
                    break;
            }
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The card summary is refreshed for any result code, including a cancelled picker.
            if (requestCode == 531) {
                dwVpnCard.updateSummary();
            }
        }

        @Override
        public void showDialog(@NonNull final DialogFragment dialog, @NonNull final String tag) {
            // DwVpnCard.Callback hook: dialogs requested by the card are shown on the activity's
            // support fragment manager under the caller's tag.
            dialog.show(getActivity().getSupportFragmentManager(), tag);
        }
    }

    public static final class WidgetsFragment extends GlobalSettingsFragment {
        public WidgetsFragment() {
            super(R.layout.fragment_global_settings_widgets, "widgets", R.string.settings_widgets, R.string.settings_widgets);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            content.findViewById(R.id.img_quick_search).setOnClickListener(this);
            content.findViewById(R.id.settings_install_quicksearch).setOnClickListener(this);
            content.findViewById(R.id.btn_install_quicksearch).setOnClickListener(this);

            content.findViewById(R.id.img_dw).setOnClickListener(this);
            content.findViewById(R.id.settings_install_dw).setOnClickListener(this);
            content.findViewById(R.id.btn_install_dw).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The base onClick does nothing; it is called first and the switch below does the
            // work.
            super.onClick(v);
            if (getContext() == null) return;
            switch (v.getId()) {
                case R.id.img_quick_search:
                case R.id.settings_install_quicksearch:
                case R.id.btn_install_quicksearch:
                    // Each widget has three tappable views (image, row and button) that all lead
                    // to the same pin request.
                    pinAppWidget(QuickSearchWidget.class);
                    break;
                case R.id.img_dw:
                case R.id.settings_install_dw:
                case R.id.btn_install_dw:
                    pinAppWidget(DeviceWideWidget.class);
                    break;
            }
        }
    }

    /**
     * GlobalSettingsFragment's constructor is private, so only classes nested here can extend it;
     * this abstract subclass exposes a protected constructor that forwards all four arguments, so
     * account screens can extend it, such as MyAccountFragment built in newInstance.
     */
    public abstract static class AccountFragment extends GlobalSettingsFragment {
        protected AccountFragment(int layoutRes, @NonNull String tagName, int title, int trigger) {
            super(layoutRes, tagName, title, trigger);
        }
    }
    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                               fields

    public final String tag;
    /**
     * Set in onAttach from the attaching context and cleared in onDetach, so it is only non-null
     * while attached.
     */
    protected OnSettingsClickedListener listener;
    /**
     * Inflated for each view of the fragment and released in onDestroyView. Subclasses look up
     * their views here after onViewCreated.
     */
    protected ViewGroup content;
    /**
     * Layout inflated into content by onCreateView; fixed per subclass through the constructor.
     */
    @LayoutRes
    protected final int layoutRes;
    /**
     * Both resources are fixed at construction; every subclass built in this class passes the same
     * id for titleRes and triggerRes.
     */
    @StringRes
    public final int titleRes;
    @StringRes
    public final int triggerRes;


    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                             constructors


    /**
     * Constructs subclass of {@code GlobalSettingsFragment} with {@code layoutRes} indicating the layout used
     * and {@code tagName} used to build the fragment's {@link #tag}
     * @param layoutRes layout to be used
     * @param tagName suffix appended to "fragment-gs-" to form the fragment's tag
     */
    private GlobalSettingsFragment(@LayoutRes final int layoutRes, @NonNull final String tagName, @StringRes final int title, @StringRes final int trigger) {
        this.layoutRes = layoutRes;
        // For example tagName "dwvpn" yields tag "fragment-gs-dwvpn".
        this.tag = "fragment-gs-" + tagName;
        titleRes = title;
        triggerRes = trigger;
    }

    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                               methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, which keeps the fields across them; content
        // is inflated again for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is released in onDestroyView, so a new one is inflated with the current context.
        if (content == null) content = (ViewGroup) inflater.inflate(layoutRes, container, false);
        // The returned view is the same object subclasses reach through content in onViewCreated,
        // so the view argument and content are interchangeable there.
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view here lets the retained instance release it while the fields kept
        // across configuration changes stay.
        content = null;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails fast on attach if the host does not implement OnSettingsClickedListener, so
        // listener is never left null while attached.
        if (context instanceof  OnSettingsClickedListener) listener = (OnSettingsClickedListener)context;
        else throw new RuntimeException(context.toString() + " must implement OnSettingsClickedListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference to the context so the retained instance does not hold it after
        // detaching.
        listener = null;
    }
    @Override
    public void onClick(final View view) {
        // void by default //  do nothing
        // specific classes override to implement specific behavior for certain button clicks
    }

    /**
     * Checks if {@link AppWidgetManager#isRequestPinAppWidgetSupported()} on API >= 26
     * <p>If supported, initiates the associated steps for the user to place the widget of its choice without
     * following the tedious regular steps for placing a widget</p>
     * <p>If not, displays a snackbar with a warning message and appropriate suggestions</p>
     * @param widget a reference of the specific {@code AppWidgetProvider} class for which a request
     *               to place on the user's behalf will be issued
     */
    protected void pinAppWidget(Class<? extends AppWidgetProvider> widget) {
        // Needs a context for both the widget manager and the component name; returns silently
        // when detached or when no AppWidgetManager is available.
        if (getContext() == null) return;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
        if (appWidgetManager == null) return;
        
        // Pinning needs API 26 or above and a launcher that reports pin support; the SDK check
        // comes first so the newer method is never called on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            Bundle extras = new Bundle();   // not interested in any extra data at this time
            // only the quick search widget opens its configuration activity once pinned
            PendingIntent successCallback = null;
            // Only QuickSearchWidget gets a success callback, which opens its configure activity
            // with ACTION_APPWIDGET_CONFIGURE after placement; other widgets pass null and get no
            // callback.
            if (widget.equals(QuickSearchWidget.class)) {
                Intent pinnedWidgetCallbackIntent = new Intent(getContext(), QuickSearchWidgetConfigureActivity.class);
                pinnedWidgetCallbackIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                successCallback = PendingIntent.getActivity(getContext(), 0,
                        pinnedWidgetCallbackIntent, 0);
            }
            // Request to pin the App Widget
            appWidgetManager.requestPinAppWidget(new ComponentName(getContext(), widget), extras,
                    successCallback);
        } else {
            // Fallback when pinning is not possible: an indefinite snackbar on content with a
            // tutorial text; its action has an empty handler, and tapping it just dismisses the
            // snackbar. content must be non-null here, which holds while the view exists.
            Snackbar.make(content, R.string.snack_appwidget_tutorial, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.got_it, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }).show();
        }
    }
}
