/*
 * Shows one page of a tour from a TourItem. A static factory stores each item in its own
 * fragment's arguments. onCreateView later reads that item back, fills the title, headline and
 * subtext fields, and starts loading the background image.
 */
package com.torbelix.android.pro;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.pro.model.TourItem;
import com.torbelix.android.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

public class TourFragment extends Fragment {
    /* Create one fragment per non-null TourItem, passing the item as an argument */
    public static ArrayList<TourFragment> fromTourItems(@NonNull List<TourItem> items) {
        ArrayList<TourFragment> res  = new ArrayList<>();
        for (int i=0;i< items.size();i++){
            TourItem item = items.get(i);
            // Null entries are skipped, so for input [a, null, b] the result holds two fragments
            // and positions no longer line up with the input list.
            if (item != null){
                TourFragment ftrag = new TourFragment();
                Bundle args = new Bundle();
                // The key "item" must match the one read back in onCreateView.
                args.putParcelable("item", item);
                ftrag.setArguments(args);
                // A retained fragment keeps the same instance across configuration changes of its
                // host activity.
                ftrag.setRetainInstance(true);
                res.add(ftrag);
            }
        }
        return res;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was built by fromTourItems; without an argument bundle getArguments
        // returns null and this line throws.
        TourItem fragmentTourItem = getArguments().getParcelable("item");

        // Inflate the view for the fragment based on layout XML
        View view = inflater.inflate(R.layout.pro_tour_fragment, container, false);

        // Read from XML layout all needed ui elements
        TextView txtTitle = view.findViewById(R.id.title);
        TextView txtHeadLine = view.findViewById(R.id.headLine);
        TextView txtSubText = view.findViewById(R.id.subText);
        // Final so the anonymous listener below can capture it after this method returns.
        final ImageView mBackground = view.findViewById(R.id.backgroundImage);

        txtTitle.setText(fragmentTourItem.getTitle());
        txtHeadLine.setText(fragmentTourItem.getHeadline());
        txtSubText.setText(fragmentTourItem.getSubText());
        // The bitmap arrives later through the listener, so the view is returned before the
        // background is set.
        BitmapLoader.load(
                view.getContext(),
                fragmentTourItem.getBackgroundImage(),
                new BitmapLoader.BitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bitmap) {
                mBackground.setImageBitmap(bitmap);
            }

            // A failed load leaves the background as the layout defines it.
            @Override
            public void onBitmapFailed(@NonNull String url) {

            }
        });
        return view;
    }
}
