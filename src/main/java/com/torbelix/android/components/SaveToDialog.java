/*
 * Dialog that asks for a file name and target folder, then saves bytes supplied by a
 * SaveFileProvider. The folder is picked through MediaVaultActivity, and its raw path is kept in
 * folderPath across recreation, while the field shows a localized form. Saving opens an output
 * stream from VaultFileManager for the folder, writes the provider's bytes on a background thread,
 * and reports the outcome on the main thread. The provider lives only in a field, not in the
 * arguments.
 */
package com.torbelix.android.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torbelix.android.MediaVaultActivity;
import com.torbelix.android.R;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.VaultFileManager;
import com.torbelix.android.media.util.PathUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class SaveToDialog extends DialogFragment {
  private static final String KEY_TITLE = "STD.Title";
  private static final String KEY_FILENAME = "STD.Filename";
  private static final String KEY_FOLDER_PATH = "STD.FolderPath";

  public interface SaveFileProvider {
    byte[] getFileContent(@NonNull String fileName);

    @UiThread
    void onFileSaved(@NonNull String filename, @NonNull String folderPath, boolean success);
  }

  private String folderPath;
  private EditText folderInput;
  private SaveFileProvider provider;

  /**
   * fileName may be null; it pre-fills the name field and decides the default folder.
   */
  public static SaveToDialog newInstance(@NonNull String title, @Nullable String fileName,
                                         @NonNull SaveFileProvider sfProvider) {
    SaveToDialog fragment = new SaveToDialog();
    fragment.provider = sfProvider;
    Bundle args = new Bundle();
    args.putString(KEY_TITLE, title);
    args.putString(KEY_FILENAME, fileName);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A dialog recreated by the system has no provider to save from, so it closes.
    if (null == provider) {
      dismiss();
    }
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Context context = getContext();
    ContextThemeWrapper materialContext = new ContextThemeWrapper(context, R.style.TentaTheme_Dialog_Dark);
    final View dialogView = LayoutInflater.from(materialContext).inflate(R.layout.browser_download_to_popup, null);
    Bundle args = getArguments();
    String title = args.getString(KEY_TITLE);
    String filename = args.getString(KEY_FILENAME);

    // A path saved in instance state or picked earlier takes priority. Otherwise, the default
    // download path is chosen by the high-level file type derived from the file name.
    if (null != savedInstanceState) {
      folderPath = savedInstanceState.getString(KEY_FOLDER_PATH);
    }

    if (null == folderPath) {
      folderPath = PathUtil.getDownloadPathByType(context, FileInfo.getHighLevelFileType(FileInfo.getFileType(filename)));
    }

    final EditText fileNameInput = dialogView.findViewById(R.id.et_filename);
    fileNameInput.setText(filename);
    folderInput = dialogView.findViewById(R.id.et_folder);
    // The field shows a localized path, while folderPath keeps the raw path that saving uses.
    folderInput.setText(PathUtil.localizePath(context, folderPath));

    return new AlertDialog.Builder(materialContext, R.style.TentaTheme_Dialog_Dark)
        .setView(dialogView)
        .setTitle(title)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Reads the name as edited at click time, together with the current folderPath.
            saveFile(getContext(), fileNameInput.getText().toString(), folderPath);
          }
        })
        .create();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Set here because folderInput is assigned in onCreateDialog, which runs first. Request code
    // 1103 is matched in onActivityResult.
    folderInput.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent browseIntent = new Intent(getContext(), MediaVaultActivity.class);
        browseIntent.putExtra("MVA.Pick", MediaVaultActivity.PickMode.PICK_PATH.ordinal());
        browseIntent.putExtra("MVA.Pick.Title", getString(R.string.download_location_picker_title));
        browseIntent.putExtra("MVA.StartPath", folderPath);
        startActivityForResult(browseIntent, 1103);
      }
    });

    folderInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // Gaining focus opens the picker too, so the folder can only be changed through it.
          folderInput.callOnClick();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1103:
        if (resultCode == Activity.RESULT_OK) {
          // Only an OK result replaces the path; a cancelled pick keeps the previous folder.
          folderPath = data.getStringExtra("AMF.Pick.ResultPath");
          folderInput.setText(PathUtil.localizePath(getContext(), folderPath));
        }
        break;

      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_FOLDER_PATH, folderPath);
  }

  private void saveFile(@NonNull Context appContext, final @NonNull String fileName, @NonNull final String destFolder) {
    // FileInfo gets the physical path, while VaultFileManager is chosen by the folder path as
    // given.
    String targetFile = new File(PathUtil.getPhysicalPath(destFolder), fileName).getPath();
    final FileInfo info = new FileInfo(targetFile, FileInfo.Type.GENERIC_FILE, fileName, 0L, new Date());

    final OutputStream ost = VaultFileManager.getFor(appContext, destFolder).write(info, true, null);
    // If no stream is available, the method returns without calling onFileSaved.
    if (null == ost) {
      return;
    }

    // success becomes true only when both write and flush finish. The stream is closed either way,
    // and the result is posted to the main looper to honour onFileSaved's UiThread contract.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        boolean success = false;

        try {
          ost.write(provider.getFileContent(fileName));
          ost.flush();
          success = true;
        } catch (IOException ignored) {
        }

        try {
          ost.close();
        } catch (IOException ignored) {
        }

        final boolean saved = success;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            provider.onFileSaved(fileName, destFolder, saved);
          }
        });
      }
    });
  }
}
