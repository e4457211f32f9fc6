/*
 * Launches the app with a view intent for a page served by Pages, passes the splash, and types a
 * partial address into the tab's editor. It then checks where the suggestions panel sits and how
 * it stacks. The panel must be shown with a height, begin at the address bar's bottom edge, have a
 * higher z than the page, and have a MotionLayout parent whose progress is 1.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Typing in a tab's address bar brings the suggestions panel up under the bar, over the page. */
@RunWith(InstalledAppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuggestionsOverPageTest {

    @Test
    public void theSuggestionsShowOverThePageWhileTyping() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            // The launch uses ACTION_VIEW on a Pages URL instead of the launcher intent that
            // Screens.startToHome uses.
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(pages.url("/first"))));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);

            TextView editor = activity.findViewById(R.id.editor);
            editor.requestFocus();
            editor.setText("127.0");
            StartProgram.settle(3);
            View panel = activity.findViewById(R.id.address_autocomplete);
            View page = activity.findViewById(R.id.scroll_content);
            // isShown also requires every ancestor to be visible, and a height above 0 shows that
            // a layout pass gave the panel room.
            assertTrue(panel.isShown() && panel.getHeight() > 0);
            // getBottom and getTop are both measured from each view's own parent, so this equality
            // places the panel right under the bar when the two share a parent.
            assertEquals(activity.findViewById(R.id.address_bar).getBottom(), panel.getTop());
            assertTrue(panel.getZ() > page.getZ());  // drawn over the page, which comes later in the layout
            // With a delta of 0, progress must be exactly 1f, the end of the transition.
            assertEquals(1f, ((MotionLayout) panel.getParent()).getProgress(), 0f);  // the frames' draws ended the switch to it
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
