/*
 * Shows a full-screen summary after files are encrypted. newInstance computes the total size and a
 * count per high-level file type from the file arguments and stores both in the Bundle.
 * onCreateView renders the summary line and one row per type from those stored values, and starts
 * the header animation. The close button dismisses the dialog.
 */
package com.torbelix.android.media.components;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.services.metafs.MetaFsFileArgs;
import com.torbelix.android.util.TentaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncryptionDoneDialog extends DialogFragment implements View.OnClickListener {
  private static final String KEY_SIZE          = "EDD.Size";
  private static final String KEY_FILES_BY_TYPE = "EDD.FilesByType";

  @SuppressWarnings("unchecked")
  public static EncryptionDoneDialog newInstance(@NonNull List<MetaFsFileArgs> files) {
    EncryptionDoneDialog dialog = new EncryptionDoneDialog();
    Bundle args = new Bundle();

    // The type of each file is taken from the last name segment of its path; for example, two
    // files of one type and one of another give counts of 2 and 1.
    long size = 0;
    HashMap<FileInfo.HighLevelType, Integer> filesByType = new HashMap<>();
    for (MetaFsFileArgs file : files) {
      size += file.getSize();
      FileInfo.HighLevelType type = FileInfo.getHighLevelFileType(
          FileInfo.getFileType(new File(file.getPath()).getName()));
      Integer count = filesByType.get(type);
      // A missing entry means this is the first file of that type, so the count starts at 1.
      filesByType.put(type, (count == null) ? 1 : count + 1);
    }
    args.putLong(KEY_SIZE, size);
    // HashMap is Serializable, so the map is stored whole and read back with an unchecked cast in
    // onCreateView.
    args.putSerializable(KEY_FILES_BY_TYPE, filesByType);

    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle takes effect only when called before the dialog is created, which is why it is set
    // in onCreate.
    setStyle(STYLE_NORMAL, R.style.TentaTheme_FullscreenDialog);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_media_encryption_done, container, false);

    // The cast requires the image's drawable to be Animatable; any other drawable type throws
    // here.
    view.findViewById(R.id.btn_close).setOnClickListener(this);
    ((Animatable) ((ImageView) view.findViewById(R.id.img_encyption)).getDrawable()).start();

    ((TextView) view.findViewById(R.id.tv_summary))
        .setText(Html.fromHtml(getString(R.string.mv_encrypt_done_summary,
            TentaUtils.formatFileSize(getArguments().getLong(KEY_SIZE)))));

    LinearLayout typeCountsLayout = (LinearLayout) view.findViewById(R.id.ll_typecounts);
    Map<FileInfo.HighLevelType, Integer> fileCountByType
        = (Map<FileInfo.HighLevelType, Integer>) getArguments().getSerializable(KEY_FILES_BY_TYPE);
    // If the map is missing, the summary still shows but no type rows are added.
    if (fileCountByType != null) {
      for (Map.Entry<FileInfo.HighLevelType, Integer> entry : fileCountByType.entrySet()) {
        FileInfo.HighLevelType type = entry.getKey();
        int count = entry.getValue();
        // The rows follow HashMap iteration order, so their order is not fixed between runs.
        View encryptedFileView = inflater.inflate(R.layout.media_list_item_encrypted_files, null);
        ((ImageView) encryptedFileView.findViewById(R.id.img_type)).setImageResource(
            type.getIconResource());
        ((TextView) encryptedFileView.findViewById(R.id.tv_summary)).setText(
            count + " " + getString(type.getNameResource()));

        typeCountsLayout.addView(encryptedFileView);
      }
    }

    return view;
  }

  @Override
  public void onClick(View v) {
    // The only view wired to this listener is the close button.
    if (v.getId() == R.id.btn_close) {
      dismiss();
    }
  }
}
