/*
 * Finds what a test acts on: resumed fragments in a fragment tree, and Compose semantics nodes
 * under a view. Every node lookup goes through nodes, which collects each shown Compose root
 * through roots and flattens its semantics tree. Matching goes through says, which checks a node's
 * content description, state description and text. Actions run the node's own semantics action
 * instead of sending touch events, and the result is whatever that action returns.
 */
package com.torbelix.android.vpn;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/** What the user touches in the network and shield tests: fragments shown, Compose nodes by text or description. */
public final class Screens {
    private Screens() {
    }

    /** The resumed fragment of the given type, searched through child fragment managers. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // Depth-first: each fragment is checked before its child manager, so an outer match wins
        // over a nested one. The result is null when nothing of the type is resumed anywhere.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            T found = shown(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the first clickable Compose node whose text, content or state description names the given text. */
    public static boolean click(View root, String text) {
        for (SemanticsNode node : nodes(root)) {
            AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                    node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            // Only nodes with an onClick action whose lambda is set qualify, so a matching label
            // on a node that cannot be clicked is passed over.
            if (click != null && click.getAction() != null && says(node, text)) {
                // Returns the action's own boolean rather than true, so an unhandled click reads
                // as false.
                return click.getAction().invoke();
            }
        }
        return false;
    }

    /** Where in the window the first Compose node that names the given text lies; null when none does. */
    public static Rect bounds(View root, String text) {
        for (SemanticsNode node : nodes(root)) {
            if (says(node, text)) {
                // These bounds are relative to the window, not to the Compose root.
                return node.getBoundsInWindow();
            }
        }
        return null;
    }

    /** Types into the index-th editable Compose field of the window. */
    public static boolean type(View root, int index, String text) {
        // i counts only editable nodes (those with a setText action), so index 0 means the first
        // text field, not the first node.
        int i = 0;
        for (SemanticsNode node : nodes(root)) {
            AccessibilityAction<kotlin.jvm.functions.Function1<AnnotatedString, Boolean>> set =
                    node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
            // i++ == index compares before incrementing: with index 1, the first field sees 0 and
            // is skipped, and the second sees 1 and gets the text.
            if (set != null && set.getAction() != null && i++ == index) {
                // The text is wrapped in an AnnotatedString with empty span and paragraph style
                // lists, which is the form setText takes.
                return set.getAction().invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
            }
        }
        return false;
    }

    private static boolean says(SemanticsNode node, String text) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        String state = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getStateDescription(), () -> null);
        // Descriptions and state must match exactly, while text parts match on a substring: "Save"
        // matches the text "Save all" but not the description "Save all".
        if ((described != null && described.contains(text)) || text.equals(state)) {
            return true;
        }
        if (texts != null) {
            for (AnnotatedString part : texts) {
                if (part.getText().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<SemanticsNode> nodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        for (RootForTest owner : roots(root, new ArrayList<>())) {
            // Each root's nodes are appended in view-tree order, so on a tie, a node in an earlier
            // root is found first.
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true));
        }
        return out;
    }

    private static List<RootForTest> roots(View view, List<RootForTest> out) {
        // Only shown views count, so Compose roots that are hidden or detached never take part in
        // a match.
        if (view instanceof RootForTest && view.isShown()) {
            out.add((RootForTest) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                roots(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
