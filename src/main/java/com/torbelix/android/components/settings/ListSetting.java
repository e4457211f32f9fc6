/*
 * A settings row that pairs a summary text with a spinner of labeled integer values, both read
 * from XML attributes. setBacking binds it to a key in a DataManager store and selects the stored
 * value; every later selection writes the chosen item id back under that key as a string. Tapping
 * the summary opens the spinner, and disabling the row dims both views. Saved state holds only the
 * selected position and is kept at the row level so several rows in one layout do not share child
 * state.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

public class ListSetting extends RelativeLayout implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                              fields

    private final TextView summary;
    /**
     * Texts read from the ListSetting styleable; summaryString is a format string filled with the
     * selected label, and disabledSummaryString replaces it while the row is disabled.
     */
    final String titleString;
    final String summaryString;
    final String disabledSummaryString;
    private final SettingsSpinner spinner;
    private final SettingsSpinnerAdapter adapter;

    // where the value of this setting is persisted; no backing means the value is not stored
    private PrefLiterals.Backing backing;
    /**
     * Only non-null while backing is non-null; setBacking clears it otherwise, so persistValue
     * writes nothing.
     */
    private String key;

    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                             constructors


    public ListSetting(Context context) {
        this(context, null);
    }

    public ListSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by styleable index; values and entries are resource ids, and 0 means
        // the attribute was absent.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ListSetting, defStyleAttr, 0);
        titleString = ta.getString(3);
        summaryString = ta.getString(1);
        disabledSummaryString = ta.getString(2);
        int values = ta.getResourceId(4, 0);
        int entries = ta.getResourceId(0, 0);
        ta.recycle();

        LayoutInflater.from(context).inflate(R.layout.list_setting, this);

        spinner = findViewById(R.id.spinner);

        // An absent array stays null and is passed to the adapter as such.
        int[] spinnerValues = null;
        if (values != 0) {
            spinnerValues = getResources().getIntArray(values);
        }
        String[] spinnerLabels = null;
        if (entries != 0) {
            spinnerLabels = getResources().getStringArray(entries);
        }

        adapter = new SettingsSpinnerAdapter(context, titleString, spinnerLabels, spinnerValues);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(this);

        summary = findViewById(R.id.summary);
        summary.setText(summaryString);
        // Clicks on the summary are routed to onClick, which opens the spinner, so the whole text
        // acts as the picker.
        summary.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The disabled text is used only when the row is disabled and such a text was given;
        // otherwise the selected label fills summaryString, so with "%s" and label "5" the summary
        // reads "5".
        if (!isEnabled() && disabledSummaryString != null) {
            summary.setText(disabledSummaryString);
        } else {
            summary.setText(String.format(summaryString, parent.getItemAtPosition(position)));
        }
        // Writes the adapter's item id for the position as a decimal string, for example id 30 is
        // stored as "30".
        persistValue(adapter.getItemId(position) + "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { summary.setText("");}

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.summary:
                spinner.performClick();
                break;
        }
    }

    private void persistValue(String value){
        // Without a backing store or a key the selection only changes the summary and nothing is
        // stored.
        if(backing == null) return; // we throw the value away to the Abyss
        if(key == null) return;
        DataManager.getManager(backing, getContext()).setValue(key, value);
    }

    // binds the setting to the stored value under key and selects it in the spinner
    public void setBacking(@Nullable PrefLiterals.Backing backing, @Nullable String key, String def) {
        // Reads the stored int under key, falling back to def, maps it to a spinner index through
        // the adapter and selects that index; when the spinner then reports the selection,
        // onItemSelected writes the same value back under the key.
        this.backing = backing;
        this.key = (this.backing == null) ? null : key;
        if (this.backing != null) {
            int value = DataManager.getManager(this.backing, getContext()).getInt(key, def);
            spinner.setSelection(adapter.getItemIndex(value));
        }
    }

    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                         lifecycle & state

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parent = super.onSaveInstanceState();
        // Only the selected position is saved, on top of RelativeLayout's own state.
        return new SavedState(parent, spinner.getSelectedItemPosition());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState above; the superclass gets its own part
        // back before the spinner is reselected.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        spinner.setSelection(ss.selection);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Each row inflates the same layout with the same child ids, so saving and restoring only
        // this view keeps rows on one screen from overwriting each other's spinner state.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                              overrides


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
        // A disabled row is dimmed to 0.65 alpha on both spinner and summary; enabled restores
        // full opacity.
        float dimAlpha = (enabled) ? 1.0f : 0.65f;
        spinner.setAlpha(dimAlpha);
        summary.setAlpha(dimAlpha);
    }

    //✺◟( ͡• ͜ʖ ͡•)◞✺===============⊰❂⊱===============✺◟( ͡❛​ ͜ʖ​ ͡❛)◞✺
    //                                         static nested classes

    static class SavedState extends BaseSavedState {
        /**
         * Selected spinner position at save time, restored through setSelection.
         */
        final int selection;

        SavedState(Parcelable superState, int selection) {
            super(superState);
            this.selection = selection;
        }

        private SavedState(Parcel in) {
            super(in);
            this.selection = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The selection is written after the superclass data and read back in the same order
            // by the Parcel constructor.
            super.writeToParcel(out, flags);
            out.writeInt(this.selection);
        }

        /**
         * Required by Parcelable so the framework can rebuild SavedState from a parcel.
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
