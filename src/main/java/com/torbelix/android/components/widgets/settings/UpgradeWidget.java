package com.torbelix.android.components.widgets.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.avast.android.core.account.AccountState;
import com.torbelix.android.R;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.components.widgets.HotspotButton;

/** 'Upgrade' settings widget */
public class UpgradeWidget extends SettingsWidget<ActionWidget.TextData> {

    @Override
    public int getLayout() { return R.layout.settings_widget_upgrade; }

    @Override
    public int getTitleId() { return R.id.menu_upgrade_title; }

    public UpgradeWidget(Context context) { this(context, null); }

    public UpgradeWidget(Context context, AttributeSet attrs) { this(context, attrs, R.attr.settings_widget_style); }

    public UpgradeWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The client manager's client is signed out until an account signs in.
        final boolean signedOut = ClientVM.getInstance().getClient().getState() == AccountState.SIGNED_OUT;
        // Show the 'login' button only while the client is signed out:
        findViewById(R.id.btn_login).setVisibility(signedOut ? VISIBLE : GONE);
    }

    /** Sets this view's subtitle icon resource */
    public void setSubtitleIcon(int iconRes, boolean useTint) {
        // The layout's description view must be a HotspotButton, or this cast throws.
        final HotspotButton subtitle = (HotspotButton) descriptionView;
        subtitle.setUseIconTint(useTint);
        subtitle.setIconResource(iconRes);
    }

    /** Sets the 'login' button click listener */
    public void setLoginClickListener(View.OnClickListener loginClick) {
        // The layout must contain btn_login. The same button's visibility is fixed once in the
        // constructor.
        final View loginBtn = findViewById(R.id.btn_login);
        loginBtn.setOnClickListener(loginClick);
    }

}
