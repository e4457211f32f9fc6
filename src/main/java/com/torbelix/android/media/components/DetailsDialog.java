/*
 * Shows the details of one or more selected entries in a dark-themed alert dialog, choosing the
 * layout by how many entries were passed. The path and the entry list are kept in the arguments
 * Bundle, and every later lookup reads them back from there. A single entry shows its name,
 * modification date and time, localized path and size; for a folder the size comes from an
 * asynchronous recursive listing. On the vault file system, zone and origin rows are also shown
 * and filled from metadata callbacks. Several entries show only a total size and a total count,
 * again from the recursive listing.
 */
package com.torbelix.android.media.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.util.TentaUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetailsDialog extends DialogFragment {
  /**
   * Bundle keys for the arguments; each method reads its data back through these keys rather than
   * from fields.
   */
  private static final String KEY_PATH        = "DD.Path";
  private static final String KEY_FILES       = "DD.Files";

  public static DetailsDialog newInstance(@NonNull String path, @NonNull List<FileInfo> infoList) {
    DetailsDialog dialog = new DetailsDialog();
    Bundle args = new Bundle();
    args.putString(KEY_PATH, path);
    // The list is copied into an ArrayList because putParcelableArrayList accepts only that type,
    // while callers may pass any List.
    args.putParcelableArrayList(KEY_FILES, new ArrayList<>(infoList));
    dialog.setArguments(args);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Both the builder and the inflated views use this wrapper, so they pick up the dark dialog
    // style.
    ContextThemeWrapper context
        = new ContextThemeWrapper(getContext(), R.style.TentaTheme_Dialog_Dark);

    ArrayList<FileInfo> infoList = getArguments().getParcelableArrayList(KEY_FILES);

    // Exactly one entry gets the single view; any other count, including zero, gets the totals
    // view.
    if (infoList.size() == 1) {
      return createSingleFileDetailsDialog(context, infoList.get(0));
    } else {
      return createMultiFilesDetailsDialog(context, infoList);
    }
  }

  private Dialog createSingleFileDetailsDialog(@NonNull final Context context,
                                               @NonNull FileInfo info) {
    View view = LayoutInflater.from(context).inflate(R.layout.media_details_single, null);

    ((TextView) view.findViewById(R.id.tv_name)).setText(info.getName());

    ((TextView) view.findViewById(R.id.tv_lastmodified))
        .setText(DateFormat.getDateFormat(getContext()).format(info.getModificationTime()) + " " +
                 DateFormat.getTimeFormat(getContext()).format(info.getModificationTime()));

    ((TextView) view.findViewById(R.id.tv_path))
        .setText(PathUtil.localizePath(context, getPath()));

    // The size view is filled either right away for a file or later by the listing callback for a
    // folder.
    final TextView sizeView = (TextView) view.findViewById(R.id.tv_size);
    if (info.isFolder()) {
      // Passing null for the count view makes the helper update only the size, since the single
      // layout has no count row.
      detailsCalculateTotals(Collections.singletonList(info), sizeView, null);
    } else {
      // Shows the size twice, as the short formatted value and as the exact number with grouping,
      // for example 1,536.
      sizeView.setText(getString(R.string.mv_details_size_value,
          TentaUtils.formatFileSize(info.getSize()),
          NumberFormat.getNumberInstance().format(info.getSize())));
    }

    // The zone and origin rows are made visible only here, so other file systems never show them.
    if (getFileSystem() == FileManager.FileSystem.VAULT) {
      final TextView zoneLabel = (TextView) view.findViewById(R.id.tv_zone_label);
      final TextView zoneView = (TextView) view.findViewById(R.id.tv_zone);
      zoneLabel.setVisibility(View.VISIBLE);
      zoneView.setVisibility(View.VISIBLE);
      zoneView.setText(R.string.mv_details_calculating);
      getFileManager().getMetadata(info, "zone", new FileManager.Callback<String>() {
        @Override
        public void onSuccess(@Nullable String zoneIdStr) {
          // zoneId stays 0 when the metadata is null or not a number, because parseInt throws and
          // the exception is ignored; the lookup then runs with id 0.
          int zoneId = 0;
          try {
            zoneId = Integer.parseInt(zoneIdStr);
          } catch (Exception e) { /* OK */ }

          Zone zone = (Zone) ZoneDataSource.getData(new DBContext(context, null),
              ITentaData.Type.ZONE, zoneId);
          // A null lookup result, including for id 0, shows the deleted text instead of a name.
          if (zone != null) {
            zoneView.setText(zone.getName());
          } else {
            zoneView.setText(R.string.mv_details_zone_deleted);
          }
        }

        @Override
        public void onFailure() {
          // On failure the whole row is hidden, so the placeholder text does not stay on screen.
          zoneLabel.setVisibility(View.GONE);
          zoneView.setVisibility(View.GONE);
        }
      });

      final TextView originLabel = (TextView) view.findViewById(R.id.tv_origin_label);
      final TextView originView = (TextView) view.findViewById(R.id.tv_origin);
      originLabel.setVisibility(View.VISIBLE);
      originView.setVisibility(View.VISIBLE);
      originView.setText(R.string.mv_details_calculating);
      getFileManager().getMetadata(info, "origin", new FileManager.Callback<String>() {
        @Override
        public void onSuccess(@Nullable String origin) {
          if (!StringUtils.isEmpty(origin)) {
            // The %1$s placeholder is used twice, so the origin is both the link target and its
            // visible text; the movement method makes the link clickable.
            originView.setText(Html.fromHtml(String.format("<a href=\"%1$s\">%1$s</a>", origin)));
            originView.setMovementMethod(LinkMovementMethod.getInstance());
          } else {
            // Both null and empty origins end up here.
            originView.setText(R.string.mv_details_origin_unknown);
          }
        }

        @Override
        public void onFailure() {
          originLabel.setVisibility(View.GONE);
          originView.setVisibility(View.GONE);
        }
      });
    }

    // The only button is OK with a null listener, so pressing it just closes the dialog.
    return new AlertDialog.Builder(context)
        .setTitle(R.string.mv_details_title)
        .setNegativeButton(android.R.string.ok, null)
        .setView(view)
        .create();
  }

  private Dialog createMultiFilesDetailsDialog(@NonNull Context context,
                                               @NonNull List<FileInfo> infoList) {
    View view = LayoutInflater.from(context).inflate(R.layout.media_details_multiple, null);

    detailsCalculateTotals(infoList,
        (TextView) view.findViewById(R.id.tv_total_size),
        (TextView) view.findViewById(R.id.tv_total_files));

    return new AlertDialog.Builder(context)
        .setTitle(R.string.mv_details_title)
        .setNegativeButton(android.R.string.ok, null)
        .setView(view)
        .create();
  }

  /**
   * Puts the placeholder on each non-null view, then asks the file manager for a recursive listing
   * of the given entries. On success it sums the sizes of the returned entries into a long and
   * counts the list length. Each view is updated only if it was passed. Results that arrive after
   * the fragment has lost its context are dropped.
   */
  private void detailsCalculateTotals(@NonNull List<FileInfo> infoList,
                                      @Nullable final TextView sizeView,
                                      @Nullable final TextView filesView) {
    if (sizeView != null) {
      sizeView.setText(R.string.mv_details_calculating);
    }
    if (filesView != null) {
      filesView.setText(R.string.mv_details_calculating);
    }
    getFileManager().listRecursively(infoList, new FileManager.Callback<List<FileInfo>>() {
      @Override
      public void onSuccess(@Nullable List<FileInfo> files) {
        // The listing can answer after the dialog was dismissed; a detached fragment has no
        // resources, so the result is dropped then.
        if (getContext() == null) {
          return;
        }
        if (sizeView != null) {
          // The total is a long, so large folders do not overflow; for example, sizes 1000 and
          // 2500 give 3500.
          long totalSize = 0;
          for (FileInfo f : files) {
            totalSize += f.getSize();
          }
          sizeView.setText(getString(R.string.mv_details_size_value,
              TentaUtils.formatFileSize(totalSize),
              NumberFormat.getNumberInstance().format(totalSize)));
        }
        if (filesView != null) {
          int totalFiles = files.size();
          // The plural form is chosen by totalFiles, and the shown number is grouped, for example
          // 1,204.
          filesView.setText(getResources().getQuantityString(R.plurals.mv_details_totalfiles_value,
              totalFiles, NumberFormat.getIntegerInstance().format(totalFiles)));

        }
      }

      // Failure leaves the placeholder text showing in both views.
      @Override
      public void onFailure() {
      }
    });
  }

  /**
   * The path is read from the arguments on every call; the file manager and the file system are
   * both derived from it.
   */
  private String getPath() {
    return getArguments().getString(KEY_PATH);
  }

  /**
   * These methods are protected, so a subclass can supply a different file manager or file system
   * for the same path.
   */
  protected FileManager getFileManager() {
    return FileManager.getFor(getContext(), getPath());
  }

  protected FileManager.FileSystem getFileSystem() {
    return FileManager.FileSystem.getFor(getPath());
  }
}
