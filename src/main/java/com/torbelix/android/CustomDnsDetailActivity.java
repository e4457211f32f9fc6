package com.torbelix.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.torbelix.android.components.settings.CustomDnsDetailFragment;

/**
 * Edits one custom DNS entry in a {@link CustomDnsDetailFragment}: the entry whose id the
 * "tenta.dns" extra names, or a new one when the extra is missing or 0.
 */
public class CustomDnsDetailActivity extends TentaActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customdns_detail;
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity keeps the restored fragment, whose arguments hold the entry's id.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("tenta.dns", getIntent().getIntExtra("tenta.dns", 0));
            CustomDnsDetailFragment fragment = new CustomDnsDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
