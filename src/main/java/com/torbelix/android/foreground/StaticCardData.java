/*
 * Home screen cards with fixed ids whose reading progress is stored in Globals. load reads
 * progress and setProgress writes it on change; both set state 0 once progress equals pageCount
 * (read) and 1 otherwise. The nested classes fill in string resource ids, page count, priority
 * offsets and extra hide rules. shouldHide and the text getters are what callers query to show a
 * card. Static cards order by id among themselves and equal any ATentaData with the same id.
 */
package com.torbelix.android.foreground;

import android.content.Context;

import com.torbelix.android.R;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.repo.main.entities.ATentaData;
import com.torbelix.android.repo.main.models.ACardModel;
import com.torbelix.android.repo.main.models.SpeedDial;
import com.torbelix.android.repo.props.Globals;

import java.util.Date;
import java.util.Locale;

/** Homescreen static card base class */
public class StaticCardData extends ACardModel {

    public static final int SD_PLACEHOLDER_ID = 29000;

    public static final int CARD_ID_EXPERIENCE = 29995;
    public static final int CARD_ID_VERSION = 29996;
    public static final int CARD_ID_LOVETENTA = 29997;
    public static final int CARD_ID_IMPROVE = 29998;

    public static final int CARD_SD = R.layout.speeddial_item;
    public static final int CARD_SD_ADD = R.layout.speeddial_item_add;
    static final int CARD_VERSION = R.layout.homescreen_card_version;
    static final int CARD_EXPERIENCE = R.layout.homescreen_card_experience;
    static final int CARD_IMPROVE = R.layout.homescreen_card_improve;
    static final int CARD_LOVETENTA = R.layout.homescreen_card_lovetenta;

    /**
     * Per-card progress key; for the version card, id 29996 formats to
     * homescreen.card.progress.29996. Locale.US keeps the digits ASCII whatever the device locale.
     */
    private static final String GPROP_CARD_PROGRESS_TEMPLATE = "homescreen.card.progress.%d";

    private final int layoutResource;
    private SpeedDial speedDial = null;
    /**
     * pageCount defaults to 1, so a one-page card counts as read after setProgress with 1.
     */
    int pageCount = 1;
    protected int progress = 0;
    /**
     * String resource ids; 0 means the card has no such text, and the matching getter returns
     * null.
     */
    protected int title, content, action, footer;
    int tutorialId;

    public StaticCardData(long id, int layoutResource) {
        super(id, (byte) 1, new Date(), 0);
        this.layoutResource = layoutResource;
    }

    @Override
    public Date getCreationTime() { return new Date(); }

    @Override
    public boolean isRead() { return pageCount == progress; }

    public int getPageCount() { return pageCount; }

    public int getProgress() { return progress; }

    public void setProgress(Context context, int progress) {
        // Equal values skip both the write and the state update.
        if (this.progress != progress) {
            this.progress = progress;
            save(context);
            setState(isRead() ? (byte) 0 : (byte) 1);
        }
    }

    public StaticCardData load(Context context) {
        // The in-memory progress is the default, so a card with no saved value keeps 0 and stays
        // unread.
        progress = Globals.getInt(String.format(Locale.US, GPROP_CARD_PROGRESS_TEMPLATE, getId()), progress);
        setState(isRead() ? (byte) 0 : (byte) 1);
        return this;
    }

    public void save(Context context) {
        Globals.set(String.format(Locale.US, GPROP_CARD_PROGRESS_TEMPLATE, getId()), progress);
    }

    public SpeedDial getSpeedDial() { return speedDial; }

    public void setSpeedDial(SpeedDial speedDial) { this.speedDial = speedDial; }

    public int getTutorialId() { return tutorialId; }

    /** @return This card's title */
    public String getTitle(Context context) { return title == 0 ? null : context.getString(title); }

    /** @return This card's content */
    public String getContent(Context context) { return content == 0 ? null : context.getString(content); }

    /** @return This instance (id)'s action button label */
    public String getAction(Context context) { return action == 0 ? null : context.getString(action); }

    /** @return This card's footer */
    public String getFooter(Context context) { return footer == 0 ? null : context.getString(footer); }

    public boolean shouldHide(Context context) { return isRead(); }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Any cast or null failure is swallowed, so null or a non-ATentaData argument yields
        // false; hashCode uses the same id so equal cards hash alike.
        try { if (((ATentaData) obj).getId() == getId()) result = true; }
        catch (Exception ignored) {}
        return result;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId());
    }

    public void setId(int id) {
        setId((long) id);
    }

    @Override
    public int getLayoutResource() {
        return layoutResource;
    }

    @Override
    public String toString() {
        return "StaticCardData : id=" + getId() +
                ", priority=" + getPriority() + " | " + getPriorityPeriod() +
                ", state=" + getState() +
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
    public int compareTo(ACardModel other) {
        if (other instanceof StaticCardData) {
            // E.g. 29995 against 29996 gives -1, so lower ids sort first; comparisons with other
            // card types fall back to the base ordering.
            final long diff = getId() - other.getId();
            return diff == 0 ? 0 : diff < 0 ? -1 : 1;
        }
        return super.compareTo(other);
    }



    /** SpeedDialCard class : Homescreen card for speed dial items */
    public static final class SpeedDialCard extends StaticCardData {
        public SpeedDialCard(long id, int layoutResource, int period) {
            super(id, layoutResource);
            setPriorityPeriod(period);
        }

        @Override
        public long getPriority() { return Long.MAX_VALUE - getPriorityPeriod(); }
    }

    /** version card data class */
    public static final class VersionCardData extends StaticCardData {

        public VersionCardData() {
            super(CARD_ID_VERSION, CARD_VERSION);
            // Two pages, so progress must reach 2 before the card counts as read.
            pageCount = 2;
        }

        @Override
        public String getTitle(Context context) {
            // The title is built from fixed literals rather than a resource, so the title field
            // stays 0 here.
            return String.format(Locale.US, "Tenta v%s / r%s %s %s", "4.0.55", 2842,
                    "ga", "arm64");
        }

        @Override
        public String getContent(Context context) {
            return String.format(Locale.US, "%s &bull; %s", "HEAD", "58f0f52d");
        }

        /**
         * One above the base priority, while the improve card sits one below.
         */
        @Override
        public long getPriority() { return super.getPriority() + 1; }
    }

    /** lovetenta card data class */
    public static final class LoveTentaCardData extends StaticCardData {

        private static final int MIN_STARTCOUNT = 6;
        /**
         * 3 days is 259,200,000 ms, which fits in an int.
         */
        private static final int MIN_TIMEDELAY = 3 * 24 * 60 * 60 * 1000; // 3 days

        public LoveTentaCardData() {
            super(CARD_ID_LOVETENTA, CARD_LOVETENTA);
            title = R.string.homescreen_card_lovetenta_title;
            content = R.string.homescreen_card_lovetenta_content;
            action = R.string.homescreen_card_lovetenta_action_ok;
        }

        @Override
        public boolean shouldHide(Context context) {
            if (super.shouldHide(context)) return true;
            final long now = System.currentTimeMillis();
            final long installed = Globals.getLong("tenta-app.installed", now);
            final long startCount = Globals.getLong("tenta-app.startCount", 0L);
            // The card shows once either threshold is met. E.g. 4 starts and 1 day since install
            // keeps it hidden, while 6 starts shows it at once. A missing install time defaults to
            // now, so the elapsed time counts as 0.
            return !(
                    startCount >= MIN_STARTCOUNT
                    || now - installed > MIN_TIMEDELAY
            );
        }
    }

    /** improveTenta card data class */
    public static final class ImproveTentaCardData extends StaticCardData {

        private static final int MIN_STARTCOUNT = 2;
        private static final int MIN_TIMEDELAY = 2 * 24 * 60 * 60 * 1000; // 2 days

        public ImproveTentaCardData() {
            super(CARD_ID_IMPROVE, CARD_IMPROVE);
            title = R.string.homescreen_card_improve_title;
            content = R.string.homescreen_card_improve_content;
            action = R.string.homescreen_card_improve_action;
        }

        @Override
        public String getTitle(Context context) {
            // The title string receives the version literal as its single format argument.
            return title == 0 ? null : context.getString(title, "4.0.55");
        }

        @Override
        public long getPriority() { return super.getPriority() - 1; }

        @Override
        public boolean shouldHide(Context context) {
            if (super.shouldHide(context)) return true;
            final long now = System.currentTimeMillis();
            final long installed = Globals.getLong("tenta-app.installed", now);
            final long startCount = Globals.getLong("tenta-app.startCount", 0L);
            // Same rule as the love card with lower thresholds: at least 2 starts or more than 2
            // days since install.
            return !(
                    startCount >= MIN_STARTCOUNT
                    || now - installed > MIN_TIMEDELAY
            );
        }
    }

    /** Experience Card */
    public static final class ExperieceCardData extends StaticCardData {

        public static final String URL_LEARN_MORE = "https://www.product.example/user-experience-program";

        public ExperieceCardData() {
            super(CARD_ID_EXPERIENCE, CARD_EXPERIENCE);
            title = R.string.dlg_title_share_experience;
            content = R.string.dlg_body_share_experience;
            action = R.string.okay;
        }

        @Override
        public boolean shouldHide(Context context) {
            if (super.shouldHide(context)) return true;
            // Hidden once InteractionManager reports enabled, so the card appears only while that
            // setting is off and the card is unread.
            return InteractionManager.isEnabled();
        }

    }
}
