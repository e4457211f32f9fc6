package com.torbelix.android.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavGraph;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import com.torbelix.android.R;

import java.util.Deque;
import java.util.concurrent.Callable;

public class TNavController extends NavHostController
{
    public TNavController(@NonNull Context context) {
        super(context);
    }

    @Override
    public Deque<NavBackStackEntry> getBackStack() {
        return super.getBackStack();
    }

    /**
     * Stores the inactive state of the destination in the entry's {@link SavedStateHandle}.
     * @param entry Entry on which the state would be set
     * @param direction Direction of the navigation
     */
    private void deactivate(NavBackStackEntry entry, byte direction) {
        // Graph entries are skipped, so only leaf destinations carry state.
        if (entry == null || entry.getDestination() instanceof NavGraph) {
            return; // Skip
        }
        // Direction -1 means a pop. Pops and forward moves store different values under the same
        // "TDestState.<id>" key.
        boolean reverse = direction == (byte) -1;
        entry.getSavedStateHandle().set("TDestState." + entry.getDestination().getId(),
                reverse ? (byte) 124 : (byte) 125);
    }

    /**
     * Stores the active state of the destination in the entry's {@link SavedStateHandle}.
     * @param entry Entry on which the state would be set
     * @param startDestId Id of the destination the navigation started from
     * @param direction Direction of the navigation
     */
    private void activate(NavBackStackEntry entry, @IdRes int startDestId, byte direction) {
        if (entry == null || entry.getDestination() instanceof NavGraph) {
            return; // Skip
        }
        SavedStateHandle handle = entry.getSavedStateHandle();
        int id = entry.getDestination().getId();
        boolean reverse = direction == (byte) -1;
        handle.set("TDestState." + id,
                reverse ? (byte) 126 : (byte) 127);
        // The previous id is written only on forward navigation from a known destination. Pops and
        // same-destination navigations keep the value stored earlier.
        if (startDestId != 0 && direction == (byte) 1) {
            handle.set("TPrevId." + id, startDestId);
        }
    }

    /**
     * Runs the navigation and stores an active/inactive state in the {@link SavedStateHandle}
     * of the entries involved.
     */
    private void handleNavigation(byte direction, @IdRes int startDestId, Runnable r) {
        // Just before navigate
        NavBackStackEntry currentEntry = getBackStack().peekLast();
        // Navigating to the current destination (direction 0) does not deactivate it. The new top
        // is still activated.
        if (currentEntry != null && direction != 0) {
            deactivate(currentEntry, direction);
        }
        // Calls navigate from super
        r.run();
        // Just after navigate
        NavBackStackEntry newEntry = getBackStack().peekLast();
        if (newEntry != null) {
            activate(newEntry, startDestId, direction);
        }
    }

    /**
     * Runs the navigation and stores an active/inactive state in the {@link SavedStateHandle}
     * of the entries involved; the new entry is activated only if the navigation succeeded.
     */
    private <T> T handleNavigation(byte direction, @IdRes int startDestId, Callable<T> r) throws Exception {
        // Just before navigate
        NavBackStackEntry currentEntry = getBackStack().peekLast();
        // Unlike the Runnable overload, this one deactivates for every direction.
        if (currentEntry != null) {
            deactivate(currentEntry, direction);
        }

        // Calls the navigation from super
        T res = r.call();

        // Just after navigate
        NavBackStackEntry newEntry = getBackStack().peekLast();
        // The new top is activated only when the call returned Boolean.TRUE. A failed pop leaves
        // the old entry deactivated.
        if ((res instanceof Void || res == Boolean.TRUE) && newEntry != null) {
            activate(newEntry, startDestId, direction);
        }
        return res;
    }

    @CallSuper
    @Override
    public void navigate(@IdRes int resId, @Nullable Bundle args, @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        int startDestId = getCurrentDestination() == null ?
                0 :
                getCurrentDestination().getId();
        // Navigating to the current destination counts as direction 0. Any other target counts as
        // forward.
        byte direction = startDestId == resId ? (byte) 0 : (byte) 1;
        handleNavigation(direction, startDestId, () ->
                super.navigate(resId, args, navOptions, navigatorExtras));
    }

    @CallSuper
    @Override
    public void navigate(@NonNull Uri deepLink, @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        int startDestId = getCurrentDestination() == null ?
                0 :
                getCurrentDestination().getId();
        // A deep link opened from R.id.nav_main counts as direction 0.
        byte direction = startDestId == R.id.nav_main ? (byte) 0 : (byte) 1;
        handleNavigation(direction, startDestId, () ->
                super.navigate(deepLink, navOptions, navigatorExtras));
    }

    @CallSuper
    @Override
    public boolean popBackStack() {
        getCurrentBackStackEntry();
        return super.popBackStack();
    }

    @CallSuper
    @Override
    public boolean popBackStack(@IdRes int destinationId, boolean inclusive) {
        // startDestId is 0 when there is no current destination, and activate then stores no
        // previous id.
        int startDestId = getCurrentDestination() == null ?
                0 :
                getCurrentDestination().getId();
        try {
            return handleNavigation((byte)-1, startDestId, () ->
                    super.popBackStack(destinationId, inclusive));
        } catch (Exception ignored) {
            // If the wrapped pop throws, it is retried directly, without state bookkeeping.
            return super.popBackStack(destinationId, inclusive);
        }
    }
}
