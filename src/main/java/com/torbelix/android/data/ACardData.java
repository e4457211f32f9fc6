/*
 * Base for home-screen card data. It adds a priority period in days, parcelled after the base
 * fields, and orders cards for display. A card's priority is its creation time, plus the period
 * converted to milliseconds while the card is unread. compareTo puts unread cards first, then
 * higher priority, then newer creation time, then lower id. It puts any card before a non-card
 * item.
 */
package com.torbelix.android.data;

import android.os.Parcel;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.torbelix.android.R;

public abstract class ACardData<TENTA extends ATentaData<?>> extends ATentaData<TENTA> {

    @LayoutRes public static final int CARD_SD = R.layout.sd_item;
    public static final int CARD_SD_ADD = R.layout.sd_place_holder;

    static final int CARD_WELCOME = R.layout.homescreen_card_tour_welcome;
    static final int CARD_IMPROVE = R.layout.homescreen_card_improve;
    static final int CARD_EXPERIENCE = R.layout.homescreen_card_experience;
    static final int CARD_LOVETENTA = R.layout.homescreen_card_lovetenta;
    static final int CARD_DYNAMIC = R.layout.homescreen_card_tour_dynamic;
    public static final int CARD_SD_SHOWALL = R.layout.homescreen_card_sd_showall;

    static final int CARD_VERSION = R.layout.homescreen_card_version;

    /**
     * The number of days an unread card is boosted ahead of its creation time.
     */
    protected int priorityPeriod;        // in days

    ACardData () {}

    /**
     * Read after the base id, type and state, in the same order that continueParcelling writes it.
     */
    ACardData (Parcel in) {
        super (in);
        priorityPeriod = in.readInt ();
    }

    @LayoutRes
    public abstract int getLayoutResource ();

    public abstract boolean isRead ();

    public abstract long getCreationTime ();

    int getPriorityPeriod () {
        return priorityPeriod;
    }

    public long getPriority () {
        // The 24L makes the product a long, so large periods do not overflow int. Example: an
        // unread card with a 3-day period gains 3 * 86,400,000 = 259,200,000 ms; a read card gets
        // its creation time only.
        return getCreationTime () + (isRead () ? 0 : priorityPeriod) * 24L * 60 * 60 * 1000L;
    }

    protected boolean isActive () {
        return state == State.ACTIVE;
    }

    @Override
    protected void continueParcelling (Parcel dest, int flags) {
        dest.writeInt (priorityPeriod);
    }

    @Override
    public int compareTo (@NonNull TENTA tenta) {
        // A non-card item always sorts after this card.
        if (!(tenta instanceof ACardData))
            return -1;

        ACardData<?> data = (ACardData<?>) tenta;
        if (isRead () != data.isRead ())
            return isRead () ? 1 : -1;
        // The difference is kept as a long and reduced to ±1, so a large gap is not truncated.
        long priorityDiff = data.getPriority () - getPriority ();
        if (priorityDiff == 0) {
            if (getCreationTime () != data.getCreationTime ())
                return data.getCreationTime () - getCreationTime () >= 0 ? 1 : -1;
            else
                return getId () - data.getId ();
        } else
            return priorityDiff >= 0 ? 1 : -1;
    }
}
