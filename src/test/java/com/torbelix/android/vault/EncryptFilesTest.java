/*
 * Writes two PNG files to external storage, starts at home and encrypts both through the vault's
 * local tab. It then opens the vault's images and checks the list's names, dates and thumbnails.
 * Finally it selects both rows and checks that the details dialog reports two files.
 */
package com.torbelix.android.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J52, J53: two pictures the user made are selected on the local tab, encrypted into the vault and listed in its images with their thumbnails, dated today; the details of both count them. */
@RunWith(InstalledAppRunner.class)
public class EncryptFilesTest {

    @Test
    public void twoLocalFilesAreEncryptedAndListed() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Vault.make("beach.png", Vault.png());
            Vault.make("hills.png", Vault.png());
            MainActivity activity = Steps.startAtHome();
            // The date is formatted with the device's date format both before and after the
            // encryption. This way a test that crosses midnight still matches either day.
            DateFormat dates = android.text.format.DateFormat.getDateFormat(activity);
            String before = dates.format(new Date());
            Vault.encrypt(activity, "beach.png", "hills.png");
            assertTrue(Vault.tap(activity, activity.getString(R.string.hlt_images), false));
            List<String> shown = Steps.shown();
            assertTrue(shown.containsAll(List.of("beach.png", "hills.png")));
            String after = dates.format(new Date());
            // Exactly two shown texts must start with one of the two dates, one per encrypted
            // file.
            assertEquals(shown.toString(), 2, shown.stream().filter(t -> t.startsWith(before) || t.startsWith(after)).count());
            RecyclerView rows = activity.findViewById(R.id.media_list).findViewById(R.id.recycler_view);
            // The cast assumes each icon holds a BitmapDrawable. Another drawable type would throw
            // a ClassCastException and fail the test.
            for (int i = 0; i < rows.getChildCount(); i++) {  // each row shows its picture's thumbnail
                ImageView icon = rows.getChildAt(i).findViewById(R.id.iv_icon);
                assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
            }
            // The loop only checks children that exist, so the count is asserted to rule out an
            // empty list passing.
            assertEquals(2, rows.getChildCount());

            // The long-press starts the selection with beach.png, and the plain tap then adds
            // hills.png to it.
            assertTrue(Vault.tap(activity, "beach.png", true));  // both picked: their details count them
            assertTrue(Vault.tap(activity, "hills.png", false));
            Vault.act(Vault.shown(activity), R.id.action_details);
            // The plural string is built with quantity 2 and the argument "2", matching what the
            // details show for two files.
            assertTrue(Steps.shown().contains(activity.getResources().getQuantityString(R.plurals.mv_details_totalfiles_value, 2, "2")));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
