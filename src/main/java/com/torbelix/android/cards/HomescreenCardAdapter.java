/*
 * Feeds a RecyclerView with the homescreen: speed-dial tiles, built-in static cards and stored
 * dynamic cards, merged into one list and sorted by CARD_COMPARATOR. buildList rebuilds that list
 * from the data sources, and each item's layout resource doubles as its view type, so
 * onCreateViewHolder inflates it directly and ViewHolder.bind switches on it. ViewHolder wires
 * clicks to the optional CardClickListener and removes dismissed cards from the shared list with
 * per-item change notifications. speedDialLimit decides how many tiles appear and whether a "show
 * all" card or an add-bookmark placeholder ends the tile run; showAllSpeedDials sets the limit to
 * -1 and rebuilds.
 */
package com.torbelix.android.cards;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torbelix.android.R;
import com.torbelix.android.components.SizedImageView;
import com.torbelix.android.data.ACardData;
import com.torbelix.android.data.Bookmark;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DynamicCardData;
import com.torbelix.android.data.DynamicCardDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.SpeedDial;
import com.torbelix.android.data.SpeedDialDataSource;
import com.torbelix.android.data.StaticCardData;
import com.torbelix.android.util.BitmapLoader;
import com.torbelix.android.util.FaviconUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class HomescreenCardAdapter extends RecyclerView.Adapter<HomescreenCardAdapter.ViewHolder> {
    /**
     * Backing list shared by the adapter and every ViewHolder; it is replaced in place by setData
     * and changed by the move/add/remove methods and by card dismissal, each of which sends its
     * own notification.
     */
    @NonNull
    private final ArrayList<ACardData> list = new ArrayList<>();

    @NonNull
    private final LayoutInflater inflater;

    /**
     * A negative value means every speed dial is shown; otherwise it counts the tile slots,
     * including the closing "show all" or placeholder tile.
     */
    private int speedDialLimit;

    /**
     * Orders unread before read, then higher priority first, then newer creation time first, with
     * the id breaking ties. Example: unread cards with priorities 5 and 2 give diff 2 - 5 = -3, so
     * the result is -1 and the priority-5 card comes first.
     */
    private static final Comparator<ACardData> CARD_COMPARATOR = new Comparator<ACardData>() {
        @Override
        public int compare(ACardData left, ACardData right) {
            // unread cards come before read ones
            if (left.isRead() != right.isRead()) {
                return left.isRead() ? 1 : -1;
            }

            // sort by priority descending
            long diff = right.getPriority() - left.getPriority();
            if (diff != 0) {
                // The sign of the long difference is reduced to -1 or 1 rather than cast to int,
                // so large gaps keep their sign.
                return diff < 0 ? -1 : 1;
            }

            // sort by creation time descending (newer cards are getting closer to the top)
            if (left.getCreationTime() != right.getCreationTime()) {
                return right.getCreationTime() - left.getCreationTime() < 0 ? -1 : 1;
            }

            // Last tie-break on id keeps the order stable between rebuilds when read state,
            // priority and time all match.
            return left.getId() - right.getId();
        }
    };

    /**
     * Null until setCardClickListener is called; every click handler checks it before use.
     */
    @Nullable
    private CardClickListener listener;

    public HomescreenCardAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
        // Ids come from getItemId, so RecyclerView can keep views and animations tied to cards
        // across rebuilds.
        setHasStableIds(true);
    }

    /**
     * Builds the content of the homescreen (speed dials, static and dynamic cards)
     * and sets it as the data of this adapter.
     */
    @UiThread
    public void buildList(@NonNull Context context, boolean notifyItemChanged) {

        // Built in a local list first and only copied into the adapter field by setData at the
        // end, so the adapter never sees a half-built list.
        ArrayList<ACardData> list = new ArrayList<>();

        // speed dials
        boolean showAllSpeedDials = speedDialLimit < 0;
        DBContext dbc = new DBContext(context, null);

        ArrayList<SpeedDial> speedDials = showAllSpeedDials ?
                SpeedDialDataSource.getSpeedDials(dbc) :
                SpeedDialDataSource.getSpeedDials(dbc, speedDialLimit);

        // With a limit, one slot is kept for the closing tile. Example: limit 5 and 5 speed dials
        // returned gives min(5, 4) = 4 tiles plus "show all"; 3 returned gives min(3, 4) = 3 tiles
        // plus the placeholder.
        int speedDialsToAppend = showAllSpeedDials ? speedDials.size() : Math.min(speedDials.size(), speedDialLimit - 1);
        // not all fit on screen, so insert only the first speedDialLimit - 1
        // the last one will be a "show all"

        SpeedDial sd;
        StaticCardData card;
        for (int i = 0; i < speedDialsToAppend; i++) {
            sd = speedDials.get(i);
            // Null entries from the data source are skipped rather than turned into cards.
            if (sd != null) {
                // The speed dial's own id and sort value become the card id and priority, so the
                // comparator orders tiles by their sort value.
                card = new StaticCardData.SpeedDialCard(sd.getId(), R.layout.sd_item, sd.getSort());
                card.setSpeedDial(sd);
                list.add(card);
            }
        }

        // When showing all, or when fewer dials exist than the limit, room remains for an
        // add-bookmark placeholder; exactly limit dials means one was held back, so "show all"
        // takes the last slot instead. Both closing tiles use the fixed id and priority 29000.
        if (showAllSpeedDials || speedDials.size() < speedDialLimit) {
            // an empty ("add bookmark") speed dial fills up the last place
            list.add(new StaticCardData.SpeedDialCard(29000, R.layout.sd_place_holder, 29000));
        } else if (speedDials.size() == speedDialLimit) {
            // insert a "show all" in place of the last speed dial
            list.add(new StaticCardData.SpeedDialCard(29000, R.layout.homescreen_card_sd_showall, 29000));
        }

        // static cards
        StaticCardData card1 = new StaticCardData.WelcomeCardData().load(context);
        StaticCardData card2 = new StaticCardData.ExperieceCardData().load(context);
        StaticCardData card3 = new StaticCardData.ImproveTentaCardData().load(context);
        StaticCardData card4 = new StaticCardData.LoveTentaCardData().load(context);
        // Null entries are skipped, and a card whose shouldHide throws is left out, so one failing
        // card does not stop the homescreen from building.
        for (StaticCardData staticCard : new StaticCardData[]{null, card1, card2, card3, card4}) {
            if (staticCard != null) {
                try {
                    if (!staticCard.shouldHide(context)) {
                        list.add(staticCard);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        // dynamic cards
        list.addAll(DynamicCardDataSource.getAllData(dbc, ITentaData.Type.DYNAMICCARD_DATA));

        // Sorting runs over all three kinds together, so speed-dial tiles, static cards and
        // dynamic cards interleave purely by the comparator's rules.
        Collections.sort(list, CARD_COMPARATOR);

        // notifyItemChanged decides whether a full notifyDataSetChanged follows; showAllSpeedDials
        // passes false and sends its own range notifications.
        setData(list, notifyItemChanged);
    }

    public int getSpeedDialLimit() {
        return speedDialLimit;
    }

    public void setSpeedDialLimit(int speedDialLimit) {
        this.speedDialLimit = speedDialLimit;
    }

    public void setCardClickListener(@Nullable CardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HomescreenCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so the matching layout
        // is inflated with no mapping table.
        return new HomescreenCardAdapter.ViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(HomescreenCardAdapter.ViewHolder holder, int position) {
        // getItem returns null for a position outside the list; binding is then skipped and the
        // holder keeps its previous content.
        if (getItem(position) != null) {
            holder.bind(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        ACardData item = getItem(position);
        // Falls back to id 0 when the position is outside the list.
        return item == null ? 0 : item.getId();
    }

    @Override
    public int getItemViewType(int position) {
        ACardData item = getItem(position);
        // The card's layout resource serves as the view type; 0 only for a position outside the
        // list.
        return item == null ? 0 : item.getLayoutResource();
    }

    @Nullable
    public ACardData getItem(int position) {
        // Any exception from the list, such as an out-of-range index, becomes a null result that
        // callers in this class check for.
        try {
            return list.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @UiThread
    public void moveItem(int from, int to) {
        // Removing first and inserting at the target index shifts the cards between the two
        // positions by one, which is what notifyItemMoved describes.
        list.add(to, list.remove(from));
        notifyItemMoved(from, to);
    }

    @UiThread
    public void addItem(int position, @NonNull StaticCardData card) {
        list.add(position, card);
        notifyItemInserted(position);
    }

    @UiThread
    public ACardData removeItem(int position) {
        ACardData removedCard = list.remove(position);
        notifyItemRemoved(position);
        return removedCard;
    }

    /**
     * Copies the cards into the existing final field instead of swapping the reference, because
     * the ViewHolders read and change that same list.
     */
    @UiThread
    private void setData(ArrayList<ACardData> list, boolean notify) {
        this.list.clear();
        this.list.addAll(list);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @UiThread
    public void showAllSpeedDials(@NonNull Context context) {
        // A negative limit means the full set is already shown and no "show all" card exists.
        if (speedDialLimit < 0) {
            return; // already showed all
        }
        // Finds the "show all" card by its view type, since its position depends on how the cards
        // sorted.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItemViewType(i) == R.layout.homescreen_card_sd_showall) {
                showAllSpeedDials(context, i);
                break;
            }
        }
    }

    @UiThread
    private void showAllSpeedDials(@NonNull Context context, int position) {
        // Must be set before buildList so the rebuild fetches every speed dial and ends with the
        // placeholder.
        speedDialLimit = -1;
        // Counts the items that remain after the "show all" card is gone, so the difference below
        // is the number of new items.
        int oldItemCount = list.size() - 1; // -1 for the "show all" card itself
        buildList(context, false);
        notifyItemRemoved(position); // remove the "show all" card
        // Example: 10 items including "show all" gives oldItemCount 9; if the rebuild yields 14
        // items, 14 - 9 = 5 items are reported inserted at the old "show all" position.
        notifyItemRangeInserted(position, list.size() - oldItemCount); // create the others
    }

    /**
     * Holds the views of one card layout; because layouts differ, any of the view fields can be
     * null when its id is absent, and bind only uses those its layout provides.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Remembers the card last bound so getCurrentItem can return it.
         */
        @Nullable
        private ACardData currentItem;

        // region WIDGETS
        public final CardView container;

        // title
        public final ImageView favicon;
        public final TextView title;

        // content
        public final TextView content;

        // footer
        public final TextView footer;

        // actions
        final Button btnAction;
        final View btnClose;

        // progress
        public final ProgressBar progress;
        final TextView progressLabel;

        // large header
        private final SizedImageView headerImage;

        // media
        private final ImageView largeIcon;
        //endregion

        public ViewHolder(final View view) {
            super(view);

            container = view.findViewById(R.id.container);

            // title
            favicon = view.findViewById(R.id.favicon);
            title = view.findViewById(R.id.txt_title);

            // content
            content = view.findViewById(R.id.txt_content);

            // footer
            footer = view.findViewById(R.id.txt_footer);

            // button area
            btnAction = view.findViewById(R.id.btn_action);
            // A missing menu button gives a null view, and the resulting exception is swallowed,
            // so layouts without that button still bind.
            try {
                // hide Option button
                View btnOption = view.findViewById(R.id.btn_menu);
                btnOption.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                // do nothing, some layouts don't have such a button
            }
            // progress
            progress = view.findViewById(R.id.progress_bar);
            progressLabel = view.findViewById(R.id.progress_indicator);
            btnClose = view.findViewById(R.id.btn_close);

            headerImage = view.findViewById(R.id.img_header);
            largeIcon = view.findViewById(R.id.large_icon);
        }

        public void bind(@NonNull final ACardData item) {

            currentItem = item;

            final Context context = itemView.getContext();
            // Switches on the layout resource, the same value getItemViewType returned for this
            // item.
            switch (getItemViewType()) {

                case R.layout.homescreen_card_sd_showall:
                    itemView.findViewById(R.id.btn_showall).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the holder's current adapter position, which reflects moves and
                            // removals since binding.
                            showAllSpeedDials(context, getAdapterPosition());
                        }
                    });
                    break;

                case R.layout.sd_item:
                    final Bookmark b = ((StaticCardData) item).getSpeedDial().getBookmark();
                    // Falls back to the URL when the bookmark title is null or empty.
                    String title = b.getTitle() != null && !b.getTitle().isEmpty() ? b.getTitle() : b.getUrl();
                    this.title.setText(title);

                    FaviconUtils.load(b, favicon);
                    // The bookmark is captured when bound, so a click reports the bookmark this
                    // holder last showed.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onSpeedDialCardClicked(b);
                            }
                        }
                    });
                    break;

                case R.layout.sd_place_holder:
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onSpeedDialPlaceHolderClicked((StaticCardData) item);
                            }
                        }
                    });
                    break;

                default:
                    // Every other layout is a full card; the data type, not the layout, picks
                    // static or dynamic setup.
                    if (item.getType() == ITentaData.Type.STATICCARD_DATA) {
                        setupStaticCard(context, (StaticCardData) currentItem);
                    } else {
                        setupDynamicCard(context, (DynamicCardData) currentItem);
                    }
                    break;
            }
        }

        /**
         * Sets up a static card: grey background once read, texts hidden when null, a close button
         * only for unread single-page cards, and a progress bar only for multi-page cards.
         */
        private void setupStaticCard(@NonNull final Context context, @NonNull final StaticCardData currentItem) {
            final Resources res = context.getResources();

            int pageCount = currentItem.getPageCount();
            boolean isSinglePage = pageCount == 1;

            // background
            container.setCardBackgroundColor(res.getColor(
                    currentItem.isRead() ? R.color.fg_lgrey_on_dark : R.color.white));

            // title
            setText(title, currentItem.getTitle(context));

            // content
            setText(content, new SpannableString(Html.fromHtml(currentItem.getContent(context))));

            // action button
            setText(btnAction, currentItem.getAction(context));

            // footer
            setText(footer, currentItem.getFooter(context));

            // close button
            if (btnClose != null) {
                // Only unread single-page cards can be closed directly; multi-page cards and read
                // cards hide the button.
                btnClose.setVisibility(isSinglePage && !currentItem.isRead() ? View.VISIBLE : View.GONE);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read before any state changes or listener call, and that
                        // index is used for the removal.
                        int index = getAdapterPosition();
                        // mark as read
                        currentItem.setProgress(context, currentItem.getPageCount());
                        if (listener != null) {
                            listener.onHomescreenCardDismissed(currentItem);
                        }
                        ViewHolder.this.onCloseCardClicked(context, currentItem, index);
                    }
                });
            }

            // progress
            if (progress != null && progressLabel != null) {
                int visibility = isSinglePage ? View.GONE : View.VISIBLE;
                progress.setVisibility(visibility);
                progressLabel.setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    // Integer percentage of pages seen, rounded down. Example: progress 1 of 4
                    // pages gives 100 / 4 = 25 and the label "25%"; 2 of 3 gives 66.
                    int progressP = currentItem.getProgress() * 100 / currentItem.getPageCount();
                    progress.setProgress(progressP);
                    progressLabel.setText(String.format(Locale.US, "%d%%", progressP));
                }
            }

            // Shared by the card body, the action button and the learn-more button; the listener
            // receives the clicked view's id to tell them apart.
            View.OnClickListener cardClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notify listener
                    if (listener != null) {
                        boolean consumed = listener.onHomescreenCardClicked(currentItem, v.getId());
                        // Only a consumed click on a single-page card marks it read, with progress
                        // 1 equal to its one page, and removes it; multi-page cards stay put.
                        if (consumed && currentItem.getPageCount() == 1) {
                            // mark as read
                            currentItem.setProgress(context, 1);
                            // dismiss card
                            ViewHolder.this.onCloseCardClicked(context, currentItem, getAdapterPosition());
                        }
                    }
                }
            };
            container.setOnClickListener(cardClickListener);
            if (btnAction != null) {
                btnAction.setOnClickListener(cardClickListener);
            }

            // learn more
            View c = container.findViewById(R.id.btn_learnmore);
            if (c != null) {
                c.setOnClickListener(cardClickListener);
            }
        }

        /**
         * Sets up a dynamic card whose colours, gradient, header image and icons all come from the
         * card data, with a plain grey and black look once read.
         */
        private void setupDynamicCard(@NonNull final Context context, @NonNull final DynamicCardData currentItem) {
            setText(title, currentItem.getTitle());
            setText(content, currentItem.getContent() == null ? null : new SpannableString(Html.fromHtml(currentItem.getContent())));
            setText(btnAction, currentItem.getAction());

            final Resources res = context.getResources();

            //read items
            if (currentItem.isRead()) {
                container.setCardBackgroundColor(res.getColor(R.color.fg_lgrey_on_dark));
                title.setTextColor(res.getColor(R.color.fg_black));
                content.setTextColor(res.getColor(R.color.fg_black));
                // The first child of the card holds the gradient, so clearing it removes any
                // gradient left from a previous bind.
                container.getChildAt(0).setBackgroundColor(android.graphics.Color.TRANSPARENT);
                btnAction.setTextColor(res.getColor(R.color.fg_black));
                ViewCompat.setBackgroundTintList(btnAction, null);
            } else {
                container.setCardBackgroundColor(currentItem.getMainBg());
                // With no gradient the child is made transparent so the card background colour
                // shows through.
                if (currentItem.getBackgroundGradient() != null) {
                    container.getChildAt(0).setBackground(currentItem.getBackgroundGradient().toDrawable());

                } else {
                    container.getChildAt(0).setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
                title.setTextColor(currentItem.getTitleFg());
                content.setTextColor(currentItem.getContentFg());
                btnAction.setTextColor(currentItem.getActionFg());
                ViewCompat.setBackgroundTintList(btnAction, ColorStateList.valueOf(currentItem.getActionBg()));
                if (btnClose instanceof ImageButton) {
                    ((ImageButton) btnClose).setImageTintList(ColorStateList.valueOf(currentItem.getCloseFg()));
                }
            }

            // The header image is shown only when a URL is present; with it the title's right
            // padding is dropped, and without it or on load failure the standard horizontal
            // padding is restored.
            if (!StringUtils.isEmpty(currentItem.getHeaderImageUrl())) {
                headerImage.setVisibility(View.VISIBLE);
                headerImage.setUrl(currentItem.getHeaderImageUrl(), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        ((GenericDraweeHierarchy) headerImage.getHierarchy()).setActualImageFocusPoint(
                                new PointF((float) currentItem.getHeaderFocusX(), (float) currentItem.getHeaderFocusY()));
                        ((GenericDraweeHierarchy) headerImage.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
                        title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), 0, title.getPaddingBottom());
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        headerImage.setVisibility(View.GONE);
                        title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), res.getDimensionPixelSize(R.dimen.card_padding_horizontal), title.getPaddingBottom());
                    }
                });
            } else {
                headerImage.setVisibility(View.GONE);
                title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), res.getDimensionPixelSize(R.dimen.card_padding_horizontal), title.getPaddingBottom());
            }

            // icon
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.card_icon_size);
            // The small icon is loaded as a square of card_icon_size pixels and becomes the
            // title's leading compound drawable.
            BitmapLoader.load(context, currentItem.getIconUrlSmall(), new CardImageLoadedListener(title), iconSize, iconSize);

            // large icon
            BitmapLoader.load(context, currentItem.getIconUrlLarge(), new CardImageLoadedListener(largeIcon));

            // close button
            if (btnClose != null) {
                // Read dynamic cards cannot be closed; unread ones show the close button.
                btnClose.setVisibility(currentItem.isRead() ? View.GONE : View.VISIBLE);
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read first, then the card is marked read in the database and
                        // removed from the list.
                        int removePosition = getAdapterPosition();
                        currentItem.setRead(new DBContext(view.getContext(), null), true);
                        ViewHolder.this.onCloseCardClicked(view.getContext(), currentItem, removePosition);
                    }
                });
            }
            // Does nothing when no listener is set; otherwise the card is marked read and removed
            // before its action runs, so it disappears even while the action opens another screen.
            View.OnClickListener cardClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int removePosition = getAdapterPosition();
                        // mark as read
                        currentItem.setRead(new DBContext(v.getContext(), null), true);
                        ViewHolder.this.onCloseCardClicked(v.getContext(), currentItem, removePosition);

                        // clear notification
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            // The card id doubles as the notification id, cancelling any
                            // notification posted for this card.
                            notificationManager.cancel(currentItem.getId());
                        }


                        String url = currentItem.getActionUrl();
                        // Deep links open through an Intent carrying only the parsed URL; other
                        // URLs go to the listener.
                        if (currentItem.isDeeplink()) {
                            // open deep link
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that
                            // is not an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            listener.onSpeedDialCardClicked(url);
                        }
                    }
                }
            };
            container.setOnClickListener(cardClickListener);
            if (btnAction != null) {
                btnAction.setOnClickListener(cardClickListener);
            }

        } // setupDynamicCard

        /**
         * Removes the card from the shared list and animates the removal; an invalid index, such
         * as -1 from getAdapterPosition on a holder no longer bound, throws and is ignored,
         * leaving the list unchanged.
         */
        private void onCloseCardClicked(@NonNull Context context, @NonNull ACardData currentItem, int index) {
            try {
                list.remove(index);
                notifyItemRemoved(index);
            } catch (Exception e) {
                // ignore
            }
        }

        /**
         * Null text hides the view and other text shows it; a null view is ignored because not
         * every layout has every text view.
         */
        private void setText(@Nullable TextView view, @Nullable CharSequence charsq) {
            if (view == null) {
                return;
            }
            view.setText(charsq);
            view.setVisibility(charsq == null ? View.GONE : View.VISIBLE);
        }

        @Nullable
        public final ACardData getCurrentItem() {
            return currentItem;
        }

        /**
         * Applies a loaded bitmap to the view it was created for: an ImageView shows it directly,
         * a TextView gets it as a leading compound drawable.
         */
        private class CardImageLoadedListener implements BitmapLoader.BitmapLoadedListener {
            private final View view;

            private CardImageLoadedListener(@NonNull View view) {
                this.view = view;
            }

            @Override
            public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bitmap) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(bitmap);
                    view.setVisibility(View.VISIBLE);
                } else if (view instanceof TextView) {
                    BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                }
            }

            @Override
            public void onBitmapFailed(@Nullable String url) {
                if (view instanceof ImageView) {
                    view.setVisibility(View.GONE);
                } else if (view instanceof TextView) {
                    ((TextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Receives click and dismissal events from the cards; every call is skipped while no listener
     * is set on the adapter.
     */
    public interface CardClickListener {
        /**
         * Performs an action triggered by clicking on a homescreen card.
         *
         * @param card The clicked card.
         * @param id   The *view resource ID* of the view that received the click event, e.g.
         * {@code R.id.btn_action}.
         * @return {@code true} if the event should not be passed any further; {@code false}
         * otherwise.
         */
        boolean onHomescreenCardClicked(@NonNull StaticCardData card, @IdRes int id);

        /*
        Called after a homescreen card was dismissed, which only happens for single stage cards
         */
        void onHomescreenCardDismissed(StaticCardData currentItem);


        /**
         * Performs an action triggered by the user when tapping on a dynamic card or its action button.
         *
         * @param url The action URL of the card.
         */
        void onSpeedDialCardClicked(@Nullable String url);

        /**
         * Called when a speed-dial tile is tapped, with the bookmark shown on that tile.
         */
        void onSpeedDialCardClicked(Bookmark bookmark);

        /**
         * Performs an action triggered by the user when tapping on a "+ (add bookmark)" static card or button.
         *
         * @param card The clicked "+" card.
         */
        void onSpeedDialPlaceHolderClicked(@Nullable StaticCardData card);
    }
}
