/*
 * Turns the fragment's init, show, hide, resume, pause and destroy callbacks into a small browser
 * state machine that subclasses drive through the abstract hooks. The private state starts as
 * PAUSED. shouldResumeBrowser moves it to RESUMED, and then to RESUMED_XWALK once the XWalk
 * extensions report ready. shouldPauseBrowser moves it back to PAUSED or PAUSED_CONFIG_CHANGE.
 * Each transition checks the current state, so repeated show or resume calls resume only once, and
 * a pause during a configuration change is remembered so the next resume receives changingConfig
 * true.
 */
package com.torbelix.android;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BrowserFragmentBase extends ATentaFragment {
    private static final String TAG = "blife";
    private State state = State.PAUSED;

    @Override
    protected boolean init(@Nullable final Bundle savedInstanceState) {
       // If the base init fails, the browser is never set up and false is passed on to the caller.
       if (!super.init(savedInstanceState)) return false;

       initBrowser(savedInstanceState);
       return true;
    }

    @Override
    protected void onShown() {
        super.onShown();

        showingBrowser();
        shouldResumeBrowser();
    }
    @Override
    public void onResumedFragments() {
        super.onResumedFragments();
        // A hidden fragment stays paused here; onShown resumes it later when it becomes visible.
        if( !isHidden() ) shouldResumeBrowser();
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        hidingBrowser();
        // Hiding is never treated as a configuration change, so the next resume receives
        // changingConfig false.
        shouldPauseBrowser(false);
    }
    @Override
    public void onPause() {
        // Only a visible fragment is paused here, because onHidden has already paused a hidden
        // one. The activity's isChangingConfigurations result is recorded so the later resume sees
        // PAUSED_CONFIG_CHANGE; with no activity, false is used.
        if( !isHidden() ) shouldPauseBrowser(null != getActivity() && getActivity().isChangingConfigurations());
        super.onPause();
    }

    @Override
    public void onActivityFinishing() {
        super.onActivityFinishing();
        // do nothing by default
    }

    @Override
    public void onDestroy() {
        destroyBrowser();
        super.onDestroy();
    }

    /**
     * Resumes only from one of the two paused states and returns early from RESUMED or
     * RESUMED_XWALK. The state is set to RESUMED before resumeBrowser runs, so even when that hook
     * returns false the fragment counts as resumed, but no XWalk-ready step is scheduled.
     */
    private void shouldResumeBrowser() {
        final boolean changingConfig;
        switch( state ) {
            case PAUSED: changingConfig = false; break;
            case PAUSED_CONFIG_CHANGE: changingConfig = true; break;
            // already resumed
            default: return;
        }
        state = State.RESUMED;
        if (!resumeBrowser(changingConfig)) return;
        XWalkExtensionsInit.getInstance().listen(new Runnable() {
            @Override
            public void run() {
                // When the listener runs, the state is checked again, so a fragment paused in the
                // meantime skips resumeBrowserXWalkReady.
                if( state != State.RESUMED ) return;
                state = State.RESUMED_XWALK;
                resumeBrowserXWalkReady(changingConfig);
            }
        });
    }
    private void shouldPauseBrowser(final boolean changingConfig) {
        // Pausing a fragment that is already paused does nothing, so the stored
        // configuration-change flag is not overwritten.
        if( state != State.RESUMED && state != State.RESUMED_XWALK ) return;
        pauseBrowser(changingConfig);
        state = changingConfig ? State.PAUSED_CONFIG_CHANGE : State.PAUSED;
    }

    protected boolean isXWalkReady() {
        return XWalkExtensionsInit.getInstance().isInitialized();
    }
    protected boolean isXWalkResumed() {
        return state == State.RESUMED_XWALK;
    }

    protected abstract void initBrowser(@Nullable final Bundle savedInstanceState);
    protected abstract void showingBrowser();
    protected abstract void hidingBrowser();
    protected abstract boolean resumeBrowser(boolean changingConfig);
    protected abstract void resumeBrowserXWalkReady(boolean changingConfig);
    protected abstract void pauseBrowser(boolean changingConfig);
    protected abstract void destroyBrowser();

    private enum State {
        RESUMED
        , RESUMED_XWALK
        , PAUSED_CONFIG_CHANGE
        , PAUSED
    }
}
