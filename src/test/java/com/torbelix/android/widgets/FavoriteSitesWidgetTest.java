package com.torbelix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.appwidgets.FavoriteSites;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J77: the favourite-sites widget's add button opens the speed-dial editor of the running browser. */
@RunWith(InstalledAppRunner.class)
public class FavoriteSitesWidgetTest {

    @Test
    public void addTapOpensTheSpeedDialEditor() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(controller.get(), "splash-continue-image"));
            StartProgram.settle(5);

            Application app = RuntimeEnvironment.getApplication();
            AppWidgetManager widgets = AppWidgetManager.getInstance(app);
            int widgetId = shadowOf(widgets).createWidget(FavoriteSites.class, R.layout.favorite_sites_widget);
            StartProgram.settle(1);
            View add = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.fav_add);
            assertEquals(View.VISIBLE, add.getVisibility());  // no favourites yet
            assertTrue(add.performClick());
            StartProgram.settle(1);
            Intent started = shadowOf(app).getNextStartedActivity();

            controller.newIntent(started);
            StartProgram.settle(3);
            assertEquals(R.id.nav_speeddialeditor, controller.get().getNavController().getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
