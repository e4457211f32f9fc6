package com.torbelix.android.components.settings.account;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthActivity;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.components.settings.account.rewards.RefererActivity;

/**
 * Tenta for Android: Abstract child fragment of {@link MyAccountFragment}, which represents a "page" of the complete My Account experience.
 *
 */
abstract class AccountPage extends Fragment implements View.OnClickListener {

    /**
     * Selects the layout that onCreateView inflates.
     */
    protected final MyAccountFragment.Page page;
    protected View content;

    private final Observer<Profile> profileObserver = new Observer<Profile>() {
        @Override
        public void onChanged(@Nullable Profile p) {
            AccountPage.this.onProfileChanged(p);
        }
    };

    public AccountPage(MyAccountFragment.Page page) {
        this.page = page;
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike ZoneSettingsFragment, this inflates a new view every time even though the
        // instance is retained.
        content = inflater.inflate(page.contentRes, container, false);
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // monitor profile info changes for re-binding
        Client.PROFILE().observe(this, profileObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        Client.PROFILE().removeObserver(profileObserver);
    }

    @Override
    public void onClick(View v) {
        // Default "coming soon" action, for pages whose subclasses do not override onClick.
        Toast.makeText(getContext(), R.string.comingsoon, Toast.LENGTH_LONG).show();
    }

    /**
     * Registers a view for on-click action the fragment.
     * @param actionId the id of the view to register.
     * @post if the view id is found, the fragment will monitor user click.
     */
    void registerForAction(@IdRes int actionId) {
        // Throws if content is not inflated yet or the id is not in it, so call this only after
        // onCreateView.
        content.findViewById(actionId).setOnClickListener(this);
    }

    void startAuth(@NonNull AuthPage authPage) {
        startAuth(authPage, null);
    }

    void startAuth(@NonNull AuthPage authPage, @Nullable Bundle extras) {
        final Activity activity = getActivity();
        // Does nothing when the fragment is detached.
        if (activity != null) {
            final Intent i = new Intent(activity, AuthActivity.class);
            if (extras != null) {
                i.putExtras(extras);
            }
            // Set after the extras, so it wins over any "auth_page" in them. Because it is an
            // ordinal, reordering AuthPage changes which page opens.
            i.putExtra("auth_page", authPage.ordinal());
            activity.startActivity(i);
        }
    }
    void startReferer() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, RefererActivity.class));
        }
    }

    void onProfileChanged(@Nullable Profile profile) {
        // to be overridden by children if needed.
    }
}
