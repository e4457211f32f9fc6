/*
 * Runs an AsyncTask behind a modal, non-cancelable progress dialog fragment that is shown as soon
 * as the task is constructed, with its contents made visible only after a delay. The constructor
 * creates the fragment and shows it. A main-looper Handler then runs a Runnable that reveals the
 * contents. onPostExecute and onCancelled both call cleanup, which drops the pending reveal and
 * dismisses the fragment. The retained fragment holds a back reference to the task and rewrites
 * the task's activity field on attach and detach, so getActivity follows the current host across
 * activity recreation.
 */
package com.torbelix.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;

/**
 * An async task that shows a modal progress dialog while it runs and removes it when it finishes or is cancelled.
 */
public abstract class ModalAsyncTask<Params, Progress, Result>
       extends AsyncTask<Params, Progress, Result>
{
    /**
     * Bit flag tested with a bitwise AND in onCreateDialog; with flags 0 the dialog keeps the
     * default dimmed window background.
     */
    public static int DIALOG_TRANSPARENT = 1;

    public static class ProgressDialogFragment extends DialogFragment
    {
        private static final String KEY_MESSAGE = "PDF.Message";
        private static final String KEY_FLAGS = "PDF.Flags";

        /**
         * Remembers a showContents request, so a view inflated later in onCreateView is also made
         * visible; before any view exists, showContents only sets this flag.
         */
        private boolean contentsVisible = false;
        /**
         * Set only by newInstance; a fragment built any other way keeps it null, which onAttach
         * and onDetach check before touching the task.
         */
        private ModalAsyncTask asyncTask;

        private static ProgressDialogFragment newInstance(@NonNull ModalAsyncTask asyncTask, @NonNull String message,
                                                          int flags )
        {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.asyncTask = asyncTask;
            // Back presses and outside touches cannot close the dialog, so cleanup is the only
            // place that dismisses it.
            fragment.setCancelable(false);
            Bundle args = new Bundle();
            args.putString(KEY_MESSAGE, message);
            args.putInt(KEY_FLAGS, flags);
            fragment.setArguments(args);
            return fragment;
        }

        public void showContents()
        {
            contentsVisible = true;
            final View view = getView();
            if(view != null)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Keeps this same fragment object, with its asyncTask and contentsVisible values, when
            // the activity is recreated.
            setRetainInstance(true);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            Dialog dialog = super.onCreateDialog(savedInstanceState);

            if ((getArguments().getInt(KEY_FLAGS) & DIALOG_TRANSPARENT) != 0)
            {
                Window window = dialog.getWindow();
                if (window != null)
                {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
            }

            return dialog;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.fragment_modal_progress, container, false);

            if (contentsVisible)
                view.setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(R.id.tv_message)).setText(getArguments().getString(KEY_MESSAGE));

            final AnimatedVectorDrawableCompat animation
                    = AnimatedVectorDrawableCompat.create(inflater.getContext(), R.drawable.tenta_spinning_loader);

            if (animation != null)
            {
                ((ImageView) view.findViewById(R.id.img_animation)).setImageDrawable(animation);
                // Restarting on every end makes the spinner loop for as long as the dialog is up.
                animation.registerAnimationCallback(new Animatable2Compat.AnimationCallback()
                {
                    @Override
                    public void onAnimationEnd(Drawable drawable)
                    {
                        animation.start();
                    }
                });
                animation.start();
            }

            return view;
        }

        @Override
        public void onAttach(Context context)
        {
            super.onAttach(context);
            // The cast assumes the host is an Activity; after recreation this points the task at
            // the new activity.
            if (asyncTask != null)
                asyncTask.activity = (Activity) context;
        }

        @Override
        public void onDetach()
        {
            super.onDetach();
            // Between detach and the next attach, getActivity returns null.
            if (asyncTask != null)
                asyncTask.activity = null;
        }

        // Clears the dismiss message of a retained dialog before its view is destroyed.
        @Override
        public void onDestroyView ()
        {
            final Dialog dialog = getDialog();
            // For a retained fragment, this stops the teardown of the view from delivering the
            // dismiss message while the fragment itself survives.
            if (dialog != null && getRetainInstance())
                dialog.setDismissMessage(null);

            super.onDestroyView();
        }
    }

    private Activity activity;
    private ProgressDialogFragment dialog;
    private Runnable dialogShower;
    private Handler handler;

    public ModalAsyncTask(@NonNull final Activity activity, @NonNull final String message)
    {
        // Defaults to revealing the contents after 300 ms with no flags.
        this(activity, message, 300, 0);
    }

    public ModalAsyncTask(@NonNull final Activity activity, @NonNull final String message, int delay, int flags)
    {
        this.activity = activity;

        // Create now an empty, invisible dialog. Its contents are shown by the runnable below, after the delay.
        this.dialog = ProgressDialogFragment.newInstance(this, message, flags);
        // The modal window appears at once and blocks input. A task that finishes within the delay
        // never shows the message or spinner.
        dialog.show(activity.getFragmentManager(), "modalAsyncTaskProgressDialog");

        this.dialogShower = new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    dialog.showContents();
                }
                catch(Exception e)
                {
                    // Noop
                }

                // Marks the reveal as done, so cleanup has nothing to remove from the handler.
                dialogShower = null;
            }
        };

        // A delay of zero or less reveals the contents synchronously, inside the constructor.
        if (delay > 0)
        {
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(dialogShower, delay);
        }
        else
            dialogShower.run();
    }

    @CallSuper
    @Override
    protected void onPostExecute(Result result)
    {
        cleanup();
    }

    @CallSuper
    @Override
    protected void onCancelled(Result result)
    {
        cleanup();
    }

    private void cleanup()
    {
        // Removes a reveal that is still queued, so showContents cannot run on a dialog that has
        // already been dismissed.
        if(handler != null && dialogShower != null)
            handler.removeCallbacks(dialogShower);

        dialogShower = null;
        handler = null;
        if(dialog != null)
        {
            // Dismisses even if the activity state was already saved; any failure is ignored,
            // because the reference is dropped next either way.
            try { dialog.dismissAllowingStateLoss(); }
            catch (Exception e) { /*ignore*/ }
        }
        dialog = null;
    }

    public Activity getActivity()
    {
        return activity;
    }
}
