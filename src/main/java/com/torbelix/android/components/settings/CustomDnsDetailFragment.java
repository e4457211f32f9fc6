/*
 * Edit screen for one DNS profile. It loads a stored profile, or inserts a new empty one, then
 * mirrors the profile's name, three hostnames, three IPv4 and three IPv6 addresses, and its TLS
 * flag in the UI. Every text edit calls applyCustomDns, which rebuilds the profile's lists from
 * all nine fields and recomputes its state; the TLS switch does the same but also supplies a
 * database context. Losing focus on a field writes the model back into the fields through
 * updateDnsData. Every listener is attached only after a profile was obtained, so the model is
 * non-null wherever they run.
 */
package com.torbelix.android.components.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.services.vpncenter.DNS;

import java.util.ArrayList;

import org.apache.commons.validator.routines.InetAddressValidator;

public class CustomDnsDetailFragment
        extends Fragment
        implements TextWatcher,
                   View.OnFocusChangeListener {
    /* Model */
    private DNS dns;

    /* Inherited */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null || !getArguments().containsKey("tenta.dns")) {
            return;
        }

        FragmentActivity act = getActivity();
        if (act == null) {
            return;
        }

        int dnsId = getArguments().getInt("tenta.dns");
        DBContext dbCtx = new DBContext(act, null);

        // A positive id loads an existing profile; 0 or a negative id creates a new one.
        if (dnsId > 0) {
            dns = (DNS)DnsDataSource.getData(dbCtx, ITentaData.Type.DNS, dnsId);
        }
        else { // insert new custom profile
            String[] hostnames = new String[0];
            String[] ip_four = new String[0];
            String[] ip_six = new String[0];
            String name = getString(R.string.settings_dns_custom_name);
            dns = new DNS(0, name, hostnames, ip_four, ip_six, false);
            // The result of insertData replaces the unsaved object and may be null.
            dns = DnsDataSource.insertData(dbCtx, dns);
            if (dns != null) {
                // Writing the new id back into the arguments means a re-created fragment loads
                // this profile instead of inserting another.
                getArguments().putInt("tenta.dns", dns.getId());
            }
        }

        setupAppbar(act);
    }

    @Override
    public void onActivityCreated (@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the appbar setup once the activity exists; setupAppbar returns early when there
        // is no activity or no toolbar_layout view.
        setupAppbar(getActivity());
    }

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedStateInstance
    )
    {
        View view = inflater.inflate(R.layout.fragment_detail_customdns, container, false);
        if (dns != null) {
            updateDnsData(view);

            SwitchSetting setting = (SwitchSetting) view.findViewById(R.id.dns_over_tls);
            // Set before the listener is attached, so initializing the switch does not call
            // applyCustomDns.
            setting.setChecked(dns.isTLSEnabled());
            setting.setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged (CompoundButton compoundButton, boolean checked) {
                    // This is the only caller that passes true, and so the only path that gives
                    // setTLSEnabled a database context.
                    applyCustomDns(true);
                }
            });
        }
        return view;
    }

    @Override
    public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null && dns != null) {
            CollapsingToolbarLayout appbar =
                    (CollapsingToolbarLayout) getActivity().findViewById(R.id.toolbar_layout);
            appbar.setTitle(dns.getName());
        }
    }

    /* Internals */
    private void setupAppbar (@Nullable Activity act) {
        if (act == null) {
            return;
        }

        CollapsingToolbarLayout appbar = (CollapsingToolbarLayout) act.findViewById(R.id.toolbar_layout);
        if (appbar != null) {
            // A transparent expanded title color hides the toolbar title while the bar is
            // expanded.
            appbar.setExpandedTitleColor(ContextCompat.getColor(act, android.R.color.transparent));

            if (dns != null) {
                // setup title updates:
                appbar.setTitle(dns.getName());

                // Edits to this view rename the profile through the watcher below.
                final TextView title = (TextView) appbar.findViewById(R.id.title);

                // restore (initialize):
                title.setText(dns.getName());

                // listen:
                title.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged (CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged (CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged (Editable s) {
                        TextView title =
                                (TextView) getActivity().findViewById(R.id.title);
                        // Trimmed, so "  Home  " is stored as "Home".
                        dns.setName(title.getText().toString().trim());

                        CollapsingToolbarLayout appbar =
                                (CollapsingToolbarLayout) getActivity().findViewById(R.id.toolbar_layout);
                        appbar.setTitle(dns.getName());

                        // Passes no database context, the same as the address and hostname fields.
                        applyCustomDns(false);
                    }
                });
            }
        }
    }

    private void setupText (@NonNull View view,
                            @IdRes int inputId,
                            @Nullable String hostname
    )
    {
        // Any failure, such as the id not being a TextInputLayout, leaves the field untouched.
        try {
            EditText input = ((TextInputLayout)view.findViewById(inputId)).getEditText();
            if (input == null) {
                return;
            }

            input.setText(hostname);
            // Removing before adding keeps a single registration when updateDnsData runs again on
            // focus loss. The text is set before this, so on the first call it triggers nothing.
            // On later calls the already-registered watcher fires applyCustomDns.
            input.removeTextChangedListener(this);
            input.addTextChangedListener(this);
            input.setOnFocusChangeListener(this);
        }
        catch (Exception ignored) {
        }
    }

    private String getText (@NonNull View view,
                            @IdRes int inputId
    )
    {
        try {
            EditText input = ((TextInputLayout)view.findViewById(inputId)).getEditText();
            if (input == null) {
                return null;
            }

            // Blank or whitespace-only input counts as absent, so the model gets null rather than
            // an empty string.
            if (input.getText().toString().trim().isEmpty()) {
                return null;
            }

            return input.getText().toString().trim();
        }
        catch (Exception ignored) {
        }
        return null;
    }

    private String getIpAddress (@NonNull View view,
                                 @IdRes int inputId,
                                 boolean isIPv4
    )
    {
        try {
            String ipaddr = getText(view, inputId);
            if (ipaddr == null) {
                return null;
            }

            if (isIPv4 && InetAddressValidator.getInstance().isValidInet4Address(ipaddr)) {
                return ipaddr;
            }
            else if (!isIPv4 && InetAddressValidator.getInstance().isValidInet6Address(ipaddr)) {
                return ipaddr;
            }
            return null;
        }
        catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public void beforeTextChanged (CharSequence charSequence, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged (CharSequence charSequence, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged (Editable editable) {
        // A keystroke in any of the nine fields rebuilds the whole profile.
        applyCustomDns(false);
    }

    @Override
    public void onFocusChange (View view, boolean hasFocus) {
        // update dns data if losing focus:
        if (getView() != null && !hasFocus) {
            // Rewrites every field from the model. Invalid addresses were stored as null, so
            // leaving a field that holds "10.0.0" clears it.
            updateDnsData(getView());
        }
    }

    public void applyCustomDns (boolean forUpdate) {
        View view = getView();
        if (view == null || getActivity() == null) {
            return;
        }

        ArrayList<String> list;

        // hostnames:
        list = dns.getHostNames();
        list.clear();
        list.add(getText(view, R.id.hostname_primary));
        list.add(getText(view, R.id.hostname_secondary));
        list.add(getText(view, R.id.hostname_tertiary));

        // ipv4:
        list = dns.getIp4Addresses();
        list.clear();
        list.add(getIpAddress(view, R.id.ip4_primary, true));
        list.add(getIpAddress(view, R.id.ip4_secondary, true));
        list.add(getIpAddress(view, R.id.ip4_tertiary, true));

        // ipv6:
        list = dns.getIp6Addresses();
        list.clear();
        list.add(getIpAddress(view, R.id.ip6_primary, false));
        list.add(getIpAddress(view, R.id.ip6_secondary, false));
        list.add(getIpAddress(view, R.id.ip6_tertiary, false));

        // state:
        dns.setState(dns.isValid() ? ITentaData.State.ACTIVE : ITentaData.State.INACTIVE);

        // tls:
        SwitchSetting tls_setting = (SwitchSetting) view.findViewById(R.id.dns_over_tls);
        boolean isEnabled = tls_setting.isChecked();
        // Only the TLS switch passes true; text edits pass a null context to setTLSEnabled.
        DBContext dbCtx = forUpdate ? new DBContext(getActivity(), null) : null;
        dns.setTLSEnabled(dbCtx, isEnabled);
    }

    /**
     * Updates initial DNS data to UI.
     */
    private void updateDnsData(@NonNull View rootView)
    {
        ArrayList<String> list;

        // hostnames:
        list = dns.getHostNames();
        // The size guards allow lists shorter than three. For example, a new profile built from
        // empty arrays fills all nine fields with null.
        setupText(rootView, R.id.hostname_primary, (list.size() > 0) ? list.get(0) : null);
        setupText(rootView, R.id.hostname_secondary, (list.size() > 1) ? list.get(1) : null);
        setupText(rootView, R.id.hostname_tertiary, (list.size() > 2) ? list.get(2) : null);

        // ipv4 addresses:
        list = dns.getIp4Addresses();
        setupText(rootView, R.id.ip4_primary, (list.size() > 0) ? list.get(0) : null);
        setupText(rootView, R.id.ip4_secondary, (list.size() > 1) ? list.get(1) : null);
        setupText(rootView, R.id.ip4_tertiary, (list.size() > 2) ? list.get(2) : null);

        // ipv6 addresses:
        list = dns.getIp6Addresses();
        setupText(rootView, R.id.ip6_primary, (list.size() > 0) ? list.get(0) : null);
        setupText(rootView, R.id.ip6_secondary, (list.size() > 1) ? list.get(1) : null);
        setupText(rootView, R.id.ip6_tertiary, (list.size() > 2) ? list.get(2) : null);
    }
}
