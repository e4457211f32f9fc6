package com.torbelix.android.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import com.torbelix.android.fragments.dialogs.OverlayFragment;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * Navigator that performs fragment transactions using attach() and detach() instead of replacing
 * the fragments.
 * <p></p>
 * It takes into account the 'retainInstance' property of the destination: if it's not true, or the
 * fragment isn't found by its tag, a new instance is created and added; if it is true <bold> and
 * </bold> already created, it will be brought back to view using attach().
 * <p></p>
 * The previous primary navigation fragment is detached, unless the new destination is an
 * {@link OverlayFragment}.
 */
@Navigator.Name("retained_fragment")
public class RetainedFragmentNavigator extends FragmentNavigator
{
    private Context mContext;
    private FragmentManager mManager;
    private int mContainerId;

    // For SavedState
    private static final String SS_BACKSTACK = "Key.SS.nav.backstack";

    private ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public RetainedFragmentNavigator(@NonNull Context context,
                                     @NonNull FragmentManager manager,
                                     int containerId)
    {
        super(context, manager, containerId);
        mContext = context;
        mManager = manager;
        mContainerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination,
                                   @Nullable Bundle args,
                                   @Nullable NavOptions navOptions,
                                   @Nullable Navigator.Extras navigatorExtras)
    {
        // The tag is the destination id as a decimal string, so a later navigation to the same
        // destination finds the retained instance by that tag.
        String backStackTag = Integer.toString(destination.getId());
        // Returns null and leaves backStack untouched, because FragmentManager throws
        // IllegalStateException when a transaction is committed after its state was saved.
        if (mManager.isStateSaved()) return null;

        String className = destination.getClassName();
        // A leading dot marks a class name relative to the app package, so ".Foo" becomes the
        // package name followed by ".Foo".
        if (className.charAt(0) == '.') className = mContext.getPackageName() + className;

        final FragmentTransaction fragmentTransaction = mManager.beginTransaction();

        // -1 means "not set". If any animation is set, the unset ones become 0 (no animation),
        // since setCustomAnimations takes all four at once.
        int enterAnim = navOptions != null ? navOptions.getEnterAnim() : -1;
        int exitAnim = navOptions != null ? navOptions.getExitAnim() : -1;
        int popEnterAnim = navOptions != null ? navOptions.getPopEnterAnim() : -1;
        int popExitAnim = navOptions != null ? navOptions.getPopExitAnim() : -1;
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            enterAnim = enterAnim != -1 ? enterAnim : 0;
            exitAnim = exitAnim != -1 ? exitAnim : 0;
            popEnterAnim = popEnterAnim != -1 ? popEnterAnim : 0;
            popExitAnim = popExitAnim != -1 ? popExitAnim : 0;
            fragmentTransaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        final Fragment currentFragment = mManager.getPrimaryNavigationFragment();
        Fragment newFragment = mManager.findFragmentByTag(backStackTag);
        // The existing instance is reused only when it is found and retains its instance.
        // Otherwise a fresh instance is added under the same tag.
        if (newFragment == null || !newFragment.getRetainInstance()) {
            newFragment = mManager.getFragmentFactory().instantiate(mContext.getClassLoader(),
                    className);
            fragmentTransaction.add(mContainerId, newFragment, backStackTag);
        } else {
            fragmentTransaction.attach(newFragment);
        }
        boolean isOverlay = newFragment instanceof OverlayFragment;

        // An overlay leaves the previous fragment attached so it stays underneath. The identity
        // check keeps the fragment just attached from being detached in the same transaction.
        if (currentFragment != null && currentFragment != newFragment && !isOverlay) {
            fragmentTransaction.detach(currentFragment);
        }

        newFragment.setArguments(args);
        fragmentTransaction.setPrimaryNavigationFragment(newFragment);

        Integer destId = destination.getId();

        // Single top applies only when the top of this navigator's stack is already the requested
        // destination.
        boolean isSingleTopReplacement = navOptions != null && !backStack.isEmpty()
                && navOptions.shouldLaunchSingleTop() && backStack.peekLast().equals(destId);
        boolean initialNavigate = backStack.isEmpty();
        final boolean isAdded;
        if (initialNavigate) {
            isAdded = true;
        } else if (isSingleTopReplacement) {
            // Single Top means we only want one instance on the back stack
            if (backStack.size() > 1) {
                // If the Fragment to be replaced is on the FragmentManager's
                // back stack, a simple replace() isn't enough so we
                // remove it from the back stack and put our replacement
                // on the back stack in its place
                mManager.popBackStack(
                        generateBackStackName(backStack.size(), backStack.peekLast()),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // The position stays backStack.size() because the replacement takes the popped
                // entry's place. With stack [5, 7] and destId 7, "2-7" is popped and "2-7" is
                // pushed again.
                fragmentTransaction.addToBackStack(generateBackStackName(backStack.size(), destId));
            }
            // backStack is not changed and null is returned, so the caller records no new entry.
            isAdded = false;
        } else {
            // Names are "<1-based position>-<destId>". For example, a third entry for destination
            // 42 is "3-42". The first navigation is never added to the FragmentManager back stack,
            // so pops stop at the root.
            fragmentTransaction.addToBackStack(
                    generateBackStackName(backStack.size() + 1, destId));
            isAdded = true;
        }
        if (navigatorExtras instanceof FragmentNavigator.Extras) {
            FragmentNavigator.Extras extras = (FragmentNavigator.Extras) navigatorExtras;
            for (Map.Entry<View, String> sharedElement : extras.getSharedElements().entrySet()) {
                // A shared element that cannot be added is skipped, and the rest of the
                // transaction is still committed.
                try {
                    fragmentTransaction.addSharedElement(sharedElement.getKey(), sharedElement.getValue());
                } catch (Exception ignored) {}
            }
        }

        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.commit();
        // The commit succeeded, update our view of the world
        if (isAdded) {
            backStack.add(destId);
            return destination;
        } else {
            return null;
        }
    }

    @Override
    public boolean popBackStack() {
        // Both early returns leave backStack unchanged and report that nothing was popped.
        if (backStack.isEmpty()) {
            return false;
        }
        if (mManager.isStateSaved()) {
            return false;
        }
        // The name must match the one built when the entry was pushed, from the current size and
        // top id. Popping inclusive removes that entry as well.
        mManager.popBackStack(
                generateBackStackName(backStack.size(), backStack.peekLast()),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        backStack.removeLast();
        return true;
    }

    @NonNull
    private String generateBackStackName(int backStackIndex, int destId) {
        return backStackIndex + "-" + destId;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        Bundle b = new Bundle();
        // The ids are stored bottom to top, and onRestoreState adds them back in the same order.
        int[] backStack = new int[this.backStack.size()];
        int index = 0;
        for (int id : this.backStack) {
            backStack[index++] = id;
        }
        b.putIntArray(SS_BACKSTACK, backStack);
        return b;
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedState) {
        if (savedState != null) {
            int[] backStack = savedState.getIntArray(SS_BACKSTACK);
            if (backStack != null) {
                // The current stack is replaced only when the saved array exists. A null bundle or
                // a missing key keeps the stack as it is.
                this.backStack.clear();
                for (int destId : backStack) {
                    this.backStack.add(destId);
                }
            }
        }
    }
}
