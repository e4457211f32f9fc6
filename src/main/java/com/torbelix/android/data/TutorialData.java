/*
 * Groups the cards of one tutorial under a title and description, and tracks how far the user has
 * got. getData builds a tutorial by id from fixed resources. Construction runs updateStats, which
 * counts the finished cards and finds the next active one from each card's progress. The cards
 * travel with it through parcels, but the derived counts do not.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.torbelix.android.R;

public class TutorialData extends ATentaData<TutorialData> {

    public static final int ID_WELCOME = 1;

    private @StringRes int title;
    private @StringRes int description;
    private TutorialCardData[] cards;

    /**
     * Number of cards not in ACTIVE state, as of the last updateStats.
     */
    private int completedCount;
    /**
     * First ACTIVE card in array order, or null when none is left.
     */
    private TutorialCardData nextCard;

    /**
     * Provides tutorial data instance  according to the given id, or throws a {@link RuntimeException} if none can be found.
     */
    public static TutorialData getData(@NonNull Context context, int id) {

        switch (id) {
            case ID_WELCOME:
                // The welcome tutorial has five cards, ids 101 to 105. Card 101 has no image and
                // defaults to COMPLETED, the others default to ACTIVE, and progress already stored
                // for an id replaces these defaults.
                return new TutorialData(ID_WELCOME,
                                        R.string.tutorial_welcome_title,
                                        R.string.tutorial_welcome_description,
                                        new TutorialCardData(context, 101, TutorialCardData.LayoutType.DEFAULT, 0, R.string.tutorial_welcome_setup_title, R.string.tutorial_welcome_setup_description, TutorialCardData.Progress.COMPLETED),
                                        new TutorialCardData(context, 102, TutorialCardData.LayoutType.DEFAULT, R.drawable.ic_lock_outline_cyan_24px, R.string.tutorial_welcome_createpin_title, R.string.tutorial_welcome_createpin_description),
                                        new TutorialCardData(context, 103, TutorialCardData.LayoutType.BIG_IMAGE, R.drawable.change_vpn_location_world_card, R.string.tutorial_welcome_vpnloc_title, R.string.tutorial_welcome_vpnloc_description),
                                        new TutorialCardData(context, 104, TutorialCardData.LayoutType.DEFAULT, R.drawable.ic_file_download_cyan_24px, R.string.tutorial_welcome_download_title, R.string.tutorial_welcome_download_description),
                                        new TutorialCardData(context, 105, TutorialCardData.LayoutType.BIG_IMAGE, R.drawable.create_new_zones_card, R.string.tutorial_welcome_newzone_title, R.string.tutorial_welcome_newzone_description)
                );
            default:
                // Any id other than ID_WELCOME ends here.
                throw new RuntimeException("Unknown tutorial id: " + id);
        }
    }

    private TutorialData(int id, @StringRes int title, @StringRes int description, TutorialCardData... cards) {
        this.type = ITentaData.Type.TUTORIAL;
        this.id = id;
        this.title = title;
        this.description = description;
        this.cards = cards;
        updateStats();
    }

    /**
     * Used by {@link Parcelable.Creator}
     */
    private TutorialData(@NonNull Parcel inputParcel) {
        // Reads title, description and cards in the order continueParcelling writes them. On this
        // path completedCount and nextCard keep their defaults until updateStats runs.
        super(inputParcel);
        this.title = inputParcel.readInt();
        this.description = inputParcel.readInt();
        this.cards = inputParcel.createTypedArray(TutorialCardData.CREATOR);
    }

    /**
     * COMPLETED and DISMISSED both count as completed. For example, with 101 COMPLETED, 102
     * ACTIVE, 103 DISMISSED and 104 and 105 ACTIVE, completedCount is 2 and nextCard is card 102.
     * setProgress on a card does not change these values; they change only when this method runs
     * again.
     */
    @SuppressWarnings("WeakerAccess")
    public void updateStats() {
        completedCount = 0;
        nextCard = null;
        for (TutorialCardData cardData : cards) {
            if (cardData.getProgress() == TutorialCardData.Progress.ACTIVE) {
                if (nextCard == null) {
                    nextCard = cardData;
                }
            } else {
                completedCount++;
            }
        }
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags) {
        dest.writeInt(title);
        dest.writeInt(description);
        // Flags are 0; the array is read back with createTypedArray and the card CREATOR.
        dest.writeTypedArray(cards, 0);
    }

    public static final Parcelable.Creator<TutorialData> CREATOR = new Parcelable.Creator<TutorialData>() {
        @Override
        public TutorialData createFromParcel(Parcel parcel) {
            return new TutorialData(parcel);
        }

        @Override
        public TutorialData[] newArray(int size) {
            return new TutorialData[size];
        }
    };

    /**
     * May be used as a comparator for items having different ids.
     */
    @Override
    public int compareTo(@NonNull TutorialData another) {
        // Difference of the ids, so a smaller id sorts first.
        return this.id - another.id;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public TutorialCardData[] getCards() {
        // Returns the internal array, so changes to its elements are seen by this object.
        return cards;
    }

    /**
     * Counts every card, completed and dismissed ones included.
     */
    public int getTotalCount() {
        return cards.length;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public TutorialCardData getNextCard() {
        return nextCard;
    }
}
