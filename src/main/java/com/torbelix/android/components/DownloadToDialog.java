/*
 * Shows a dialog that asks where to save a download and under what file name, then hands the
 * request to MediaVault.download when Save is pressed. newInstance packs the URL, title, optional
 * name, zone, cookie and origin URL into the fragment arguments, and onCreateDialog reads them
 * back to build the form. Tapping the folder field opens MediaVaultActivity as a picker. Its
 * result arrives in onActivityResult and replaces folderPath, and onSaveInstanceState keeps that
 * choice across recreation. The Save handler reads folderPath when it is clicked, so it uses the
 * latest folder picked.
 */
package com.torbelix.android.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.data.Zone;
import com.torbelix.android.media.MediaVault;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.util.PathUtil;

public class DownloadToDialog extends DialogFragment {
	private static final String KEY_TITLE = "DTD.Title";
	private static final String KEY_URL = "DTD.Url";
	private static final String KEY_FILENAME = "DTD.Filename";
	private static final String KEY_FOLDER_PATH = "DTD.FolderPath";
	private static final String KEY_ZONE = "DTD.Zone";
	private static final String KEY_COOKIE = "DTD.Cookie";
	private static final String KEY_ORIGIN_URL = "DTD.OriginUrl";
	/**
	 * Request code passed to startActivityForResult for the folder picker and matched in
	 * onActivityResult; any other code is handed to the superclass.
	 */
	private static final int REQ_PICK_FOLDER = 1101;
	private EditText folderInput;
	/**
	 * Raw path of the chosen folder. The input field shows only a localized form of it, so this
	 * field, not the field's text, is what the download uses.
	 */
	private String folderPath;

	/**
	 * Nullable arguments may be stored as null. onCreateDialog substitutes a guessed name for a
	 * null filename and passes the other nulls straight on to the download.
	 */
	public static DownloadToDialog newInstance(@NonNull String title,
			@NonNull String url,
			@Nullable String filename,
			@Nullable Zone zone,
			@Nullable String cookie,
			@Nullable String originUrl) {
		DownloadToDialog dtd = new DownloadToDialog();
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(KEY_URL, url);
		args.putString(KEY_FILENAME, filename);
		args.putParcelable(KEY_ZONE, zone);
		args.putString(KEY_COOKIE, cookie);
		args.putString(KEY_ORIGIN_URL, originUrl);
		dtd.setArguments(args);
		return dtd;
	}

	@Override @NonNull public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context ctx = getContext();
		ContextThemeWrapper ctw = new ContextThemeWrapper(ctx, R.style.TentaTheme_Dialog_Dark);
		View view = LayoutInflater.from(ctw).inflate(R.layout.browser_download_to_popup, null);
		Bundle args = getArguments();
		final String title = args.getString(KEY_TITLE);
		final String url = args.getString(KEY_URL);
		// Bundle.getString with a default returns the name guessed from the URL when the filename
		// is absent or null. The guess is computed every time, even when it is not used.
		final String filename = args.getString(KEY_FILENAME, URLUtil.guessFileName(url, null, null));
		final Zone zone = args.getParcelable(KEY_ZONE);
		final String cookie = args.getString(KEY_COOKIE);
		final String originUrl = args.getString(KEY_ORIGIN_URL);
		// A folder saved before recreation takes precedence over the default, so a picked folder
		// survives a rotation.
		if (savedInstanceState != null) {
			folderPath = savedInstanceState.getString(KEY_FOLDER_PATH);
		}
		// When nothing was restored, the default folder comes from the initial file name: its file
		// type is reduced to a high-level type, and PathUtil picks the download path for that
		// type. Editing the name later does not change the folder.
		if (folderPath == null) {
			folderPath = PathUtil.getDownloadPathByType(ctx, FileInfo.getHighLevelFileType(FileInfo.getFileType(filename)));
		}
		final EditText fileNameInput = (EditText)view.findViewById(R.id.et_filename);
		fileNameInput.setText(filename);
		folderInput = (EditText)view.findViewById(R.id.et_folder);
		folderInput.setText(PathUtil.localizePath(ctx, folderPath));
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw, R.style.TentaTheme_Dialog_Dark);
		builder.setView(view);
		builder.setTitle(title);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The name is read from the field at click time, so edits made in the
						// dialog are used. folderPath is also read at click time rather than
						// captured when the dialog was built.
						String filePath = fileNameInput.getText().toString();
						MediaVault.download(ctx, url, filePath, folderPath, zone, cookie, originUrl);
					}
				}
		);

		return builder.show();
	}

	/**
	 * Listeners are attached here because onCreateDialog has already run and set folderInput by
	 * the time the activity is created.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		folderInput.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent i = new Intent(getContext(), MediaVaultActivity.class);
				i.putExtra("MVA.Pick", MediaVaultActivity.PickMode.PICK_PATH.ordinal());
				i.putExtra("MVA.Pick.Title", getString(R.string.download_location_picker_title));
				i.putExtra("MVA.StartPath", folderPath);
				startActivityForResult(i, REQ_PICK_FOLDER);
			}
		});
		// Giving the folder field focus, for example by keyboard navigation, behaves like a tap
		// and opens the picker instead of letting text be typed.
		folderInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean focused) {
				if (focused) {
					folderInput.callOnClick();
				}
			}
		});
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQ_PICK_FOLDER:
				if (resultCode == Activity.RESULT_OK) {
					// Only the raw path is kept, and the field shows its localized form.
					folderPath = data.getStringExtra("AMF.Pick.ResultPath");
					folderInput.setText(PathUtil.localizePath(getContext(), folderPath));
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_FOLDER_PATH, folderPath);
	}
}
