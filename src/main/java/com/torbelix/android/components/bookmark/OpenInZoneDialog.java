/*
 * Asks the user which zone to open a bookmark in. The bookmark travels in the fragment arguments,
 * and the zones are read from the zone data source when the dialog is built. A tap dismisses the
 * dialog and passes both to Callback.onOpenInZoneSelected. Each row shows the zone name and a flag
 * fetched asynchronously by BitmapLoader. A row view's tag holds its zone id as a string, which
 * lets getView skip rebinding a recycled row that already shows that zone.
 */
package com.torbelix.android.components.bookmark;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Zone;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.TentaLocationUtils;

import java.util.ArrayList;

public class OpenInZoneDialog extends DialogFragment {

    public interface Callback {
        void onOpenInZoneSelected(@NonNull Bookmark bookmark, @NonNull Zone zone);
    }

    private Callback callback;

    public static OpenInZoneDialog newInstance(@NonNull Bookmark bookmark, @NonNull Callback callback) {
        OpenInZoneDialog dialog = new OpenInZoneDialog();
        dialog.callback = callback;
        Bundle args = new Bundle();
        // Stored under this key so that onClick can read the same bookmark back from getArguments.
        args.putParcelable("tenta.bookmark", bookmark);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context context = getContext();

        DBContext dbContext = new DBContext(context, null);
        final ArrayList<Zone> zones = ZoneDataSource.getAllData(dbContext, ITentaData.Type.ZONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.TentaTheme_Dialog_Dark);

        builder.setSingleChoiceItems(new BaseAdapter() {
            @Override
            public int getCount() {
                return zones.size();
            }

            @Override
            public Zone getItem(int position) {
                return zones.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final Zone item = getItem(position);

                View view = convertView;

                // Only a RelativeLayout is reused as a row; any other convertView is replaced by a
                // fresh inflation.
                if (view == null || !(view instanceof RelativeLayout)) {
                    view = getLayoutInflater().inflate(R.layout.list_item_zone, null);
                }
                boolean needsReset = true;
                // This adapter writes tags as the decimal zone id, so parseInt reads them back. A
                // match means the row already shows this zone and its flag, so the rebind and
                // reload are skipped.
                if (view.getTag() != null) {
                    int tag = Integer.parseInt((String)view.getTag());
                    if (tag == item.getId()) {
                        needsReset = false;
                    }
                }

                if (needsReset) {
                    TextView zoneTitle = view.findViewById(R.id.title);
                    zoneTitle.setText(item.getName());
                    ImageView icon = view.findViewById(R.id.icon);
                    // Clearing the icon keeps the previous zone's flag from showing while the new
                    // one loads. The tag is set before the load starts so the callback's check
                    // sees this zone.
                    icon.setImageDrawable(null);
                    view.setTag("" + item.getId());
                    final View itemView = view;
                    // The flag arrives asynchronously and is written into the captured row view
                    // only while that row still shows this zone. A failed load leaves the icon
                    // unchanged.
                    BitmapLoader.load(context, TentaLocationUtils.getFlagUrl(item.getCountryShort()), new BitmapLoader.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(@NonNull String key, @NonNull Bitmap bitmap) {
                            if (!("" + item.getId()).equals(itemView.getTag())) {
                                return;
                            }
                            ImageView imgIcon = itemView.findViewById(R.id.icon);
                            imgIcon.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(@Nullable String key) {
                        }
                    });
                }
                view.setTag("" + item.getId());

                return view;
            }
        }, 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle args = getArguments();
                Bookmark bookmark = args.getParcelable("tenta.bookmark");
                // which is the tapped position in the same zones list the adapter reads.
                Zone zone = zones.get(which);
                callback.onOpenInZoneSelected(bookmark, zone);
            }
        });
        builder.setTitle(R.string.open_in_title);
        // Back and the cancel button, which has no listener, both close the dialog without calling
        // the callback.
        builder.setCancelable(true);
        builder.setNegativeButton(android.R.string.cancel, null);

        return builder.create();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
