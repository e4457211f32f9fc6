/*
 * Data model for home screen cards, each with a card type stored in id, a layout, string resource
 * ids for title, content, action and footer, and a page count with progress. The static load
 * factory builds the subclass for a type, lets it fill its progress and marks it INACTIVE once
 * progress equals pageCount, otherwise ACTIVE; any exception on the way turns the result into
 * null. By default progress is read from and written to GlobalProps under a key built from the
 * type id, while the welcome card takes its counts from tutorial data instead. Parcelling writes
 * the base fields in a fixed order that both parcel constructors and the CREATOR depend on.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.data.props.GlobalProps;

import java.util.Locale;

public class HomescreenCardData extends ATentaData<HomescreenCardData> {

    /////////////////////////////////////////////////////////////////////////
    // TEST CARD START
    /////////////////////////////////////////////////////////////////////////
    public static final class TestCardData1 extends HomescreenCardData {
        /**
         * pageCount and progress are both 2, so isRead is true and load marks the card INACTIVE
         * unless GlobalProps holds a different stored progress.
         */
        public TestCardData1() {
            super(TOUR_TYPE_TEST1, R.layout.homescreen_card_tour_welcome);

            title = R.string.homescreen_card_test1_title;
            content = R.string.homescreen_card_test1_content;
            action = R.string.homescreen_card_test1_action;
            footer = R.string.homescreen_card_test1_footer;

            pageCount = 2;
            progress = 2;
        }

        public TestCardData1(final Parcel in) {
            super(in);
        }
    }

    public static final class TestCardData2 extends HomescreenCardData {

        /**
         * Progress 2 of 3 pages, so the card starts ACTIVE until progress reaches 3.
         */
        public TestCardData2() {
            super(TOUR_TYPE_TEST2, R.layout.homescreen_card_tour_welcome);

            title = R.string.homescreen_card_test2_title;
            content = R.string.homescreen_card_test2_content;
            action = R.string.homescreen_card_test2_action;
            footer = R.string.homescreen_card_test2_footer;

            pageCount = 3;
            progress = 2;
        }

        public TestCardData2(final Parcel in) {
            super(in);
        }

    }

    /////////////////////////////////////////////////////////////////////////
    // TEST CARD END
    /////////////////////////////////////////////////////////////////////////
    public static final class WelcomeCardData extends HomescreenCardData {

        /**
         * Title resource of the tutorial's next card, or 0 when there is none; parcelled after the
         * base fields and read by getFooter.
         */
        @StringRes
        private int nextStepRes;

        public WelcomeCardData() {
            super(TOUR_TYPE_WELCOME, R.layout.homescreen_card_tour_welcome);

            // Identifies the tutorial whose counts load reads.
            tutorialId = 1;

            title = R.string.homescreen_card_welcome_title;
            content = R.string.homescreen_card_welcome_content;
            action = R.string.homescreen_card_welcome_action;
            footer = R.string.homescreen_card_welcome_footer;
        }

        public WelcomeCardData(final Parcel in) {
            // Base fields come first, then nextStepRes, matching the write order in
            // continueParcelling.
            super(in);
            nextStepRes = in.readInt();
        }

        @Override
        protected void continueParcelling(final Parcel dest, final int flags) {
            super.continueParcelling(dest, flags);
            dest.writeInt(nextStepRes);
        }

        @Override
        protected void load(@NonNull final Context context) {
            // Does not call super, so GlobalProps is not read. Example: a tutorial with 3 of 5
            // steps done gives progress 3 and pageCount 5, and the card stays ACTIVE until all 5
            // are done.
            final TutorialData tutorial = TutorialData.getData(context, tutorialId);

            progress = tutorial.getCompletedCount();
            pageCount = tutorial.getTotalCount();
            nextStepRes = tutorial.getNextCard() == null ?
                    0 : tutorial.getNextCard().getTitle();
        }

        @Override
        public void save(@NonNull final Context context) {
            // Progress comes from the tutorial data, nothing to store
        }

        @Override
        public String getFooter(@NonNull final Context context) {
            // Null unless both a footer template and a next step are known; otherwise the next
            // step's title fills the template's argument.
            return footer == 0 || nextStepRes == 0 ? null : context.getString(footer,
                    context.getString(nextStepRes));
        }

    }

    public static final class UpdateCardData extends HomescreenCardData {

        public UpdateCardData() {
            super(TOUR_TYPE_UPDATE, R.layout.homescreen_card_tour_update);

            title = R.string.homescreen_card_update_title;
            content = R.string.homescreen_card_update_content;
            action = R.string.homescreen_card_update_action;
        }

        public UpdateCardData(final Parcel in) {
            super(in);
        }

        @Override
        public String getTitle(@NonNull final Context context) {
            // The title resource is a format string whose argument is filled with a fixed text.
            return title == 0 ? null : context.getString(title, "2.1.06");
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////////
    public static final String GPROP_CARD_PROGRESS_TEMPLATE = "homescreen.card.progress.%d";

    @LayoutRes
    public static final int CARD_SD = R.layout.sd_item;
    @LayoutRes
    public static final int CARD_SD_ADD = R.layout.sd_place_holder;
    @LayoutRes
    public static final int CARD_FOOTER = R.layout.homescreen_card_footer;
    @LayoutRes
    public static final int CARD_WELCOME = R.layout.homescreen_card_tour_welcome;
    @LayoutRes
    public static final int CARD_UPDATE = R.layout.homescreen_card_tour_update;
    @LayoutRes
    public static final int CARD_SD_SHOWALL = R.layout.homescreen_card_sd_showall;

    /**
     * Card type ids, kept in id; load and the CREATOR switch on them.
     */
    private static final int TOUR_TYPE_TEST1 = 10001;
    private static final int TOUR_TYPE_TEST2 = 10002;
    private static final int TOUR_TYPE_WELCOME = 1001;
    private static final int TOUR_TYPE_UPDATE = 1762;

    /**
     * Array of the tour card types. Test cards are excluded.
     */
    public static final int[] TOUR_TYPES = {
            TOUR_TYPE_WELCOME,
            TOUR_TYPE_UPDATE,
    };

    /////////////////////////////////////////////////////////////////////////
    // Fields
    /////////////////////////////////////////////////////////////////////////
    @LayoutRes
    protected final int layoutResource;

    /**
     * Optional; parcelled behind a presence byte so a null value survives the round trip.
     */
    protected SpeedDial speedDial = null;

    protected int tutorialId;

    /**
     * With these defaults a plain card is unread, and so ACTIVE, until its progress reaches 1.
     */
    protected int pageCount = 1;
    protected int progress = 0;

    /**
     * For each resource id here, 0 means absent and the matching getter returns null.
     */
    @StringRes
    protected int title;
    @StringRes
    protected int content;
    @StringRes
    protected int action;
    @StringRes
    protected int footer;

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////
    public HomescreenCardData(final int type, @LayoutRes final int layoutResource) {
        super();

        // Every card gets the same ATentaData type; the card type goes into id, which equals,
        // compareTo and the progress key rely on.
        this.type = Type.HOMESCREEN_DATA;
        id = type;
        this.layoutResource = layoutResource;
    }

    public HomescreenCardData(final Parcel in) {
        super(in);

        // Reads in exactly the order continueParcelling writes, after whatever the ATentaData
        // parcel constructor consumes; changing one order without the other corrupts every later
        // field.
        layoutResource = in.readInt();

        if (in.readByte() == 1) {
            speedDial = in.readParcelable(getClass().getClassLoader());
        }

        tutorialId = in.readInt();

        pageCount = in.readInt();
        progress = in.readInt();

        title = in.readInt();
        content = in.readInt();
        action = in.readInt();
        footer = in.readInt();

        // The state is set again from the restored pageCount and progress.
        setState(isRead() ? State.INACTIVE : State.ACTIVE);
    }

    /////////////////////////////////////////////////////////////////////////
    // Implementation
    /////////////////////////////////////////////////////////////////////////
    @Nullable
    public static HomescreenCardData load(@NonNull final Context context, final int type) {
        HomescreenCardData card = null;
        try {
            // An unknown type matches no case and leaves card null, which is returned.
            switch (type) {
                case TOUR_TYPE_TEST1:
                    card = new TestCardData1();
                    break;
                case TOUR_TYPE_TEST2:
                    card = new TestCardData2();
                    break;
                case TOUR_TYPE_WELCOME:
                    card = new WelcomeCardData();
                    break;
                case TOUR_TYPE_UPDATE:
                    card = new UpdateCardData();
                    break;
                default:
                    break;
            }
        } catch (final Exception e) {
            // A constructor failure yields null instead of propagating.
            card = null;
        }

        if (card != null) {
            try {
                // The subclass load fills progress, and for the welcome card pageCount too, before
                // the state is derived from them; a failure here also yields null.
                card.load(context);
                card.setState(card.isRead() ? State.INACTIVE : State.ACTIVE);
            } catch (final Exception e) {
                card = null;
            }
        }

        return card;
    }

    public boolean isRead() {
        // True only for an exact match, e.g. 2 of 2; 1 of 2 keeps the card ACTIVE.
        return pageCount == progress;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(@NonNull final Context context, final int progress) {
        final int oldProgress = this.progress;
        // Only a real change saves and recomputes the state; passing the current value does
        // nothing.
        if (this.progress != progress) {
            this.progress = progress;

            save(context);

            setState(isRead() ? State.INACTIVE : State.ACTIVE);
        }
    }

    protected void load(@NonNull final Context context) {
        // Example: type 1001 gives the key homescreen.card.progress.1001; Locale.US keeps the
        // digits ASCII whatever the device locale, and the current progress is returned when
        // nothing is stored.
        progress = GlobalProps.getInt(context, String.format(Locale.US,
                GPROP_CARD_PROGRESS_TEMPLATE, id), progress);
    }

    public void save(@NonNull final Context context) {
        GlobalProps.put(context, String.format(Locale.US,
                GPROP_CARD_PROGRESS_TEMPLATE, id), progress);
    }

    public SpeedDial getSpeedDial() {
        return speedDial;
    }

    public void setSpeedDial(final SpeedDial speedDial) {
        this.speedDial = speedDial;
    }

    public int getTutorialId() {
        return tutorialId;
    }

    public String getTitle(@NonNull final Context context) {
        return title == 0 ? null : context.getString(title);
    }

    public String getContent(@NonNull final Context context) {
        return content == 0 ? null : context.getString(content);
    }

    public String getAction(@NonNull final Context context) {
        return action == 0 ? null : context.getString(action);
    }

    public String getFooter(@NonNull final Context context) {
        return footer == 0 ? null : context.getString(footer);
    }

    @Override
    protected void continueParcelling(final Parcel dest, final int flags) {
        dest.writeInt(layoutResource);

        // Byte 1 tells the reader that a SpeedDial follows, 0 that none does.
        dest.writeByte((byte) (speedDial == null ? 0 : 1));
        if (speedDial != null) {
            dest.writeParcelable(speedDial, 0);
        }

        dest.writeInt(tutorialId);

        dest.writeInt(pageCount);
        dest.writeInt(progress);

        dest.writeInt(title);
        dest.writeInt(content);
        dest.writeInt(action);
        dest.writeInt(footer);
    }

    @Override
    public boolean equals(final Object o) {
        boolean ret = false;
        try {
            // Cards are equal when their ATentaData type and id match; a null or non-ATentaData
            // argument throws inside the try and so gives false.
            if (((ATentaData) o).type.equals(this.type) &&
                    ((ATentaData) o).id == id) {
                ret = true;
            }
        } catch (final Exception e) {
            ret = false;
        }

        return ret;
    }

    public void setId(final int id) {
        // Changing the id also changes the GlobalProps progress key, equality and sort order.
        this.id = id;
    }

    /////////////////////////////////////////////////////////////////////////
    // Getters & Setters
    /////////////////////////////////////////////////////////////////////////
    public int getLayoutResource() {
        return layoutResource;
    }

    public void setState(final State state) {
        this.state = state;
    }

    public static final Parcelable.Creator<HomescreenCardData> CREATOR
            = new Parcelable.Creator<HomescreenCardData>() {
        @Override
        public HomescreenCardData createFromParcel(final Parcel in) {
            // Read the base card first to learn its type, then reread as the matching subclass.
            final int start = in.dataPosition();
            final HomescreenCardData card = new HomescreenCardData(in);
            switch (card.id) {
                case TOUR_TYPE_WELCOME:
                    // Rewinding to the start lets the subclass constructor read the same bytes
                    // again, including the welcome card's nextStepRes after the base fields.
                    in.setDataPosition(start);
                    return new WelcomeCardData(in);
                case TOUR_TYPE_UPDATE:
                    in.setDataPosition(start);
                    return new UpdateCardData(in);
                default:
                    // Any other id, the test types included, returns the base instance already
                    // read.
                    return card;
            }
        }

        @Override
        public HomescreenCardData[] newArray(final int size) {
            return new HomescreenCardData[size];
        }
    };

    @Override
    public String toString() {
        return "HomescreenCardData : " +
                "id=" + id +
                ", state=" + state +
                ", layoutResource=" + layoutResource +
                ", speedDial=" + (speedDial == null ? null : speedDial.getBookmark().getTitle()) +
                ", pageCount=" + pageCount +
                ", progress=" + progress +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", action='" + action + '\'' +
                ", footer='" + footer + '\'' +
                '}';
    }

    @Override
    public int compareTo(final HomescreenCardData that) {
        // Sorts by ascending type id, e.g. the welcome card (1001) before the update card (1762).
        return this.id - that.id;
    }
}
