/*
 * One fragment serves two pickers, "view as" and "sort by", chosen by the type argument. Each
 * picker preselects the current choice by enum ordinal. On Done it builds a new ViewOptions that
 * changes only the fields this picker edits and copies the rest from the passed options. The
 * callback lives in a field, not in the Bundle, so after the fragment is recreated it stays null
 * until setCallback is called. Until then, Done reports nothing.
 */
package com.torbelix.android.media.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbelix.android.R;
import com.torbelix.android.media.MediaListAdapter;

public class ViewOptionsDialog extends DialogFragment {
  /**
   * These values select the picker; any other value makes onCreateDialog throw.
   */
  public static final int TYPE_VIEW_AS = 0;
  public static final int TYPE_SORT_BY = 1;

  private static final String KEY_TYPE             = "VOD.Type";
  private static final String KEY_VIEW_OPTIONS     = "VOD.Options";

  public interface Callback {
    void onViewOptionsChanged(@NonNull MediaListAdapter.ViewOptions viewOptions);
  }
  /**
   * This field is not saved with the arguments, so it must be set again after recreation.
   */
  private Callback callback;

  public static ViewOptionsDialog newInstance(int type, @NonNull MediaListAdapter.ViewOptions opts,
                                              @NonNull Callback callback) {
    ViewOptionsDialog dialog = new ViewOptionsDialog();
    dialog.callback = callback;

    Bundle args = new Bundle();
    args.putInt(KEY_TYPE, type);
    args.putParcelable(KEY_VIEW_OPTIONS, opts);
    dialog.setArguments(args);

    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final int type = getArguments().getInt(KEY_TYPE);
    ContextThemeWrapper context
        = new ContextThemeWrapper(getContext(), R.style.TentaTheme_Dialog_Dark);
    final MediaListAdapter.ViewOptions opts
        = getArguments().getParcelable(KEY_VIEW_OPTIONS);

    switch (type) {
      case TYPE_VIEW_AS:
        return createViewAsDialog(context, opts);
      case TYPE_SORT_BY:
        return createSortByDialog(context, opts);
      default:
        // An unknown type fails right away instead of showing an empty dialog.
        throw new RuntimeException("Forgot to implement a dialog type");
    }
  }

  private Dialog createViewAsDialog(@NonNull Context context,
                                    @NonNull final MediaListAdapter.ViewOptions opts) {
    // The string array's order must match the ViewAs enum order, because the checked position is
    // turned back into an enum with values()[index].
    return new AlertDialog.Builder(context)
        .setTitle(R.string.mv_folder_viewas)
        .setSingleChoiceItems(R.array.mv_folder_viewas_options, opts.viewAs.ordinal(), null)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (callback != null) {
              // The checked row is read from the dialog's list view at click time, so it reflects
              // the user's last selection.
              ListView options = ((AlertDialog) dialog).getListView();
              int viewAsIndex = options.getCheckedItemPosition();
              callback.onViewOptionsChanged(
                  new MediaListAdapter.ViewOptions(
                      MediaListAdapter.ViewAs.values()[viewAsIndex], opts.sortBy, opts.sortDirection));
            }
          }
        })
        .create();
  }

  private Dialog createSortByDialog(@NonNull Context context,
                                    @NonNull final MediaListAdapter.ViewOptions opts) {
    // Take the choice item layout from the AlertDialog style, falling back to the
    // platform single choice layout.
    TypedArray a = context.obtainStyledAttributes(
        null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
    // The attribute's resource id is used if the style sets one; otherwise the platform
    // single-choice row is used.
    int listItemLayout = a.getResourceId(7, android.R.layout.select_dialog_singlechoice);
    // The TypedArray is recycled as soon as the layout id has been read from it.
    a.recycle();

    View view = LayoutInflater.from(context).inflate(R.layout.media_folder_sortby, null);

    final ListView fieldList = ((ListView) view.findViewById(R.id.lv_field));
    // Single choice mode keeps exactly one selection in each list, independent of the other list.
    fieldList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    fieldList.setAdapter(new ArrayAdapter<>(context, listItemLayout, android.R.id.text1,
        getResources().getStringArray(R.array.mv_folder_sortby_fields)));
    // The field list and the direction list each preselect the entry at the current enum ordinal,
    // so the arrays must follow the SortBy and SortDirection enum order.
    fieldList.setItemChecked(opts.sortBy.ordinal(), true);

    final ListView directionList = ((ListView) view.findViewById(R.id.lv_direction));
    directionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    directionList.setAdapter(new ArrayAdapter<>(context, listItemLayout, android.R.id.text1,
        getResources().getStringArray(R.array.mv_folder_sortby_directions)));
    directionList.setItemChecked(opts.sortDirection.ordinal(), true);

    return new AlertDialog.Builder(context)
        .setTitle(R.string.mv_folder_sortby)
        .setNegativeButton(android.R.string.cancel, null)
        .setView(view)
        .setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (callback != null) {
              // Both positions are read only when Done is pressed and are mapped back through
              // values(), so each index must stay in step with its enum.
              int sortByIndex = fieldList.getCheckedItemPosition();
              int sortDirectionIndex = directionList.getCheckedItemPosition();
              callback.onViewOptionsChanged(
                  new MediaListAdapter.ViewOptions(opts.viewAs,
                      MediaListAdapter.SortBy.values()[sortByIndex],
                      MediaListAdapter.SortDirection.values()[sortDirectionIndex]));
            }
          }
        })
        .create();
  }

  /**
   * Reattaches a listener, for example after the fragment was recreated and the field was lost.
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
  }
}
