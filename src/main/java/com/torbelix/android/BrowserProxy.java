/*
 * Launches the browser activity for a tab, passing the tab and an optional modal-view tag as
 * intent extras. The target class is fixed to HomeActivity through the BROWSER constant, and the
 * private constructor leaves only the static start method for callers.
 */
package com.torbelix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.data.Tab;
import com.torbelix.android.util.Logger;

import org.apache.commons.lang3.StringUtils;

public class BrowserProxy {
    private static final Class DEF_BROWSER = HomeActivity.class;
    private static final Class BROWSER = DEF_BROWSER;
    private BrowserProxy() {}

    public static boolean start(final Context context, @Nullable final Tab tab, final AppbarTarget... params) {
        // A null tab is refused and logged with the current stack trace, and false tells the
        // caller that nothing was started.
        if( null == tab ) {
            Logger.e("not starting a new browser for null tab! Stack:\n%s", StringUtils.join(Thread.currentThread().getStackTrace(), '\n'));
            return false;
        }
        final Intent intent = new Intent(context, BROWSER);
        intent.putExtra("tenta.tab", tab);
        // Only the first target is read, and its tag goes into the extra only when its ordinal is
        // 2 or more.
        if( null != params && params.length > 0 && null != params[0] && params[0].ordinal() >= 2 )
            intent.putExtra("Tenta.Key.Home.ModalView", params[0].tag);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if( ! (context instanceof Activity) ) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
