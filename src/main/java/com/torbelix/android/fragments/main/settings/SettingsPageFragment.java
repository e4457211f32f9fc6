package com.torbelix.android.fragments.main.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.torbelix.android.R;
import com.torbelix.android.fragments.main.AMainFragment;
import com.torbelix.android.fragments.main.ASubFragment;
import com.torbelix.android.fragments.main.settings.myaccount.MyAccountFragment;

import java.util.Objects;

/**
 * Base class for Settings item fragments.
 * Updating the visual elements just calls the {@link #updateItems()} method; listeners are
 * blocked with {@code suspendListeners(boolean)} during these updates, so that they aren't
 * called for each updated item.
 */
@SuppressWarnings("Convert2Diamond")
abstract class SettingsPageFragment extends ASubFragment {

    /**
     * Counts outstanding suspendListeners(true) calls. Listeners are blocked while it is above
     * zero.
     */
    private int updateCount = 0;
    private boolean updatingUI;

    /** CTOR. */
    public SettingsPageFragment() {
        super();
        // The instance, including updateCount, is kept across configuration changes, so onCreate
        // may run once for several onViewCreated calls.
        setRetainInstance(true);
    }

    /**
     * Main fragment factory.
     *
     * @param nameResource the string resource containing the desired fragment's name
     * @return the appropriate fragment instance
     */
    public static AMainFragment getInstance(@StringRes final int nameResource) {
        final AMainFragment item;
        if (nameResource == R.string.settings_my_account) {
            item = new MyAccountFragment();
        } else if (nameResource == R.string.settings_security) {
            item = new SecurityFragment();
        } else if (nameResource == R.string.settings_browser_appearance) {
            item = new AppearanceFragment();
        } else if (nameResource == R.string.settings_widgets) {
            item = new AppWidgetsFragment();
        } else if (nameResource == R.string.settings_dw_vpn) {
            item = new DeviceWideFragment();
        } else if (nameResource == R.string.settings_about) {
            item = new AboutFragment();
        } else if (nameResource == R.string.settings_developer) {
            item = new DevelopersFragment();
        } else {
            // An unrecognised resource yields null, which callers must handle.
            item = null;
        }
        return item;
    }

    @Override
    public final NavController getNavController() {
        // Navigation goes through the parent fragment's view. This throws when there is no parent
        // fragment.
        return Navigation.findNavController(Objects.requireNonNull(getParentFragment()).requireView());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks listeners from creation until onViewCreated releases this block.
        suspendListeners(true);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupItems runs after the unblock, but safeToInteract still returns false here because
        // the fragment is not yet resumed.
        suspendListeners(false);
        setupItems(view);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refresh the items with listeners blocked.
        suspendListeners(true);
        // The block and unblock are paired, so the counter returns to its previous value.
        updateItems();
        suspendListeners(false);
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_globalsettings;
    }

    @Override
    protected final int getThemeResource() {
        return R.style.TentaTheme_DarkActionBar;
    }

    /**
     * Initialize listeners and setup UI items.
     */
    abstract void setupItems(View view);

    /**
     * Initialize items here. Listeners are blocked during this call.
     */
    abstract void updateItems();

    /**
     * Block / resume event listeners.
     */
    private void suspendListeners(final boolean block) {
        // Clamped at zero, so an extra unblock cannot go negative. For example, true, false, false
        // leaves 0, and the next true blocks again. This matters when a retained instance rebuilds
        // its view without onCreate.
        updateCount = Math.max(0, updateCount + ((block) ? 1 : -1));
        updatingUI = updateCount > 0;
    }

    /**
     * Checked by listeners before acting; returns {@code false} while items are being updated
     * or the fragment isn't resumed.
     */
    protected final boolean safeToInteract() {
        // isResumed also keeps listeners inactive during setupItems and after onPause.
        return !updatingUI && isResumed();
    }
}
