/*
 * Hosts a PIN keypad screen whose logic lives in PincodeContentOrganizer. The fragment collects
 * the keypad buttons, wraps its own methods in a PinScreenCallback and hands both to the
 * organizer. The organizer then drives the screen through that callback: title and subtitle text,
 * entry pips, a progress sheet, biometric dialogs, permission to back out, and completion. A back
 * press closes the app unless backing out was allowed. On completion the fragment records an event
 * for set or change, returns a result for a reset, and pops back to the origin destination.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.pin.PinPadMessage;
import com.torbelix.android.components.widgets.pin.PipContainer;
import com.torbelix.android.fragments.dialogs.TentaDialogFragment;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.logic.TentaDialogListener;
import com.torbelix.android.pincode.BiometricDialogProvider;
import com.torbelix.android.pincode.KeypadButton;
import com.torbelix.android.pincode.PincodeContentOrganizer;
import com.torbelix.android.pincode.ScreenCallback;
import com.torbelix.android.utils.AppExecutor;

public class PincodeFragment extends AMainFragment {

    private static final String TAG_PROGRESS_PIN = "PINProgressBS";

    private final BackPressedCallback backPressedCallback = new BackPressedCallback();

    private boolean mayBackOut;

    private PinScreenCallback pinScreenCallback;

    public PincodeFragment() {
        // A retained instance keeps pinScreenCallback and mayBackOut across recreation; the early
        // return in onViewCreated depends on this.
        setRetainInstance(true);
    }

    @Override
    public NavController getNavController() {
        // Looks up the controller of the activity's main nav host by view id.
        return Navigation.findNavController(requireActivity(), R.id.main_nav_host_fragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed. It
        // starts enabled, so back presses are intercepted until mayBackOut(true) is called.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If a progress sheet is still showing and the retained callback exists, an operation is
        // in progress and the keypad is not attached again.
        if (getChildFragmentManager().findFragmentByTag(TAG_PROGRESS_PIN) instanceof ProgressBottomFragment && pinScreenCallback != null)
            return;

        final ViewGroup contentView = (ViewGroup) view;
        final PincodeFragmentArgs args = PincodeFragmentArgs.fromBundle(requireArguments());
        // Method references adapt this fragment's methods to the four callback types the screen
        // callback expects.
        pinScreenCallback = new PinScreenCallback(this::onDone, this::showBioDialog, this::mayBackOut, this::showProgress, contentView);
        attachPinLogic(args.getAction(), contentView, pinScreenCallback);
    }

    @Override
    public int getCurrentDestinationId() {
        return R.id.nav_pincode;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fr_pin;
    }

    @Override
    public boolean mustValidate() {
        return false;
    }

    private void attachPinLogic(final String action, final View rootView, final ScreenCallback screenCallback) {
        final Group groupKeypad = rootView.findViewById(R.id.pin_logic_group);
        final int[] keypadIds = groupKeypad.getReferencedIds();
        // Two extra slots hold the fingerprint and "later" buttons after the group's ids. For
        // example, 11 referenced ids give 13 entries, with fingerprint at 11 and "later" at 12.
        final KeypadButton[] keypadButtons = new KeypadButton[keypadIds.length + 2];
        for (int i = 0; i < keypadIds.length; i++) {
            keypadButtons[i] = rootView.findViewById(keypadIds[i]);
        }
        keypadButtons[keypadIds.length] = rootView.findViewById(R.id.btn_fingerprint_check);
        keypadButtons[keypadIds.length + 1] = rootView.findViewById(R.id.btn_later);

        PincodeContentOrganizer.attachKeyPad(action, keypadButtons, screenCallback);
    }

    private void cleanup() {
        // Clearing the callback makes the next onViewCreated build a new one instead of returning
        // early.
        pinScreenCallback = null;
    }

    private void continueToTenta() {
        cleanup();
        // When backing out is allowed, only this screen is popped. Otherwise the stack pops back
        // to the pinOrigin destination and keeps it; if that pop returns false, a single pop is
        // done instead.
        if (mayBackOut) {
            popBackStack();
            return;
        }

        final PincodeFragmentArgs args = PincodeFragmentArgs.fromBundle(requireArguments());
        if (!popBackStack(args.getPinOrigin(), false)) {
            popBackStack();
        }
    }

    private void onDone(final String action) {
        // Hides any progress sheet first, so it does not stay over the next screen.
        hideProgress();

        final PincodeFragmentArgs args = PincodeFragmentArgs.fromBundle(requireArguments());

        // The result follows the action the fragment was launched with, not the action reported
        // here.
        if (args.getAction().equals("reset")) {
            setResult(Boolean.TRUE);
        }

        // Only "set" and "change" record an event; every other action goes straight on.
        switch (action) {
            case "set":
            case "change":
                InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.SDSETTINGS_PINCODE_SET));
                break;
        }
        continueToTenta();
    }

    private void mayBackOut(final boolean mayBackOut) {
        this.mayBackOut = mayBackOut;
        // The back callback is enabled only while backing out is not allowed. When allowed, back
        // presses reach the normal back handling.
        backPressedCallback.setEnabled(!this.mayBackOut);
    }

    private void showBioDialog(final byte dialogType, final BiometricDialogProvider.DialogResult resultCallback) {
        // Hides the progress sheet so it does not sit over the dialog. ENROLL shows a yes/no
        // dialog and PROMPT shows the system biometric prompt; any other type shows nothing.
        hideProgress();
        switch (dialogType) {
            case BiometricDialogProvider.BiometricDialogType.ENROLL:
                TentaDialogFragment.newInstance(new FingerprintEnrollCallback(resultCallback, dialogType), R.drawable.ic_fingerprint_lock,
                        R.string.dlg_title_fingerprint_enroll, R.string.dlg_body_fingerprint_enroll, false, R.string.yes, R.string.dlg_action_no_thanks)
                        .show(getChildFragmentManager(), "TentaUseFingerprint");
                break;

            case BiometricDialogProvider.BiometricDialogType.PROMPT:
                BiometricPrompt.PromptInfo promptInfoFinCheck = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getResources().getString(R.string.biometric_prompt_title))
                        .setSubtitle(getResources().getString(R.string.biometric_prompt_subtitle))
                        .setNegativeButtonText(getResources().getString(R.string.biometric_prompt_skip))
                        .build();
                FingerprintCheckCallback callbackCheck = new FingerprintCheckCallback(resultCallback, dialogType);
                // Authentication callbacks are delivered on the main thread executor.
                BiometricPrompt biometricPromptFinCheck = new BiometricPrompt(this, AppExecutor.mainThread(), callbackCheck);
                biometricPromptFinCheck.authenticate(promptInfoFinCheck);
        }
    }

    private void showProgress(final String message) {
        ProgressBottomFragment.newInstance(message, R.drawable.spinning_loader).show(getChildFragmentManager(), TAG_PROGRESS_PIN);
    }

    private void hideProgress() {
        final Fragment fr = getChildFragmentManager().findFragmentByTag(TAG_PROGRESS_PIN);
        if (fr instanceof ProgressBottomFragment) {
            ((ProgressBottomFragment) fr).dismiss();
        }
    }

    /**
     * Single-method interfaces so fragment methods can be passed as method references.
     */
    interface ProgressCallback {
        void showProgress(final String message);
    }

    interface MayBackoutCallback {
        void mayBackOut(final boolean mayBackOut);
    }

    interface PinActionDoneCallback {
        void onDone(final String action);
    }

    private final class BackPressedCallback extends OnBackPressedCallback {

        private BackPressedCallback() {
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            // finishAffinity finishes this activity and those below it in the same task.
            Toast.makeText(requireContext(), R.string.tenta_closing, Toast.LENGTH_SHORT).show();
            requireActivity().finishAffinity();
        }
    }

    /**
     * Holds the content view and the fragment's callbacks, forwarding screen requests to them.
     * View lookups are done once, in the constructor.
     */
    private static class PinScreenCallback implements ScreenCallback {

        private final PinActionDoneCallback doneCallback;
        private final BiometricDialogProvider dialogProvider;
        private final MayBackoutCallback backoutCallback;
        private final ProgressCallback progressCallback;

        private final ViewGroup content;
        private final TextView titleView;
        private final PinPadMessage subtitleView;
        private final PipContainer pipContainer;
        private final Vibrator vibrator;


        private PinScreenCallback(PinActionDoneCallback doneCallback, BiometricDialogProvider dialogProvider, MayBackoutCallback backoutCallback, ProgressCallback progressCallback, ViewGroup contentView) {
            this.doneCallback = doneCallback;
            this.dialogProvider = dialogProvider;
            this.backoutCallback = backoutCallback;
            this.progressCallback = progressCallback;
            this.content = contentView;
            this.titleView = contentView.findViewById(R.id.pin_title);
            this.subtitleView = contentView.findViewById(R.id.pin_subtitle);
            this.pipContainer = contentView.findViewById(R.id.pip_container);
            // The service may be null; addPip checks for that before vibrating.
            this.vibrator = (Vibrator) contentView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }

        private Context getContext() {
            return content.getContext();
        }

        @Override
        public void mayBackOut(boolean mayBackOut) {
            backoutCallback.mayBackOut(mayBackOut);
        }

        @Override
        public void showBioDialog(byte dialogType, BiometricDialogProvider.DialogResult resultCallback) {
            dialogProvider.showBioDialog(dialogType, resultCallback);
        }

        @Override
        public void displayTitle(int resIdTitle, Object... args) {
            // The resource type decides formatting. A "string" is formatted with args. A "plurals"
            // expects args[0] to be a boxed Long, used as both quantity and format argument: Long
            // 3 gives quantity 3, formatted with 3. Other types leave the title unchanged.
            final String typeName = getContext().getResources().getResourceTypeName(resIdTitle);
            if (typeName.equalsIgnoreCase("string")) {
                titleView.setText(resIdTitle == 0 ? "" : getContext().getString(resIdTitle, args));
            }
            if (typeName.equalsIgnoreCase("plurals")) {
                final int quantity = (int) (long) ((Long) args[0]);
                String msg = resIdTitle == 0 ? "" : getContext().getResources().getQuantityString(resIdTitle, quantity, quantity);
                titleView.setText(msg);
            }
        }

        @Override
        public void displaySubtitle(int resIdSubtitle, boolean error, Object... args) {
            final Context context = getContext();
            String msg = resIdSubtitle == 0 ? "" : context.getString(resIdSubtitle, args);
            // The message is parsed as HTML so markup in the string resource is rendered, and the
            // error flag goes to the message view with it.
            subtitleView.setText(Html.fromHtml(msg), error);
        }

        /**
         * Debug text is not shown on this screen.
         */
        @Override
        public void displayDebugMessage(String text) {

        }

        @Override
        public void showProgress(int resId) {
            progressCallback.showProgress(content.getContext().getString(resId));
        }

        @Override
        public void addPip() {
            pipContainer.addPip();
            // Each pip gives a 30 ms vibration. Any Throwable is swallowed so a vibration failure
            // never stops PIN entry.
            try {
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(30);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void clearPips() {
            pipContainer.clear();
        }

        @Override
        public void onDone(String action) {
            doneCallback.onDone(action);
        }

    }

    /**
     * Maps prompt outcomes to the dialog result: an error reports false with its code, success
     * reports true, and a failed attempt reports false. The prompt calls onAuthenticationFailed on
     * each rejected attempt while it stays open, so false can be reported more than once.
     */
    private static class FingerprintCheckCallback extends BiometricPrompt.AuthenticationCallback {

        private final BiometricDialogProvider.DialogResult resultCallback;
        private final byte dialogType;

        public FingerprintCheckCallback(BiometricDialogProvider.DialogResult resultCallback, byte dialogType) {
            this.resultCallback = resultCallback;
            this.dialogType = dialogType;
        }

        @Override
        public void onAuthenticationError(final int errorCode, @NonNull final CharSequence errString) {
            resultCallback.onDialogResult(dialogType, false, errorCode);
        }

        @Override
        public void onAuthenticationSucceeded(@NonNull final BiometricPrompt.AuthenticationResult result) {
            resultCallback.onDialogResult(dialogType, true);
        }

        @Override
        public void onAuthenticationFailed() {
            resultCallback.onDialogResult(dialogType, false);
        }
    }

    /**
     * The handled flag keeps the dismissal that follows a button click from reporting a second
     * result. Dismissing without a click reports false once.
     */
    private static class FingerprintEnrollCallback implements TentaDialogListener {

        private final BiometricDialogProvider.DialogResult resultCallback;
        private final byte dialogType;
        boolean handled;

        public FingerprintEnrollCallback(BiometricDialogProvider.DialogResult resultCallback, byte dialogType) {
            this.resultCallback = resultCallback;
            this.dialogType = dialogType;
            this.handled = false;
        }

        @Override
        public void onPositiveClicked(DialogFragment dialog) {
            handled = true;
            resultCallback.onDialogResult(dialogType, true);
        }

        @Override
        public void onNegativeClicked(DialogFragment dialog) {
            handled = true;
            resultCallback.onDialogResult(dialogType, false);
        }

        @Override
        public void onDismissed(DialogFragment dialog) {
            if (!handled) {
                resultCallback.onDialogResult(dialogType, false);
            }
        }
    }
}
