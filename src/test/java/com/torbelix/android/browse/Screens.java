package com.torbelix.android.browse;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Where the browse-job tests stand in the running program: the start to home and the fragments shown. */
public final class Screens {

    private Screens() {
    }

    /** A cold start from the launcher, the terms accepted as the user does: the program on its home screen. */
    public static MainActivity startToHome() throws InterruptedException {
        MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        StartProgram.settle(5);
        assertTrue(StartProgram.click(activity, "splash-continue-image"));
        StartProgram.settle(5);
        return activity;
    }

    /** The resumed fragment of that type, at any depth of the activity's fragments; null when none shows. */
    public static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type, fragment -> true);
    }

    /** The resumed fragment of that type that the test accepts, at any depth; null when none shows. */
    public static <T extends Fragment> T shown(MainActivity activity, Class<T> type, Predicate<T> accept) {
        return shown(activity.getSupportFragmentManager(), type, accept);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type, Predicate<T> accept) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) && fragment.isResumed() && accept.test(type.cast(fragment))
                    ? type.cast(fragment) : shown(fragment.getChildFragmentManager(), type, accept);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the Compose element that shows the text (in any case, as styles capitalise it), as the user does; false when none shows it or it is disabled. */
    public static boolean tapText(MainActivity activity, String text) {
        for (RootForTest root : roots(activity)) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                if (shown == null || shown.stream().noneMatch(part -> text.equalsIgnoreCase(part.getText()))) {
                    continue;
                }
                for (SemanticsNode at = node; at != null; at = at.getParent()) {
                    AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                            at.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    if (click != null && click.getAction() != null) {
                        return !at.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled()) && click.getAction().invoke();
                    }
                }
            }
        }
        return false;
    }

    /** The Compose roots of the activity's window and of the dialog shown last (Compose dialogs have their own). */
    private static List<RootForTest> roots(MainActivity activity) {
        List<RootForTest> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(android.view.View view, List<RootForTest> out) {
        StartProgram.roots(view, out);
    }

    /** Taps the n-th (from 0) Compose element with the test tag; false when there is none. */
    public static boolean tapTagged(MainActivity activity, String tag, int n) {
        int seen = 0;
        for (RootForTest root : roots(activity)) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                if (tag.equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getTestTag(), () -> null))
                        && seen++ == n) {
                    AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                            node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                    return click != null && click.getAction() != null && click.getAction().invoke();
                }
            }
        }
        return false;
    }

    /** The measure and layout pass that a device's frame runs over the window's Compose content. */
    public static void layOut(MainActivity activity) {
        for (RootForTest root : roots(activity)) {
            root.measureAndLayoutForTest();
        }
    }
}
