/*
 * Adds a shared view-model scope and a result-passing protocol to navigable screens. View models
 * come from the store owner of R.id.start_navigation, so implementers on the same nav controller
 * share instances. Results go through NavForResult: startForResult registers a command id and then
 * navigates, setResult stores a value, and checkNavResult waits for a pending command id, loads
 * its result, consumes it and passes it to onNavResult. Exceptions in these helpers are swallowed.
 */
package com.torbelix.android.navigation;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;

import com.torbelix.android.R;
import com.torbelix.android.foreground.MainContentViewModel;

/**
 * Interface to facilitate navigation across fragments and also handle data result.
 */
public interface SharedNavigable extends StatefulNavigable
{
    long UNDEFINED = -1L;
    long HOME = 0L;

    /**
     * With a null factory, the provider falls back to the owner's default factory.
     */
    default ViewModelProvider getVMProvider(@Nullable ViewModelProvider.Factory factory) {
        if (factory == null) {
            return new ViewModelProvider(getNavController()
                    .getViewModelStoreOwner(R.id.start_navigation));
        } else {
            return new ViewModelProvider(getNavController()
                    .getViewModelStoreOwner(R.id.start_navigation), factory);
        }
    }

    default MainContentViewModel getMainContentViewModel() {
        return getVMProvider(null).get(MainContentViewModel.class);
    }

    default int getDefaultRequestId() {
        return getCurrentDestinationId();
    }

    default <T> void onNavResult(int commandId, @Nullable T result){}

    /**
     * Observation runs in two stages: the outer observer removes itself on its first value, so
     * each call handles at most one command id, and a null id means nothing is pending.
     */
    default <T> void checkNavResult(LifecycleOwner owner) {
        try {
            final NavForResult navForResult = new NavForResult(this);
            final LiveData<Integer> ldResultExists = navForResult.hasResult();
            final Observer<Integer> existsObserver = new Observer<Integer>() {
                @Override
                public void onChanged(Integer commandId) {
                    ldResultExists.removeObserver(this);
                    if (commandId != null) {
                        final LiveData<T> ldResult = navForResult.loadResult(commandId);
                        final Observer<T> resultObserver = new Observer<T>() {
                            @Override
                            public void onChanged(T result) {
                                // The observer is detached and the result consumed before the
                                // callback runs, so a result reaches onNavResult once.
                                ldResult.removeObserver(this);
                                navForResult.consumeResult(commandId);
                                onNavResult(commandId, result);
                            }
                        };
                        // Observers already held for this owner are cleared first, so repeated
                        // calls don't stack observers and deliver twice.
                        if (ldResult.hasActiveObservers()) ldResult.removeObservers(owner);
                        ldResult.removeObserver(resultObserver);
                        ldResult.observe(owner, resultObserver);
                    }
                }
            };
            if (ldResultExists.hasActiveObservers()) ldResultExists.removeObservers(owner);
            ldResultExists.removeObserver(existsObserver);
            ldResultExists.observe(owner, existsObserver);
        } catch (Exception ignored) {}
    }

    default <T> void startForResult(NavDirections navDirections, int commandId) {
        try {
            // The command id is registered before navigating, so if registration throws, no
            // navigation happens.
            new NavForResult(this).startForResult(commandId);
            navigate(navDirections);
        } catch (Exception ignored) {}
    }

    default <T> void setResult(T result) {
        try {
            new NavForResult(this).setResult(this, result);
        } catch (Exception ignored) {}
    }
}
