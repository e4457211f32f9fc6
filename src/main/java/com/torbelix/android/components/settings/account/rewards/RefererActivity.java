/*
 * A screen that only supplies the activity_referer layout. Its init and click handlers do nothing,
 * and it answers true to the base class's mustValidate check.
 */
package com.torbelix.android.components.settings.account.rewards;

import android.os.Bundle;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;

public class RefererActivity extends TentaActivity {

    @Override
    protected int getLayoutResource(){
        return R.layout.activity_referer;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean mustValidate() {
        return true;
    }

}
