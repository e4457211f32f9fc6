/*
 * Lists launchable apps sorted by label and skips this app and repeated packages. It keeps a
 * package list parallel to the labels, so list positions map back to package names. init builds
 * the list and, on a first start, checks the stored packages. finish reads the checks back and
 * writes them to preferences before closing.
 */
package com.torbelix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbelix.android.data.props.PrefProps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the apps whose traffic goes through the device-wide VPN. The launchable apps are listed
 * with the ones in the "dw.apps" list checked; leaving the screen stores the checked ones there
 * (the VPN service routes them on its next connect) and returns RESULT_OK.
 */
public class AppPickerActivity extends TentaActivity {

    private static final String KEY_APPS = "dw.apps";

    /**
     * Package names in the same order as the adapter's labels; position i in the list is
     * packages.get(i).
     */
    private final List<String> packages = new ArrayList<>();
    private ListView list;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_app_picker;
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

        final PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
        // Sorts case-insensitively by visible label, so "camera" and "Calendar" come out as
        // Calendar, then camera.
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                return a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString());
            }
        });
        List<String> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            String pkg = app.activityInfo.packageName;
            // The app itself never goes through its own device-wide VPN.
            if (pkg.equals(getPackageName()) || packages.contains(pkg)) continue;
            // An app with several launcher activities appears once, under the label of its first
            // activity in sorted order.
            packages.add(pkg);
            labels.add(app.loadLabel(pm).toString());
        }

        list = findViewById(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // A recreated list restores its own checks.
        if (savedInstanceState == null) {
            List<String> chosen = PrefProps.get(this, KEY_APPS, new String[] {});
            for (int i = 0; i < packages.size(); i++) {
                // A null stored list leaves each item unchecked rather than failing.
                list.setItemChecked(i, chosen != null && chosen.contains(packages.get(i)));
            }
        }
    }

    @Override
    public void finish() {
        // list is null if init has not run; in that case the stored choice is left unchanged and
        // no result is set.
        if (list != null) {
            Set<String> chosen = new HashSet<>();
            // The sparse array can hold positions that were checked and later unchecked, with a
            // false value, so only true entries are kept; keyAt gives the list position.
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) chosen.add(packages.get(checked.keyAt(i)));
            }
            // Overwrites the whole stored list, so unchecking every app stores an empty array.
            PrefProps.put(this, KEY_APPS, chosen.toArray(new String[0]));
            setResult(Activity.RESULT_OK);
        }
        super.finish();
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
