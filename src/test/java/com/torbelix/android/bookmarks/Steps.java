/*
 * Test helpers that act on the running app as a user would, across every window rather than only
 * the activity's. windows() reads the root view of each attached window by reflection, topmost
 * first, and roots() gathers the Compose owners under each one. click, longClick, type, shown and
 * clickEnd then walk those owners' merged semantics trees, find nodes by text or content
 * description, and invoke the node's semantics action directly. The acting helpers return false
 * when no window holds a match, so callers wrap them in assertions. find searches fragment
 * managers depth first.
 */
package com.torbelix.android.bookmarks;

import android.view.View;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The user's steps that the job tests of bookmarks, speed dial, PIN, settings and vault share. */
public final class Steps {
    private Steps() {}

    /** Cold start, terms accepted: the home screen (J1's path). */
    public static MainActivity startAtHome() throws Exception {
        return com.torbelix.android.browse.Screens.startToHome();
    }

    /** The first fragment of the given type, searched through all child fragment managers. */
    public static <T> T find(FragmentManager manager, Class<T> type) {
        // Depth first: each fragment is tested before its children, and a match among a fragment's
        // children is returned before the next sibling is looked at.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // Null when no fragment of the type exists at any depth.
        return null;
    }

    /** Clicks the Compose node, in any window (dialogs, popups too), whose merged text or description is the label. */
    public static boolean click(String label) {
        return act(label, SemanticsActions.INSTANCE.getOnClick());
    }

    /** Long-presses the Compose node, in any window, whose merged text or description is the label. */
    public static boolean longClick(String label) {
        return act(label, SemanticsActions.INSTANCE.getOnLongClick());
    }

    private static boolean act(String label, SemanticsPropertyKey<AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>> key) {
        for (View window : windows()) {
            for (RootForTest owner : roots(window, new ArrayList<>())) {
                // The first true requests the merged tree, so a button's text that sits on a child
                // node is seen on the clickable node itself.
                for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true)) {
                    // Null when the node lacks the action, which skips nodes that show the same
                    // text but cannot act.
                    AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> action = node.getConfig().getOrElseNullable(key, () -> null);
                    if (action != null && action.getAction() != null && labels(node).contains(label)) {
                        // The first match wins, and windows come topmost first, so a label in a
                        // dialog is acted on before the same label on the screen beneath. The
                        // action's own boolean is returned.
                        return action.getAction().invoke();
                    }
                }
            }
        }
        return false;
    }

    /** Replaces the text of the editable Compose field whose merged texts hold the label. */
    public static boolean type(String label, String text) {
        for (View window : windows()) {
            for (RootForTest owner : roots(window, new ArrayList<>())) {
                for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true)) {
                    AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> set =
                            node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
                    // The field is matched by any text merged into it, such as the "Name" label
                    // BookmarksListTest passes.
                    if (set != null && set.getAction() != null && labels(node).contains(label)) {
                        // Built with empty span-style and paragraph-style lists, so plain text is
                        // set; the setText action replaces the field's content with it.
                        return set.getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                    }
                }
            }
        }
        return false;
    }

    /** The texts and descriptions that all windows show. */
    public static List<String> shown() {
        List<String> out = new ArrayList<>();
        for (View window : windows()) {
            // From the semantics nodes only content descriptions are added here; the window's
            // other texts come from StartProgram.texts.
            StartProgram.texts(window, out);
            for (RootForTest owner : roots(window, new ArrayList<>())) {
                for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true)) {
                    List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
                    if (described != null) out.addAll(described);
                }
            }
        }
        return out;
    }

    /** Taps the rightmost button on the line of the element that shows the label: a row's or a top bar's "more" button, which has no label of its own. */
    public static boolean clickEnd(String label) {
        for (View window : windows()) {
            for (RootForTest owner : roots(window, new ArrayList<>())) {
                List<SemanticsNode> nodes = SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true);
                // The first node whose labels include the label fixes the band, from the top to
                // the bottom of its bounds.
                Rect line = null;
                for (SemanticsNode node : nodes) {
                    if (line == null && labels(node).contains(label)) line = node.getBoundsInRoot();
                }
                SemanticsNode end = null;
                for (SemanticsNode node : nodes) {
                    Rect at = node.getBoundsInRoot();
                    // A node counts as on that line when its vertical middle falls strictly inside
                    // the band. For example, a band from 100 to 160 accepts an icon spanning 110
                    // to 150 (middle 130) but not one spanning 160 to 200 (middle 180).
                    float middle = (at.getTop() + at.getBottom()) / 2;
                    if (line != null && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                            && middle > line.getTop() && middle < line.getBottom()
                            && (end == null || at.getLeft() > end.getBoundsInRoot().getLeft())) {
                        end = node;
                    }
                }
                // Without a band, or a clickable node on it, in this owner, the search goes on to
                // the next owner and window.
                if (end != null) {
                    // get is used here rather than the nullable lookup because the node was chosen
                    // for having OnClick.
                    return end.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                }
            }
        }
        return false;
    }

    /**
     * Puts a node's text parts and content descriptions into one list; callers match a label by
     * exact equality with any entry.
     */
    private static List<String> labels(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) {
            for (AnnotatedString part : text) out.add(part.getText());
        }
        List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (described != null) out.addAll(described);
        return out;
    }

    /** The root views of every window the app shows, topmost first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            // WindowManagerGlobal is hidden platform API, so it is reached by reflection; its
            // mViews list holds one root view per window, in the order the windows were added.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied before reversing so the platform's own list stays unchanged;
            // reversing puts the last-added, topmost window first.
            List<View> out = new ArrayList<>((List<View>) views.get(instance));
            java.util.Collections.reverse(out);
            return out;
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static List<RootForTest> roots(View view, List<RootForTest> out) {
        return StartProgram.roots(view, out);
    }
}
