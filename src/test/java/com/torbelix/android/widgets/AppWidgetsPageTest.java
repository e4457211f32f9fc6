/*
 * Opens Settings, goes to the Widgets page and taps the search bar widget's picture. It then
 * checks that exactly one QuickSearchBar widget now exists. Robolectric's AppWidgetManager shadow
 * is told that pin requests are supported before the pages are opened. The picture has no label of
 * its own, so tapCardAbove finds the caption's text node and taps the clickable node just above it
 * by comparing semantics bounds.
 */
package com.torbelix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.fragments.main.appwidgets.QuickSearchBar;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J63: Settings › Widgets lists the widgets; tapping the search bar's card asks the launcher to pin it. */
@RunWith(InstalledAppRunner.class)
public class AppWidgetsPageTest {

    @Test
    public void widgetsPagePinsTheSearchBar() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
            shadowOf(widgets).setRequestPinAppWidgetSupported(true);  // the device's launcher pins widgets
            activity.getNavController().navigate(R.id.nav_globalsettings);
            StartProgram.settle(2);
            // Steps.click finds the entry by its localised title, so the check holds in any locale
            // the resources provide.
            assertTrue(Steps.click(activity.getString(R.string.settings_widgets)));
            StartProgram.settle(2);
            assertEquals(R.id.nav_appwidgets, activity.getNavController().getCurrentDestination().getId());

            assertTrue(tapCardAbove(activity, activity.getString(R.string.settings_widget_search_install_bar_dimen)));
            StartProgram.settle(1);
            // The single tap must leave exactly one instance of the search bar's provider.
            assertEquals(1, widgets.getAppWidgetIds(new ComponentName(activity, QuickSearchBar.class)).length);
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Taps the widget's picture, the card right above its caption. */
    private static boolean tapCardAbove(MainActivity activity, String caption) {
        for (RootForTest root : StartProgram.roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true);
            for (SemanticsNode text : nodes) {
                List<AnnotatedString> shown = text.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                // The caption must equal a text part exactly; a substring does not count.
                if (shown == null || shown.stream().noneMatch(part -> caption.equals(part.getText()))) continue;
                // The card has to lie wholly above the top edge of this caption.
                Rect below = text.getBoundsInRoot();
                SemanticsNode card = null;
                for (SemanticsNode node : nodes) {
                    Rect at = node.getBoundsInRoot();
                    // A candidate must be clickable, end at or above the caption's top, and span
                    // the caption's left edge horizontally; among those, the one whose bottom is
                    // lowest is the nearest. For example, with the caption's top at 300 and its
                    // left at 20, cards with bottoms 280 and 120 that both span x=20 give the one
                    // at 280.
                    if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && at.getBottom() <= below.getTop()
                            && at.getLeft() <= below.getLeft() && at.getRight() > below.getLeft()
                            && (card == null || at.getBottom() > card.getBoundsInRoot().getBottom())) {
                        card = node;
                    }
                }
                // Only the first node that shows the caption is tried; if no card lies above it,
                // false is returned without looking at other roots.
                return card != null && card.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
        }
        // Reached when no node in any shown root shows the caption.
        return false;
    }
}
