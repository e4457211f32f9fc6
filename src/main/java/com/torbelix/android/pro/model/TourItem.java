/*
 * Tour page data that adds a subtext line to BaseTourItem. Items come either from a JSON array or
 * from a Parcel. In JSON each object must supply title, background_image, headline and subtext. In
 * a Parcel the base fields come first and the subtext follows behind a presence byte.
 */
package com.torbelix.android.pro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.tour.BaseTourItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class TourItem extends BaseTourItem {
    @Nullable private String subText;

    public TourItem(@Nullable String title, @Nullable String backgroundImage, @Nullable String headline, @Nullable String subText) {
        super(title, backgroundImage, headline);
        this.subText = subText;
    }

    private TourItem(){
        super();
    }

    @SuppressWarnings("WeakerAccess")
    private TourItem(Parcel in){
        // Base fields are read first, mirroring writeToParcel, so subText is read from the
        // position right after them.
        super(in);
        this.subText = in.readByte() == (byte) 1 ? in.readString() : null;
    }

    public static final Creator<TourItem> CREATOR = new Creator<TourItem>() {
        @Override
        public TourItem createFromParcel(Parcel in) {
            return new TourItem(in);
        }

        @Override
        public TourItem[] newArray(int size) {
            return new TourItem[size];
        }
    };

    /**
     * Any missing key throws JSONException, so subtext is required here even though the field is
     * nullable.
     */
    private static TourItem fromJson(@NonNull JSONObject jsonObject) throws JSONException {
        TourItem result = new TourItem();
        result.title = jsonObject.getString("title");
        result.backgroundImage = jsonObject.getString("background_image");
        result.headline = jsonObject.getString("headline");
        result.subText = jsonObject.getString("subtext");
        return result;
    }
    @Nullable
    public String getSubText() {
        return subText;
    }

    @NonNull
    public static ArrayList<TourItem> fromJson(@NonNull JSONArray jsonObjects) throws JSONException {
        ArrayList<TourItem> tourItems = new ArrayList<>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            tourItems.add(fromJson(jsonObjects.getJSONObject(i)));
        }
        return tourItems;
    }

    @Override
    public String toString(){
        // The order is title, then subtext, then headline, e.g. "BaseTourItem Welcome [Sub,
        // Head]".
        return String.format("BaseTourItem %1$s [%2$s, %3$s]", title, subText, headline);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the base fields; the byte is 1 when a subtext string follows and 0 when it
        // is null.
        parcel.writeByte((byte) (subText == null ? 0 : 1));
        if (subText != null) {
            parcel.writeString(subText);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
