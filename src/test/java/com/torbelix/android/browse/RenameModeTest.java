/*
 * Creates a custom mode named "Evening" and navigates straight to its settings. It renames the
 * mode twice by setting the editable field's whole text through Compose semantics actions, then
 * checks the repository after each rename. The third step moves the cursor to index 0 with the
 * set-selection action and inserts a word at the cursor. Each edit is confirmed with the field's
 * IME action, with a settle and layout pass between steps so the semantics tree shows the latest
 * text.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.fragments.main.ZoneSettingsFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J15: a custom mode renamed twice from its settings keeps each new name (the second one longer), and a word typed
 * at the start of the name goes in there. */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class RenameModeTest {

    @Test
    public void modeRenamedTwiceKeepsItsName() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            ZoneModel zone = zones.createZoneSync(0L, "Evening");
            // Navigation goes straight to the mode settings, with arguments built from the new
            // mode's id and model, so no menu steps are needed.
            activity.getNavController().navigate(R.id.nav_zonesettings, new ZoneSettingsFragmentArgs(zone.getId(), zone, 0).toBundle());
            StartProgram.settle(3);

            // Each rename is looked up by the name currently shown, so the steps must run in this
            // order: "Evening", then "Evening reading list", then the longer "Evening reading and
            // notes".
            rename(activity, "Evening", "Evening reading list");
            assertEquals("Evening reading list", zones.getZoneModel(zone.getId()).getName());
            rename(activity, "Evening reading list", "Evening reading and notes");
            assertEquals("Evening reading and notes", zones.getZoneModel(zone.getId()).getName());
            // a word typed with the cursor put at the start of the name goes in there, not at the end
            typeAtStart(activity, "Evening reading and notes", "Late ");
            assertEquals("Late Evening reading and notes", zones.getZoneModel(zone.getId()).getName());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Taps the name's edit icon, puts the cursor at the start of the name, types the word and presses Done. */
    private static void typeAtStart(MainActivity activity, String name, String word) throws InterruptedException {
        assertTrue(Steps.click(activity.getString(R.string.edit)));
        StartProgram.settle(2);
        // The set-selection action takes a start and an end; 0 and 0 give a collapsed cursor
        // before the first character.
        AccessibilityAction<kotlin.jvm.functions.Function3<Integer, Integer, Boolean, Boolean>> select =
                nameField(activity, name).getConfig().get(SemanticsActions.INSTANCE.getSetSelection());
        assertTrue(select.getAction().invoke(0, 0, false));
        StartProgram.settle(1);
        // Layout runs after settling so the semantics tree shows the moved cursor before the field
        // is read again.
        Screens.layOut(activity);
        // The node is fetched again after the selection change, so the insert action is taken from
        // the field's current state.
        SemanticsNode field = nameField(activity, name);
        AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> insert =
                field.getConfig().get(SemanticsActions.INSTANCE.getInsertTextAtCursor());
        // Inserting "Late " at index 0 of "Evening reading and notes" yields "Late Evening reading
        // and notes".
        insert.getAction().invoke(new AnnotatedString(word, Collections.emptyList(), Collections.emptyList()));
        StartProgram.settle(1);
        Screens.layOut(activity);
        field.getConfig().get(SemanticsActions.INSTANCE.getOnImeAction()).getAction().invoke();
        StartProgram.settle(2);
    }

    /** The editable name field that shows the given text. */
    private static SemanticsNode nameField(MainActivity activity, String shown) {
        // When several nodes show the text, the last one found wins; the result is null when none
        // does.
        SemanticsNode field = null;
        // Every Compose root under the activity's decor view is searched, since the settings
        // screen may hold more than one.
        for (RootForTest root : StartProgram.roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                // getOrElseNullable gives null for nodes without editable text, so only text
                // fields can match.
                AnnotatedString text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
                if (text != null && shown.equals(text.getText())) field = node;
            }
        }
        return field;
    }

    /** Taps the name's edit icon, types the new name and presses the keyboard's Done. */
    private static void rename(MainActivity activity, String from, String to) throws InterruptedException {
        assertTrue(Steps.click(activity.getString(R.string.edit)));
        StartProgram.settle(2);
        SemanticsNode field = null;
        // This is the same search as nameField, keyed on the name before the rename.
        for (RootForTest root : StartProgram.roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                AnnotatedString text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
                if (text != null && from.equals(text.getText())) field = node;
            }
        }
        AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> type =
                field.getConfig().get(SemanticsActions.INSTANCE.getSetText());
        // SetText replaces the field's whole text, unlike the insert used in typeAtStart.
        type.getAction().invoke(new AnnotatedString(to, Collections.emptyList(), Collections.emptyList()));
        StartProgram.settle(1);
        Screens.layOut(activity);
        // The Done action comes from the node found before typing, and the repository is read only
        // after the settle that follows it.
        AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> done = field.getConfig().get(SemanticsActions.INSTANCE.getOnImeAction());
        done.getAction().invoke();
        StartProgram.settle(2);
    }
}
