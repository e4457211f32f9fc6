/*
 * A settings row that pairs a switch with a tappable summary line, and takes its titles,
 * summaries, disabled text and starting state from XML attributes. Every check change, whether
 * from the switch, a summary tap, setChecked or a restore, goes through onCheckedChanged. That
 * method refreshes both texts, stores the value through DataManager when a backing and key are
 * set, and then calls the optional outside listener. setBacking loads the stored boolean into the
 * switch. Saved instance state holds only this view's checked flag, not its children's.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

@SuppressWarnings("unused")
public class SwitchSetting extends RelativeLayout implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * persistValue writes only when both backing and key are non-null; setBacking forces key to
     * null whenever backing is null.
     */
    private PrefLiterals.Backing backing;
    private String key;

    @Nullable
    private String summaryOn;
    @Nullable
    private String summaryOff;
    /**
     * Final with no setters, so the titles cannot change after construction.
     */
    private final String titleOn;
    private final String titleOff;
    @Nullable
    private String disabledSummary;

    private final SwitchCompat switchWidget;
    private final TextView summary;

    private OnCheckedChangeListener checkedChangeListener;

    public SwitchSetting(Context context) {
        this(context, null);
    }

    public SwitchSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        String titleOnTmp;
        String titleOffTmp;
        // Indices 0 to 5 are positions in the SwitchSetting styleable array. titleOff falls back
        // to titleOn and summaryOff to summaryOn, so giving only titleOn "Sync" shows "Sync" in
        // both states. disabledSummary stays null when absent.
        TypedArray ta = getContext().obtainStyledAttributes(
                attrs, R.styleable.SwitchSetting, defStyleAttr, 0);

        titleOnTmp = ta.hasValue(5)
                ? ta.getString(5) : "";

        titleOffTmp = ta.hasValue(4)
                ? ta.getString(4) : titleOnTmp;
        summaryOn = ta.hasValue(3)
                ? ta.getString(3) : "";
        summaryOff = ta.hasValue(2)
                ? ta.getString(2) : summaryOn;
        disabledSummary = ta.getString(1);
        boolean checked = ta.getBoolean(0, false);

        // Recycled once all values are read, since the TypedArray must not be used afterwards.
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.switch_setting, this);

        titleOn = titleOnTmp;
        titleOff = titleOffTmp;

        switchWidget = findViewById(R.id.switch_widget);
        summary = findViewById(R.id.summary);
        // The texts and state are set before the listener is attached at the end, so this initial
        // setChecked neither persists a value nor calls any listener.
        summary.setText(checked ? summaryOn : summaryOff);
        summary.setOnClickListener(this);
        switchWidget.setText(checked ? titleOn : titleOff);
        switchWidget.setChecked(checked);
        switchWidget.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The disabled text replaces the state summary only when the row is disabled and
        // disabledSummary exists; the same choice is repeated in both summary setters and in
        // setEnabled.
        summary.setText((isEnabled() || null == disabledSummary)
                ? (isChecked ? summaryOn : summaryOff)
                : disabledSummary);
        switchWidget.setText(isChecked ? titleOn : titleOff);

        persistValue(isChecked);

        if (null != checkedChangeListener) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on a disabled row is ignored. An enabled tap toggles the switch, which reaches
        // onCheckedChanged and so persists and notifies.
        if (!isEnabled()) {
            return;
        }

        if (v.getId() == R.id.summary) {
            switchWidget.toggle();
        }
    }

    private void persistValue(boolean value) {
        if (null != backing && null != key) {
            // The value is stored as the string "true" or "false".
            DataManager.getManager(backing, getContext())
                    .setValue(key, Boolean.toString(value));
        }
    }

    public void setBacking(@Nullable PrefLiterals.Backing backing, @Nullable String key,
                           String defValue) {

        this.backing = backing;
        this.key = null == backing ? null : key;
        if(null != backing) {
            // setChecked only fires onCheckedChanged when the state actually changes, so loading a
            // value equal to the current one writes nothing back and skips the listener.
            boolean value = DataManager.getManager(backing, getContext())
                    .getBoolean(key, defValue);
            switchWidget.setChecked(value);
        }
    }

    public void setSummaryOn(@Nullable String summaryOn) {
        this.summaryOn = summaryOn;
        summary.setText((isEnabled() || null == disabledSummary)
                ? (isChecked() ? this.summaryOn : this.summaryOff)
                : disabledSummary);
    }

    public void setSummaryOff(@Nullable String summaryOff) {
        this.summaryOff = summaryOff;
        summary.setText((isEnabled() || null == disabledSummary)
                ? (isChecked() ? this.summaryOn : this.summaryOff)
                : disabledSummary);
    }

    public boolean isChecked() {
        return null != switchWidget && switchWidget.isChecked();
    }

    public void setChecked(boolean checked) {
        switchWidget.setChecked(checked);
    }

    public void setCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchWidget.setEnabled(enabled);
        // isEnabled already reflects the new value here because super.setEnabled ran first.
        summary.setText((isEnabled() || null == disabledSummary)
                ? (isChecked() ? summaryOn : summaryOff)
                : disabledSummary);
        // Disabled rows are dimmed to 65% opacity instead of hidden.
        float alpha = enabled ? 1f : .65f;
        switchWidget.setAlpha(alpha);
        summary.setAlpha(alpha);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), switchWidget.isChecked());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState in this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // If the restored value differs, this goes through onCheckedChanged, which persists it and
        // notifies the listener.
        switchWidget.setChecked(savedState.checked);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Children are skipped, so the switch's own state is not saved under its id; several rows
        // inflated from the same layout would otherwise share child ids in the container.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    static class SavedState extends BaseSavedState {
        final boolean checked;

        SavedState(Parcelable superState, boolean checked) {
            super(superState);
            this.checked = checked;
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads the single byte written by writeToParcel, where 1 means checked.
            checked = in.readByte() == 1;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (checked ? 1 : 0));
        }

        /**
         * Android rebuilds the state from a Parcel through this static CREATOR field.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
