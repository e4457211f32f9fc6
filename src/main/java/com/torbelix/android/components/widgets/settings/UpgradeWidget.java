package com.torbelix.android.components.widgets.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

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
        // With no client the state counts as -1.
        final int state = ClientVM.getClient() == null ? -1 : ClientVM.getClient().getState();
        // Show the 'login' button only when there is no client or its state is -1:
        findViewById(R.id.btn_login).setVisibility(state == -1 ? VISIBLE : GONE);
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
