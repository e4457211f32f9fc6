/*
 * Shows a warning before a file is decrypted for viewing and lets the user turn that warning off
 * for every file of the same type. shouldShow reads a global boolean flag whose key is built from
 * the file type's lower-cased name. newInstance puts the file in the fragment arguments but keeps
 * the thumbnail loader and the callback in plain fields. A fragment rebuilt by the system gets
 * only its arguments back, so setThumbnailLoader and setCallback have to be called again. Without
 * them the icon falls back to the type icon and OK reports nothing. Pressing OK stores the flag if
 * the checkbox is ticked, then calls the callback.
 */
package com.torbelix.android.media.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.torbelix.android.R;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.media.MediaListAdapter;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;

/**
 * Viewer decryption warning dialog
 */
public class ViewerDecryptWarningDialog extends DialogFragment {

    /**
     * Glob prop pattern for viewer decrypt warning silenced state
     */
    private static final String GPROP_VIEWER_WARNING_SILENCED_PATTERN = "vault.viewer_warn_silenced.%s";

    /**
     * Bundle key for the file in the fragment arguments, read back in onCreateDialog.
     */
    private static final String KEY_FILE = "VDWD.File";

    /**
     * Callback
     */
    private Callback callback;

    /**
     * Thumbnail loader
     */
    private MediaListAdapter.MediaThumbnailLoader thumbnailLoader;

    /**
     * Checks if the dialog should be shown
     *
     * @param context: context
     * @param file: decrypt warning-relevant file
     * @return true, if the dialog should be shown
     */
    public static boolean shouldShow(@NonNull Context context, @NonNull FileInfo file) {
        // The default of false means the warning shows until the flag is stored. The key depends
        // only on the file type, so silencing one file silences its whole type.
        return !GlobalProps.getBoolean(context, getSilencedProp(file), false);
    }

    /**
     * Creates a new instance of the dialog for specific file
     *
     * @param file: relevant file
     * @param thumbnailLoader: loader
     * @param callback: result callback
     * @return dialog instance
     */
    public static ViewerDecryptWarningDialog newInstance(@NonNull FileInfo file,
                                                         @NonNull MediaListAdapter.MediaThumbnailLoader thumbnailLoader,
                                                         @NonNull Callback callback) {
        // The loader and callback set here are not saved with the arguments, unlike the file.
        ViewerDecryptWarningDialog dialog = new ViewerDecryptWarningDialog();
        dialog.thumbnailLoader = thumbnailLoader;
        dialog.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_FILE, file);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get file info
        Bundle bundle = getArguments();
        // The file comes from the arguments rather than a field, so it is still present after the
        // fragment is recreated.
        final FileInfo file = bundle.getParcelable(KEY_FILE);

        // Prepare UI
        final Context context = new ContextThemeWrapper(getContext(), R.style.TentaTheme_Dialog_Dark);
        // Inflating through the themed wrapper gives the layout the same dark dialog style as the
        // builder below.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.media_viewer_warning, null);

        // Set icon
        final ImageView iconView = (ImageView) dialogView.findViewById(R.id.iv_icon);
        // Clears any image first, since the thumbnail may arrive asynchronously after the dialog
        // is built.
        iconView.setImageDrawable(null);
        if (thumbnailLoader != null)
            thumbnailLoader.loadThumbnail(file, new FileManager.Callback<Bitmap>() {
                @Override
                public void onSuccess(@Nullable Bitmap result) {
                    // The result may be null, which leaves the icon empty rather than falling back
                    // to the type icon.
                    iconView.setImageBitmap(result);
                }

                @Override
                public void onFailure() {
                    // The type icon is used only when loading fails.
                    iconView.setImageResource(file.getType().getIconResource());
                }
            });
        else
            iconView.setImageResource(file.getType().getIconResource());

        // Other components
        final CheckBox silenceCHeckBox = (CheckBox) dialogView.findViewById(R.id.chb_silence);

        // Build the dialog
        return new AlertDialog.Builder(context)
                .setView(dialogView)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written only on OK, so cancelling with the box ticked keeps
                        // the warning active.
                        if (silenceCHeckBox.isChecked())
                            GlobalProps.put(context, getSilencedProp(file), true);
                        // A null callback (after recreation without setCallback) still lets the
                        // flag be stored but reports nothing.
                        if (callback != null) callback.onViewerDecryptWarningAccepted(file);
                    }
                })
                .create();
    }

    /**
     * A type whose name() is VIDEO, for example, yields the key
     * "vault.viewer_warn_silenced.video".
     */
    private static String getSilencedProp(@NonNull FileInfo file) {
        return String.format(GPROP_VIEWER_WARNING_SILENCED_PATTERN, file.getType().name().toLowerCase());
    }

    public void setThumbnailLoader(MediaListAdapter.MediaThumbnailLoader thumbnailLoader) {
        this.thumbnailLoader = thumbnailLoader;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
         * Called when the user approved the file viewing decryption
         *
         * @param file approved file
         */
        void onViewerDecryptWarningAccepted(@NonNull FileInfo file);
    }

}
