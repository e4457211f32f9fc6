package com.torbelix.android.browse;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;

/** Where the browse-job tests stand in the running program: the start to home and the fragments shown. */
final class Screens {

    private Screens() {
    }

    /** A cold start from the launcher, the terms accepted as the user does: the program on its home screen. */
    static MainActivity startToHome() throws InterruptedException {
        MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        StartProgram.settle(5);
        assertTrue(StartProgram.click(activity, "splash-continue-image"));
        StartProgram.settle(5);
        return activity;
    }

    /** The resumed fragment of that type, at any depth of the activity's fragments; null when none shows. */
    static <T extends Fragment> T shown(MainActivity activity, Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) && fragment.isResumed() ? type.cast(fragment)
                    : shown(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
