/*
 * Shows the page after a successful login, choosing its theme and texts from the navigation
 * arguments. A reward name marks a reward, and rewardedNow tells whether it was just granted or
 * already held. All six buttons report to onClick. Start-browsing and go-pro are routed through
 * the host's goTo, and the share buttons do nothing.
 */
package com.torbelix.android.fragments.main.auth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.fragments.main.AuthFragmentArgs;

public class LoggedInFragment extends AuthBaseFragment {

    public LoggedInFragment() {
        super(AuthPage.EV_LOGGEDIN);
    }

    /**
     * rewarded is true when the client is pro or a reward name is present, and rewardedNow then
     * picks Rewarded over Pro_Loggedin. For example, a non-pro client with a reward name and
     * rewardedNow false gets Pro_Loggedin, while a non-pro client without a reward name gets
     * NotPro_Loggedin.
     */
    @Override
    protected int getThemeResource(boolean isPro) {
        // Retrieve the arguments to see if a reward is mentioned
        AuthFragmentArgs args = AuthFragmentArgs.fromBundle(requireArguments());

        // Is reward? The client is PRO OR if args contains a reward
        boolean rewarded = isPro || args.getRewardName() != null;

        if (rewarded) {
            // Rewarded now or already pro
            return args.getRewardedNow()
                    ? R.style.TentaTheme_Overlay_Auth_Rewarded
                    : R.style.TentaTheme_Overlay_Auth_Pro_Loggedin;
        }

        // Default
        return R.style.TentaTheme_Overlay_Auth_NotPro_Loggedin;
    }

    @Override
    protected void init(@NonNull ViewGroup rootView, @Nullable Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);

        rootView.findViewById(R.id.auth_btn_start_browsing).setOnClickListener(this);
        rootView.findViewById(R.id.auth_btn_go_pro).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_email).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_facebook).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_twitter).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_linkedin).setOnClickListener(this);
    }

    @Override
    protected void setupContent(@NonNull View rootView) {
        super.setupContent(rootView);

        TextView title = rootView.findViewById(R.id.auth_title);
        TextView body = rootView.findViewById(R.id.auth_body);

        AuthFragmentArgs args = AuthFragmentArgs.fromBundle(requireArguments());

        // Texts depend only on the reward arguments, not on pro status, so a pro client without a
        // reward name sees the plain logged-in text.
        if (args.getRewardName() == null) {
            title.setText(R.string.auth_loggedin_title);
            body.setText(R.string.auth_loggedin_body);
        } else {
            if (args.getRewardedNow()) {
                title.setText(R.string.auth_reward_2yd_title_now);
                body.setText(R.string.auth_reward_2yd_body_now);
            } else {
                title.setText(R.string.auth_reward_2yd_title_already);
                body.setText(R.string.auth_reward_2yd_body_already);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive with no host attached are ignored, since every handled action needs
        // the host.
        if(authListener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.auth_btn_start_browsing:
                authListener.goTo(R.id.nav_main);
                break;
            case R.id.auth_btn_go_pro:
                authListener.goTo(R.id.nav_pro);
                break;
            case R.id.btn_share_email:
            case R.id.btn_share_facebook:
            case R.id.btn_share_linkedin:
            case R.id.btn_share_twitter:
                // Share buttons do nothing here
                break;
            // Any other id falls back to the parent class's click handling.
            default:
                super.onClick(v);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.authpage_loggedin;
    }

}
