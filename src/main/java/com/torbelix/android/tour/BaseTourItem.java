package com.torbelix.android.tour;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * The data of one tour page: its title, background image and headline. Subclasses add their own
 * fields after these in the parcel.
 */
public abstract class BaseTourItem implements Parcelable {
    @Nullable protected String title;
    @Nullable protected String backgroundImage;
    @Nullable protected String headline;

    protected BaseTourItem(@Nullable String title, @Nullable String backgroundImage, @Nullable String headline) {
        this.title = title;
        this.backgroundImage = backgroundImage;
        this.headline = headline;
    }

    protected BaseTourItem() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    protected BaseTourItem(Parcel in) {
        this.title = in.readString();
        this.backgroundImage = in.readString();
        this.headline = in.readString();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getBackgroundImage() {
        return backgroundImage;
    }

    @Nullable
    public String getHeadline() {
        return headline;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(backgroundImage);
        parcel.writeString(headline);
    }
}
