/*
 * Backs a RecyclerView grid of tab cards with an in-memory list that it owns, and tracks which
 * position is highlighted as active. Callers change the list through add and remove, or directly
 * through getTabs, in which case they must send their own notify calls. setActivePosition and
 * remove keep activePosition in line with the list. Updates go out as partial-bind payloads, so a
 * ViewHolder refreshes only the active styling, the tab image or the favicon. Clicking a card's
 * image, favicon or title makes it active and reports it to the Listener. The close button removes
 * the card first and then reports it.
 */
package com.torbelix.android.components.tablist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.Address;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Tab;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.FaviconUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.ViewHolder> {

    /**
     * Payloads passed to notifyItemChanged. bind checks the payload list for each one, and an
     * empty list means a full rebind.
     */
    public static final int PAYLOAD_ACTIVE_CHANGED = 1;
    public static final int PAYLOAD_TABSHOT_CHANGED = 2;
    public static final int PAYLOAD_FAVICON_CHANGED = 3;

    /**
     * Marks that no card is highlighted. Real positions are never negative, so the code tests for
     * this with >= 0.
     */
    private static final int POSITION_NONE = -1;


    interface Listener {
        void onTabClicked(@NonNull Tab tab);

        void onTabCloseClicked(int position, @NonNull Tab tab);

    }


    /**
     * Capacity-one cache that bind passes only for blank tabs, so they share one decoded image
     * until blankTabImageChanged clears it.
     */
    private final BitmapLoader.Cache blankTabImageCache = new BitmapLoader.Cache(1);

    /**
     * Handed out as-is by getTabs. Changes made through that reference send no notifications.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private int activePosition = POSITION_NONE;
    private Listener listener;


    public TabsAdapter() {
        super();
        // Ids come from Tab.getId in getItemId, so each tab in the list needs a distinct id for
        // change animations to match items correctly.
        setHasStableIds(true);
    }


    @Override
    public TabsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.tab_card, parent, false);
        return new TabsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A full bind is routed through the payload overload with an empty list, which bind treats
        // as redraw everything.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(TabsAdapter.ViewHolder holder, int position, List<Object> payloads) {
        Tab tab = tabs.get(position);
        boolean active = (position == activePosition);
        holder.bind(tab, active, payloads);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).getId();
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public int getActivePosition() {
        return activePosition;
    }

    /**
     * Rebinds both the old and the new card with PAYLOAD_ACTIVE_CHANGED. Moving from 2 to 5
     * rebinds positions 2 and 5. A side that is POSITION_NONE is skipped, and setting the same
     * value again sends nothing.
     */
    public void setActivePosition(int activePosition) {
        if (this.activePosition == activePosition) {
            return;
        }
        int lastActive = this.activePosition;
        this.activePosition = activePosition;
        if (lastActive >= 0) {
            notifyItemChanged(lastActive, PAYLOAD_ACTIVE_CHANGED);
        }
        if (activePosition >= 0) {
            notifyItemChanged(activePosition, PAYLOAD_ACTIVE_CHANGED);
        }
    }

    public void add(int position, @NonNull Tab tab) {
        tabs.add(position, tab);
        notifyItemInserted(position);
    }

    /**
     * Shifts the highlight to follow the list. With active at 3, removing 1 makes it 2. Removing 3
     * itself clears it. Removing 4 leaves it unchanged.
     */
    public Tab remove(int position) {
        Tab tab = tabs.remove(position);
        if (position < activePosition) {
            activePosition--;
        } else if (position == activePosition) {
            activePosition = POSITION_NONE;
        }
        notifyItemRemoved(position);
        return tab;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Forces the next bind of each blank tab to load its image again instead of reusing the cached
     * bitmap.
     */
    public void blankTabImageChanged() {
        blankTabImageCache.clear();
    }


    /**
     * Inner rather than static so clicks can reach the adapter's tabs, listener, remove and
     * setActivePosition.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final CardView card;
        private final ImageView favicon;
        private final ImageView tabshot;
        private final TextView titleText;
        private final ImageButton closeButton;

        /**
         * All four views share this holder as click listener, and onClick tells them apart by view
         * id.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.card);

            favicon = (ImageView) itemView.findViewById(R.id.iv_favicon);
            favicon.setOnClickListener(this);

            tabshot = (ImageView) itemView.findViewById(R.id.iv_tabshot);
            tabshot.setOnClickListener(this);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            titleText.setOnClickListener(this);

            closeButton = (ImageButton) itemView.findViewById(R.id.btn_close);
            closeButton.setOnClickListener(this);
        }


        void bind(@NonNull Tab tab, boolean isActive, @NonNull List<Object> payloads) {
            Context context = itemView.getContext();

            final Address tabAddress = tab.getCurrentAddress();

            // Only a full bind resets the title and clears the image. This keeps a recycled holder
            // from showing the previous tab's image while the new one loads.
            if (payloads.isEmpty()) {
                titleText.setText(tab.getDisplayTitle(context));
                tabshot.setImageDrawable(null);
            }

            if (payloads.isEmpty() || payloads.indexOf(PAYLOAD_TABSHOT_CHANGED) >= 0) {
                // A blank tab without an image gets a key built from its zone id, so zone 3 gives
                // "newtab_3". Locale.US keeps the digits ASCII. This changes the Tab object
                // itself.
                if (tab.isBlank() && StringUtils.isEmpty(tab.getTabImage())) {
                    tab.setTabImage(null, String.format(Locale.US, "newtab_%d", tab.getZoneId()));
                }
                if (!StringUtils.isEmpty(tab.getTabImage())) {
                    // store a singleton for blank tabs as they all look the same
                    final BitmapLoader.Cache imageCache = (tab.isBlank()? blankTabImageCache : null);
                    // Non-blank tabs pass a null cache. The callback writes straight into this
                    // holder's tabshot, and a failed load clears it.
                    BitmapLoader.loadLocal(context, tab.getTabImage(), ITentaData.Type.TAB, imageCache, new BitmapLoader.BitmapLoadedListener() {
                        @Override
                        public void onBitmapLoaded(@NonNull String id, @NonNull Bitmap bitmap) {
                            tabshot.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onBitmapFailed(@Nullable String id) {
                            tabshot.setImageBitmap(null);
                        }
                    });
                }
            }

            // The favicon is also reloaded on an active change because FaviconUtils.load takes the
            // active flag.
            if (payloads.isEmpty() || payloads.indexOf(PAYLOAD_FAVICON_CHANGED) >= 0 || payloads.indexOf(PAYLOAD_ACTIVE_CHANGED) >= 0) {
                FaviconUtils.load(tabAddress, favicon, isActive);
            }

            // Active cards get a cyan card, white title and white close icon. Inactive cards get a
            // white card, secondary-colour text and a dark grey icon.
            if (payloads.isEmpty() || payloads.indexOf(PAYLOAD_ACTIVE_CHANGED) >= 0) {
                card.setCardBackgroundColor(ContextCompat.getColor(context, (isActive ? R.color.cyan : R.color.white)));
                titleText.setTextColor(ContextCompat.getColor(context, (!isActive ? R.color.color_text_secondary : R.color.white)));
                closeButton.setImageResource((isActive ? R.drawable.ic_close_white_24px : R.drawable.ic_close_dk_grey_24px));
            }
        }

        /**
         * getAdapterPosition can be -1 while the holder is detached or its position is pending, so
         * the bounds check drops such clicks. The card is removed before the listener runs, and
         * the listener receives the index the tab had.
         */
        public void close() {
           int position = getAdapterPosition();
           if (position < 0 || position >= tabs.size()) {
               return;
           }
           Tab tab = remove(position);
           if (listener != null) {
              listener.onTabCloseClicked(position, tab);
           }
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close: {
                    close();
                } break;
                case R.id.iv_favicon:
                case R.id.iv_tabshot:
                case R.id.tv_title: {
                    // Same position guard as close. The highlight moves before the listener is
                    // told, so the grid updates even if the listener switches screens.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < tabs.size()) {
                        setActivePosition(position);
                        if (listener != null) {
                            listener.onTabClicked(tabs.get(position));
                        }
                    }
                } break;
            }
        }
    }
}
