/*
 * Describes one tutorial card: its layout style, image and text resource ids, and a progress state
 * kept per card id in GlobalProps. The constructor reads the stored progress back, and setProgress
 * writes changes to it. Both enums go into parcels, and progress into storage, as ordinals.
 */
package com.torbelix.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.data.props.GlobalProps;

import java.util.Locale;

public class TutorialCardData extends ATentaData<TutorialCardData> {

    /**
     * Key pattern for a card's stored progress; card id 102 gives "tutorial.card.completed.102".
     */
    private static final String GPROP_PROGRESS_TEMPLATE = "tutorial.card.completed.%d";

    /**
     * Written to parcels by ordinal, so the order of these constants must match on both sides.
     */
    public enum LayoutType {

        DEFAULT,
        BIG_IMAGE;

        LayoutType() {/* Does nothing*/}
    }

    /**
     * Stored and parcelled by ordinal, so reordering these constants changes the meaning of values
     * already saved.
     */
    public enum Progress {

        ACTIVE,
        COMPLETED,
        DISMISSED;

        Progress() {/* Does nothing*/}
    }

    private LayoutType layoutType;
    @DrawableRes
    private int image;
    @StringRes
    private int title;
    @StringRes
    private int description;
    private Progress progress;

    public TutorialCardData(@NonNull Context context, int id, @NonNull LayoutType layout, @DrawableRes int image, @StringRes int title, @StringRes int descr) {
        this(context, id, layout, image, title, descr, null);
    }

    public TutorialCardData(@NonNull Context context, int id, @NonNull LayoutType layout, @DrawableRes int image, @StringRes int title, @StringRes int descr, @Nullable Progress progress) {
        this.type = ITentaData.Type.TUTORIAL_CARD;
        this.id = id;
        this.layoutType = layout;
        this.image = image;
        this.title = title;
        this.description = descr;
        // The given progress, or ACTIVE when it is null, is passed as the default value for the
        // lookup. The int that comes back is mapped by index into Progress.values().
        int storedProgress = GlobalProps.getInt(context, String.format(Locale.US, GPROP_PROGRESS_TEMPLATE, id), progress != null ? progress.ordinal() : Progress.ACTIVE.ordinal());
        this.progress = Progress.values()[storedProgress];
    }

    /**
     * Used by {@link Parcelable.Creator}
     */
    private TutorialCardData(@NonNull Parcel inputParcel) {
        // Reads its own fields after the base class's, in exactly the order continueParcelling
        // writes them.
        super(inputParcel);
        this.layoutType = LayoutType.values()[inputParcel.readInt()];
        this.image = inputParcel.readInt();
        this.title = inputParcel.readInt();
        this.description = inputParcel.readInt();
        this.progress = Progress.values()[inputParcel.readInt()];
    }

    @Override
    protected void continueParcelling(Parcel dest, int flags) {
        dest.writeInt(layoutType.ordinal());
        dest.writeInt(image);
        dest.writeInt(title);
        dest.writeInt(description);
        dest.writeInt(progress.ordinal());
    }

    public static final Parcelable.Creator<TutorialCardData> CREATOR = new Parcelable.Creator<TutorialCardData>() {
        @Override
        public TutorialCardData createFromParcel(Parcel parcel) {
            return new TutorialCardData(parcel);
        }

        @Override
        public TutorialCardData[] newArray(int size) {
            return new TutorialCardData[size];
        }
    };

    /**
     * May be used as a comparator for items having different ids.
     */
    @Override
    public int compareTo(@NonNull TutorialCardData another) {
        // Difference of the ids; comparing card 101 with card 103 gives -2.
        return this.id - another.id;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public int getImage() {
        return image;
    }

    public int getTitle() {
        return title;
    }

    public int getDescription() {
        return description;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(@NonNull Context context, @NonNull Progress progress) {
        // An unchanged value is not written to GlobalProps again.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        GlobalProps.put(context, String.format(Locale.US, GPROP_PROGRESS_TEMPLATE, id), progress.ordinal());
    }
}
