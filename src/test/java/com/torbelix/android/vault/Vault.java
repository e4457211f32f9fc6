package com.torbelix.android.vault;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;

import com.google.android.material.tabs.TabLayout;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.fragments.main.MainContentFragment;
import com.torbelix.android.fragments.vault.VaultMainFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The user's steps in the vault that its job tests share. */
final class Vault {
    private Vault() {}

    /** From the home screen or a tab, menu > Vault: the vault's main screen. */
    static VaultMainFragment open(MainActivity activity) throws InterruptedException {
        Screens.shown(activity, MainContentFragment.class).showBrowserMenu();
        StartProgram.settle(2);
        assertTrue(Steps.click(activity.getString(R.string.bm_vault)));
        StartProgram.settle(3);
        return shown(activity);
    }

    static VaultMainFragment shown(MainActivity activity) {
        VaultMainFragment vault = Screens.shown(activity, VaultMainFragment.class);
        assertNotNull(vault);
        return vault;
    }

    /** A file the user made on the device's storage. */
    static File make(String name, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** A small picture, as a camera app stores it. */
    static byte[] png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A zip of the named text entries, in their order (an EPUB is one). */
    static byte[] zip(String... namesAndTexts) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new java.util.zip.ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    /** Taps the vault's tab (0 the vault, 1 the device's storage); the user allows storage access. */
    static VaultMainFragment tab(MainActivity activity, int position) throws InterruptedException {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabLayout tabs = activity.findViewById(R.id.vault_tabs);
        tabs.getTabAt(position).select();
        StartProgram.settle(3);
        return shown(activity);
    }

    /** Taps (or long-presses) the list row that shows the name, scrolling down the list to it; false when none does. */
    static boolean tap(MainActivity activity, String name, boolean longPress) throws InterruptedException {
        View list = activity.findViewById(R.id.media_list);
        View row = row(list, name);
        for (int i = 0; row == null && i < 4; i++) {
            View recycler = list.findViewById(R.id.recycler_view);
            recycler.scrollBy(0, recycler.getHeight() / 2);
            StartProgram.settle(1);
            row = row(list, name);
        }
        if (row == null) return false;
        boolean done = longPress ? row.performLongClick() : row.performClick();
        StartProgram.settle(2);
        return done;
    }

    /** Taps the row that shows the text in any list of the screen shown. */
    static boolean tapAny(MainActivity activity, String text) throws InterruptedException {
        View row = row(activity.getWindow().getDecorView(), text);
        if (row == null) return false;
        boolean done = row.performClick();
        StartProgram.settle(3);
        return done;
    }

    private static View row(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            for (View at = view; at.getParent() instanceof View; at = (View) at.getParent()) {
                if (at.hasOnClickListeners()) return at;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Menu > Vault, then the local tab: the files are selected and encrypted into the vault; back on the vault's tab. */
    static VaultMainFragment encrypt(MainActivity activity, String... names) throws Exception {
        open(activity);
        VaultMainFragment local = tab(activity, 1);
        for (int i = 0; i < names.length; i++) {
            assertTrue(tap(activity, names[i], i == 0));
        }
        act(local, R.id.action_encrypt);
        return tab(activity, 0);
    }

    /** Types the text into the input dialog shown and taps its save button. */
    static void input(String text) throws InterruptedException {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_name)).setText(text);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartProgram.settle(3);
    }

    /** Taps the picker bar's action (pick, create folder) on the vault screen shown. */
    static void picker(MainActivity activity, int action) throws InterruptedException {
        assertTrue(shown(activity).requireView().findViewById(R.id.picker_bar).findViewById(action).performClick());
        StartProgram.settle(3);
    }

    /** Taps the text of the path bar's folder at the position (0 the root), as a finger on its link. */
    static void crumb(MainActivity activity, int position) throws InterruptedException {
        TextView bar = activity.findViewById(R.id.tv_path);
        android.text.Spanned path = (android.text.Spanned) bar.getText();
        int at = 0;
        for (int i = 0; i < position; i++) {
            at = path.toString().indexOf('>', at) + 1;
            while (path.charAt(at) == ' ') at++;
        }
        android.text.style.ClickableSpan[] links = path.getSpans(at + 1, at + 1, android.text.style.ClickableSpan.class);
        assertTrue(bar.getText().toString(), links.length > 0);
        links[0].onClick(bar);
        StartProgram.settle(3);
    }

    /** Taps the item of the screen's options menu. */
    static void option(MainActivity activity, int item) throws InterruptedException {
        assertTrue(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(item, 0));
        StartProgram.settle(3);
    }

    /** Taps the item of the selection's action bar. */
    static void act(VaultMainFragment vault, int item) throws Exception {
        Field field = VaultMainFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(vault);
        assertTrue(mode.getMenu().performIdentifierAction(item, 0));
        StartProgram.settle(3);
    }
}
