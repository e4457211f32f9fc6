/*
 * Shows a full-screen summary once files have been encrypted, with the total size and one row per
 * high-level file type giving its count. newInstance does the counting once and stores the results
 * in the fragment arguments. onCreateView only reads them back from there, so the figures survive
 * the fragment being recreated. The close button dismisses the dialog.
 */
package com.torbelix.android.fragments.vault.dialogs;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torbelix.android.R;
import com.torbelix.android.metafs.MetaFsFileArgs;
import com.torbelix.android.utils.TentaUtils;
import com.torbelix.android.vault.FileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog that notifies the user that the encryption operation is done.
 */
public class EncryptionDoneDialog extends DialogFragment implements View.OnClickListener {

    private static final String KEY_FILES_BY_TYPE = "EDD.FilesByType";
    private static final String KEY_SIZE = "EDD.Size";

    public static EncryptionDoneDialog newInstance(List<MetaFsFileArgs> files) {
        EncryptionDoneDialog d = new EncryptionDoneDialog();

        Bundle args = new Bundle();

        // Example: two files of 1,000 and 2,500 bytes whose names map to the same high-level type
        // give a total of 3,500 and a single entry with count 2.
        long totalSize = 0;
        Map<FileInfo.HighLevelType, Integer> byType = new HashMap<>();
        for (MetaFsFileArgs fa : files) {
            totalSize += fa.getSize();

            // The type comes only from the extension of the file name, not from the file's
            // contents.
            String name = new File(fa.getPath()).getName();
            String ext = FileInfo.getFileType(name);
            FileInfo.HighLevelType hlType = FileInfo.getHighLevelFileType(ext);
            Integer count = byType.get(hlType);
            byType.put(hlType, count != null ? count + 1 : 1);
        }

        args.putLong(KEY_SIZE, totalSize);
        // Cast to HashMap because the Map interface is not Serializable, while HashMap is.
        args.putSerializable(KEY_FILES_BY_TYPE, (HashMap) byType);
        d.setArguments(args);

        return d;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TentaTheme_FullscreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fr_vault_encryption_done, container, false);

        v.findViewById(R.id.btn_close).setOnClickListener(this);
        ImageView imgEnc = v.findViewById(R.id.img_encyption);
        // Expects the layout's image drawable to implement Animatable. The animation starts again
        // each time the view is created.
        Animatable anim = (Animatable) imgEnc.getDrawable();
        anim.start();

        TextView tvSummary = v.findViewById(R.id.tv_summary);
        tvSummary.setText(Html.fromHtml(getString(R.string.mv_encrypt_done_summary,
                TentaUtils.formatFileSize(getArguments().getLong(KEY_SIZE)))));

        LinearLayout llFileTypeCount = v.findViewById(R.id.ll_typecounts);

        Map<FileInfo.HighLevelType, Integer> map =
                (Map<FileInfo.HighLevelType, Integer>) getArguments().getSerializable(KEY_FILES_BY_TYPE);

        if (map != null) {
            // Rows appear in the HashMap's iteration order, so the order of types on screen is not
            // fixed.
            for (Map.Entry<FileInfo.HighLevelType, Integer> e : map.entrySet()) {
                FileInfo.HighLevelType type = e.getKey();
                int count = e.getValue();

                View item = inflater.inflate(R.layout.vault_list_item_encrypted_files, null);
                ImageView img = item.findViewById(R.id.img_type);
                img.setImageResource(type.getIconResource());
                TextView tvName = item.findViewById(R.id.tv_summary);
                // Shows the count followed by the localized type name, for example "2 " plus the
                // name string of that type.
                tvName.setText(count + " " + getString(type.getNameResource()));

                llFileTypeCount.addView(item);
            }
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }
}
