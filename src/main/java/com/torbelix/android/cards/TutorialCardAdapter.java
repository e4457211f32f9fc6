/*
 * Shows the tutorial cards that are not yet dismissed in a RecyclerView, using a big-image or
 * default layout per card. Tapping a card marks it COMPLETED and redraws it. The dismiss button
 * marks it DISMISSED, removes it and offers an undo snackbar that restores its earlier progress
 * and puts it back in sorted order. Each progress change recomputes the tutorial stats and then
 * tells the listener. Positions, ids and view types all come from the adapter's own filtered list,
 * not from tutorialData.getCards().
 */
package com.torbelix.android.cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.TutorialCardData;
import com.torbelix.android.data.TutorialData;
import com.torbelix.android.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TutorialCardAdapter extends RecyclerView.Adapter<TutorialCardAdapter.ViewHolder> {

    private final TutorialData tutorialData;
    /**
     * Filtered working list of the cards. Dismiss and undo edit it directly, so it must stay in
     * step with the notify calls made after each change.
     */
    private final List<TutorialCardData> cardDataList;

    private TutorialCardListener listener;
    /**
     * Held only while attached. Undo uses it to scroll to the restored card and skips the scroll
     * when it is null.
     */
    private RecyclerView recyclerView;

    public TutorialCardAdapter(@NonNull TutorialData tutorialData) {
        this.tutorialData = tutorialData;
        final TutorialCardData[] tmpCards = tutorialData.getCards();
        cardDataList = new ArrayList<>(tmpCards.length);
        // Cards already DISMISSED are left out; for example, with 5 cards of which 2 are
        // dismissed, getItemCount returns 3.
        for (TutorialCardData data : tmpCards) {
            if (data.getProgress() != TutorialCardData.Progress.DISMISSED) {
                cardDataList.add(data);
            }
        }
        // Stable ids come from each card's getId, so RecyclerView can match views to cards across
        // removals and reinsertions.
        setHasStableIds(true);
    }

    /* Adapter overrides */

    @Override
    public int getItemViewType(int position) {
        // Only BIG_IMAGE gets its own layout; every other layout type maps to TYPE_DEFAULT.
        switch (cardDataList.get(position).getLayoutType()) {
            case BIG_IMAGE:
                return TYPE_BIG_IMAGE;
            default:
                return TYPE_DEFAULT;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (type) {
            case TYPE_BIG_IMAGE:
                return new ViewHolder(inflater.inflate(R.layout.tutorial_card_bigimage, viewGroup, false));
            case TYPE_DEFAULT:
            default:
                // Unknown view types fall back to the default layout rather than failing.
                return new ViewHolder(inflater.inflate(R.layout.tutorial_card_default, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(cardDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return cardDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return cardDataList.get(position).getId();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /* Getters/Setters */

    public TutorialCardListener getListener() {
        return listener;
    }

    public void setListener(TutorialCardListener listener) {
        this.listener = listener;
    }

    /* Listener interface */
    public interface TutorialCardListener {
        void onTutorialCardClicked(@NonNull TutorialCardData data);
        void onTutorialStatsChanged(@NonNull TutorialData tutorialData);
    }

    /* Internal */

    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_BIG_IMAGE = 2;

    /**
     * Stats are recomputed before the callback so the listener always receives updated numbers.
     */
    private void updateTutorialStats() {
        tutorialData.updateStats();
        if (listener != null) {
            listener.onTutorialStatsChanged(tutorialData);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final CardView container;
        private final ImageView imageView;
        private final ImageView completedView;
        private final TextView titleText;
        private final TextView descriptionText;
        private final ImageButton dismissButton;

        /**
         * Card from the last bind; it stays null until the first bind, which onClick checks before
         * acting.
         */
        private TutorialCardData data;

        public ViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            container.setOnClickListener(this);

            imageView = itemView.findViewById(R.id.iv_image);
            completedView = itemView.findViewById(R.id.iv_completed);
            titleText = itemView.findViewById(R.id.tv_title);
            descriptionText = itemView.findViewById(R.id.tv_description);
            dismissButton = itemView.findViewById(R.id.btn_dismiss);
            dismissButton.setOnClickListener(this);
        }

        /* Binds card data to UI */
        public void bind(@NonNull TutorialCardData data) {
            this.data = data;
            final Context ctx = itemView.getContext();

            // Configure view according to type
            final int viewType = getItemViewType();
            // Any progress other than ACTIVE, such as COMPLETED, is drawn as done.
            final boolean isActive = data.getProgress() == TutorialCardData.Progress.ACTIVE;
            if (viewType == TYPE_DEFAULT) {
                if (isActive) {
                    imageView.setImageResource(data.getImage());
                } else {
                    // In the default layout a finished card shows a green check instead of its own
                    // image.
                    imageView.setImageResource(R.drawable.ic_check_circle_green_24px);
                }
            } else if (viewType == TYPE_BIG_IMAGE) {
                imageView.setImageResource(data.getImage());
                completedView.setVisibility(isActive ? View.GONE : View.VISIBLE);
                if (isActive) {
                    // The tint must be cleared here because holders are recycled, and a holder
                    // last bound to a completed card would otherwise keep its tint.
                    ImageViewCompat.setImageTintList(imageView, null);
                } else {
                    final int tintColor = ContextCompat.getColor(ctx,
                            R.color.color_card_completed_tint);
                    ImageViewCompat.setImageTintList(imageView,
                            ColorStateList.valueOf(tintColor));
                    ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP);
                }
            }
            container.setCardBackgroundColor(ContextCompat.getColor(ctx,
                    isActive ? R.color.white : R.color.color_card_completed_bg));
            // Finished cards get a faded title at 65% opacity.
            titleText.setAlpha(isActive ? 1.0f : 0.65f);

            // Modify content
            titleText.setText(data.getTitle());
            descriptionText.setText(data.getDescription());
        }

        /* Dismisses this card */
        public void dismiss() {
            final Context ctx = this.itemView.getContext();

            // A holder with no adapter position, for example one already being removed, has
            // nothing to dismiss.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Card and progress are captured here so undo still restores this card even if the
            // holder is later rebound to another one.
            final TutorialCardData card = data;
            final TutorialCardData.Progress prevProgress = data.getProgress();
            data.setProgress(itemView.getContext(), TutorialCardData.Progress.DISMISSED);
            updateTutorialStats();
            // The removal is notified after the list edit. getAdapterPosition still reports the
            // old slot here, because RecyclerView has not yet been told about the change.
            cardDataList.remove(data);
            notifyItemRemoved(getAdapterPosition());

            // Show snack bar with the possibility to restore the card
            final String snackMessage = ctx.getString(R.string.tutorial_card_dismissed);
            SnackbarUtils.show(itemView, snackMessage,
                    Snackbar.LENGTH_LONG, R.string.undo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Restore progress and re-insert card into list
                            card.setProgress(itemView.getContext(), prevProgress);
                            updateTutorialStats();
                            cardDataList.add(card);
                            // Sorting relies on the cards' own ordering, so the restored card
                            // returns to its sorted place. Its new position is then found with
                            // indexOf; for example, if it sorts between the first and second
                            // remaining cards, it is inserted at 1.
                            Collections.sort(cardDataList);
                            final int position = cardDataList.indexOf(card);
                            notifyItemInserted(position);

                            // Show it on screen
                            if (recyclerView != null) {
                                // Scrolling brings the restored card into view, since it may be
                                // reinserted outside the visible range.
                                recyclerView.scrollToPosition(position);
                            }
                        }
                    });
        }

        @Override
        public void onClick(View v) {
            if (data == null) {
                return;
            }

            if (v == container) {
                // Tapping the card body marks it COMPLETED even if it already was, then rebinds it
                // so the completed styling appears.
                data.setProgress(v.getContext(), TutorialCardData.Progress.COMPLETED);
                updateTutorialStats();
                notifyItemChanged(getAdapterPosition());
                if (listener != null) {
                    // The listener is called after the stats update, so it sees the card already
                    // marked completed.
                    listener.onTutorialCardClicked(data);
                }
            } else if (v == dismissButton) {
                dismiss();
            }
        }
    }
}
