/*
 * Acts as a gate before the home screen and is always reachable. If pin lock is not fully
 * configured it goes straight to HomeActivity. Otherwise it plays the logo animation and then
 * starts PinActivity for a result: RESULT_OK leads home, and any other outcome closes the app. An
 * intent whose exit flag is true instead shows a toast and finishes the task's activities. While
 * the pin path runs, a SystemUiHider hides the system UI, with a shared Handler and runnable
 * scheduling each hide and taps on the content toggling it.
 */
package com.torbelix.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torbelix.android.util.SystemUiHider;

public class IntroActivity extends TentaActivity
{
    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    private static final boolean TOGGLE_ON_CLICK = true;
    private static final int HIDER_FLAGS = 6;
    private SystemUiHider mSystemUiHider;
    /**
     * Built on the creating thread's looper; delayedHide uses it to cancel and reschedule
     * mHideRunnable, so at most one hide is pending.
     */
    private final Handler mHideHandler = new Handler();
    
    private final Runnable mHideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The hider is not set up when the pin check is skipped
            if (mSystemUiHider != null)
            {
                mSystemUiHider.hide();
            }
        }
    };
    
    
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Only the presence of the exit extra is checked here, so even a false value skips the
        // initial hide.
        if (!getIntent().hasExtra("Tenta.KEY.Exit"))
        {
            // Hides system UI 100 ms after creation; the runnable does nothing when the hider was
            // never set up.
            delayedHide(100);
        }
    }
    
    
    @Override
    public void beforeCreate()
    {
        super.beforeCreate();
        if (getIntent().getBooleanExtra("Tenta.KEY.Exit", false))
        {
            // A missing message id gives 0, which closeTenta replaces with the generic closing
            // text.
            closeTenta(getIntent().getIntExtra("Tenta.KEY.ExitMessage", 0));
        }
    }
    
    
    /**
     * This is called when the pin activity finished
     */
    @Override
    @SuppressLint("CommitPrefEdits")
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 512 is the request code sent by startPin; a cancelled pin screen or any other request
        // code closes the app.
        if (requestCode == 512 && resultCode == RESULT_OK)
        {
            // Sets the inherited checked flag before leaving for home.
            checked = true;
            startMain();
        }
        else
        {
            closeTenta(0);
        }
    }
    
    
    @Override
    public void init(@Nullable Bundle savedInstanceState)
    {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Both the default-on flag and a stored pin are required; if either is missing, home opens
        // directly.
        boolean pinEnabled = sp.getBoolean("Tenta.Key.Pin.Default", false) && sp.contains("Tenta.Key.Pin");
        if (!pinEnabled)
        {
            startMain();
        }
        else
        {
            // Init hiding views
            final View contentView = findViewById(R.id.tenta_container);
            final ImageView logo = findViewById(R.id.img_logo);
            
            // create returns null when the drawable cannot be loaded, in which case the pin screen
            // starts at once without animation.
            final AnimatedVectorDrawableCompat anim = AnimatedVectorDrawableCompat.create(this, R.drawable.tenta_logo_intro_animation);
            if (anim == null)
            {
                startPin();
            }
            else
            {
                logo.setImageDrawable(anim);
                
                // The pin screen is launched only when the animation ends, so the logo plays fully
                // first.
                anim.registerAnimationCallback(new Animatable2Compat.AnimationCallback()
                {
                    @Override
                    public void onAnimationEnd(Drawable drawable)
                    {
                        startPin();
                    }
                });
                
                anim.start();
            }
            
            // Set up an instance of SystemUiHider to control the system UI for
            // this activity.
            mSystemUiHider = SystemUiHider.getInstance(this, contentView, HIDER_FLAGS);
            mSystemUiHider.setup();
            mSystemUiHider.setOnVisibilityChangeListener(new SystemUiHider.OnVisibilityChangeListener()
            {
                // Cached values.
                int mShortAnimTime;
                
                
                @Override
                public void onVisibilityChange(boolean visible)
                {
                    // A value of 0 means not yet read, so the resource lookup happens once on the
                    // first visibility change.
                    if (mShortAnimTime == 0)
                    {
                        mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                    }
                    
                    // Each time the UI becomes visible, for example after a tap toggles it, a hide
                    // is rescheduled 3000 ms later.
                    if (visible && AUTO_HIDE)
                    {
                        // Schedule a hide().
                        delayedHide(AUTO_HIDE_DELAY_MILLIS);
                    }
                }
            });
            
            // Set up the user interaction toggle on touch.
            contentView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    mSystemUiHider.toggle();
                }
            });
        }
    }
    
    
    @Override
    public void onClick(final View view)
    {
        // Empty because of fullscreen handling
    }
    
    
    /**
     * Do nothing so splash screen is always active
     */
    @Override
    public void onBackPressed()
    {
        // Needed to be empty
    }
    
    
    /**
     * Triggers the automatic full screen (hides the status bar)
     */
    private void delayedHide(int delayMillis)
    {
        // Removing first makes the latest call win; delayedHide(100) followed by delayedHide(3000)
        // runs only the 3000 ms hide.
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }
    
    
    private void startPin()
    {
        // The animation callback can fire after the activity has started closing, so the pin
        // screen is not launched from a finishing or destroyed activity.
        if (!isDestroyed() && !isFinishing() && getApplicationContext() != null)
        {
            Intent intent = new Intent(getApplicationContext(), PinActivity.class);
            intent.putExtra("check", true);
            startActivityForResult(intent, 512);
        }
    }
    
    
    private void startMain()
    {
        // Records when the check passed; apply() writes asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("Tenta.KEY.CheckedTimestamp", System.currentTimeMillis()).apply();
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // These flags clear the existing task so home starts fresh, with no intro or pin screen
        // behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Finishes this activity and those below it in the task with the same affinity before home
        // starts.
        finishAffinity();
        ActivityCompat.finishAffinity(this);
        startActivity(intent);
    }
    
    
    private void closeTenta(int resTextId)
    {
        // Only a positive id is used as the message; 0 or a negative id falls back to
        // tenta_closing.
        Toast.makeText(this, (resTextId > 0) ? resTextId : R.string.tenta_closing, Toast.LENGTH_SHORT).show();
        finishAffinity();
    }
    
    
    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_intro;
    }
    
    
    @Override
    public boolean mustValidate()
    {
        return false; // Intro-Activity must be always reachable
    }
}
