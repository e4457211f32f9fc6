/*
 * Compound view for choosing a zone security mode and giving it an optional custom label. Checking
 * a radio button maps it to a preset, stores the preset's title, refreshes the label and
 * description and notifies the selection listener. The edit button swaps the label row for a text
 * input; the keyboard's Done action saves the trimmed text through setText, while losing focus
 * closes the input without saving. The shown label is the custom text when it is not blank and the
 * preset title otherwise. The dropdown holding the radio group opens from the label row or the
 * arrow button, and its visibility is kept across state restore.
 */
package com.torbelix.android.components.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelix.android.R;
import com.torbelix.android.components.widgets.settings.ActionWidget;
import com.torbelix.android.repo.main.models.ZoneSecurityPreset;
import com.torbelix.android.repo.main.models.ZoneSecuritySetup;
import com.torbelix.android.utils.TentaUtils;

import org.apache.commons.lang3.StringUtils;

public class ModeEditor extends ConstraintLayout {
    private final AppCompatImageView editButton;
    private final ImageFilterView dropdownButton;
    private final TextInputLayout inputLayout;
    private final TextInputEditText input;
    private final ActionWidget actionWidget;
    private final View divider;
    private final TextView details;
    private final RadioGroup radioGroup;
    private String text;
    private String selectedTitle;
    private ModeSelectionListener selectionListener;
    private LabelChangedListener labelListener;

    /**
     * Shared by every instance: fade and bounds change run together over 200 ms, for both the
     * editing swap and the dropdown toggle.
     */
    private static final TransitionSet set =
            new TransitionSet().setOrdering(TransitionSet.ORDERING_TOGETHER)
                    .addTransition(new Fade())
                    .addTransition(new ChangeBounds())
                    .setDuration(200);

    public ModeEditor(@NonNull Context context) {
        this(context, null);
    }

    public ModeEditor(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModeEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ModeEditor(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating into this view is what lets the findViewById calls below find the child views.
        this.inflate(context, R.layout.mode_editor, this);

        editButton = findViewById(R.id.btn_edit);
        dropdownButton = findViewById(R.id.btn_dropdown);
        inputLayout = findViewById(R.id.input_holder);
        input = findViewById(R.id.input);
        actionWidget = findViewById(R.id.action_widget);
        divider = findViewById(R.id.divider);
        details = findViewById(R.id.txt_details);
        radioGroup = findViewById(R.id.radio_group);

        TypedArray a = this.getContext().obtainStyledAttributes(attrs, com.torbelix.android.core.R.styleable.ModeEditor, defStyleAttr, defStyleRes);
        a.recycle();

        // Must run after the child fields are assigned, since it installs listeners on them.
        setup(context);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Layer dropdown;
        dropdown = findViewById(R.id.dropdown_layer);

        // Only the dropdown layer's visibility is stored on top of the superclass state.
        return new SavedState(super.onSaveInstanceState(), dropdown.getVisibility());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // toggleDropdown(true) hides the layer, so a saved VISIBLE gives false and shows it again,
        // and a saved GONE gives true and keeps it hidden.
        toggleDropdown(ss.dropdownVisibility != View.VISIBLE);
    }

    /**
     * Any setup whose preset name is not one of the three known names checks the custom button.
     * Checking a different button fires onCheckedChanged, which updates the label, the details and
     * the selection listener.
     */
    public void setMode(ZoneSecuritySetup mode) {
        int modeName = ZoneSecurityPreset.getPresetName(mode);
        int id;
        switch(modeName) {
            case R.string.security_mode_encryptedvpn:
                id = R.id.radio_mode_encrypted;
                break;

            case R.string.security_mode_leavenotrace:
                id = R.id.radio_mode_leavennotrace;
                break;

            case R.string.security_mode_private:
                id = R.id.radio_mode_private;
                break;

            default:
                id = R.id.radio_mode_custom;
        }

        radioGroup.check(id);
    }

    private void setup(Context context) {
        // Match the input field's horizontal padding to the actionWidget's.
        input.setPadding(actionWidget.getPaddingStart(),
                input.getPaddingTop(),
                actionWidget.getPaddingEnd(),
                input.getPaddingBottom());

        // Any editor action ends editing, but only IME_ACTION_DONE saves the text; returning true
        // consumes the action.
        input.setOnEditorActionListener((view, actionId, event) -> {
            onEditingFinished(view.getText(), actionId == EditorInfo.IME_ACTION_DONE);
            return true;
        });

        editButton.setOnClickListener(v -> onEditingStarted());

        actionWidget.setOnClickListener(v -> toggleDropdown(v));

        dropdownButton.setOnClickListener(v -> toggleDropdown(v));

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onCheckedChanged(group, checkedId));
    }

    /**
     * Inverse of the mapping in setMode.
     */
    private ZoneSecuritySetup getMode(int id) {
        switch(id) {
            case R.id.radio_mode_private:
                return ZoneSecurityPreset.PRIVATE;

            case R.id.radio_mode_encrypted:
                return ZoneSecurityPreset.ENCRYPTED_VPN;

            case R.id.radio_mode_leavennotrace:
                return ZoneSecurityPreset.LEAVE_NO_TRACE;

            default:
                // The custom mode has no preset setup: the zone keeps the switches as they are.
                return null;
        }
    }

    /**
     * Falls back to the placeholder when the custom text is null, empty or whitespace.
     */
    private String getLabel(String placeholder) {
        return StringUtils.isBlank(text) ? placeholder : text;
    }

    /**
     * Passed to the label listener as the actual label, so listeners get "" instead of null when
     * no custom label exists.
     */
    private String checkedText() {
        if(text == null) return "";
        return text.trim();
    }

    /**
     * The input is prefilled with the custom label or, when that is blank, the current preset
     * title.
     */
    private void onEditingStarted() {
        TransitionManager.beginDelayedTransition(this, set);
        dropdownButton.setEnabled(false);
        dropdownButton.setVisibility(INVISIBLE);
        input.setText(StringUtils.isBlank(text) ? selectedTitle : text);
        actionWidget.setVisibility(INVISIBLE);
        divider.setVisibility(INVISIBLE);
        inputLayout.setVisibility(VISIBLE);
        input.requestFocus();
        TentaUtils.showSoftKeyboard(input);
        // Installed after requestFocus; only a later focus loss acts, ending editing without
        // saving.
        input.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onEditingFinished(CharSequence value, boolean saveText) {
        final String newText = (value == null ? null : value.toString().trim());
        TransitionManager.beginDelayedTransition(this, set);
        dropdownButton.setEnabled(true);
        dropdownButton.setVisibility(VISIBLE);
        actionWidget.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        inputLayout.setVisibility(INVISIBLE);

        // Removed before clearFocus, otherwise clearing focus would call onFocusChanged and run
        // onEditingFinished a second time.
        input.setOnFocusChangeListener(null);
        input.clearFocus();
        TentaUtils.hideSoftKeyboard(input);

        // On the focus-loss path the typed value is dropped and the stored text stays as it was.
        if(saveText) {
            setText(newText);
        }
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        if(!hasFocus) {
            onEditingFinished(input.getText(), false);
        }
    }

    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // The custom button yields null here, which is passed as is to the preset lookups and to
        // the listener.
        ZoneSecuritySetup mode = getMode(checkedId);

        // Set before updateLabel, because the label falls back to this title when there is no
        // custom text.
        selectedTitle = getContext().getString(ZoneSecurityPreset.getPresetName(mode));

        updateLabel();
        updateDetails(mode);

        if(selectionListener != null) selectionListener.onModeSelected(mode);
    }

    private void updateLabel() {
        // The accent colour marks a user-set label. The listener gets the shown label and the
        // trimmed custom text.
        final boolean userSet = StringUtils.isNotBlank(text);
        final String label = (userSet ? text : selectedTitle);
        actionWidget.setTitle(label);
        actionWidget.setTextColor(getResources().getColor(userSet ? R.color.color_accent : R.color.color_on_surface));

        if(labelListener != null) labelListener.onLabelChanged(label, checkedText());
    }

    private void updateDetails(ZoneSecuritySetup mode) {
        String value = getContext().getString(ZoneSecurityPreset.getPresetDescription(mode));
        details.setText(value);
    }

    private void toggleDropdown(View view) {
        // Animating from the root view lets layout changes outside this view, caused by the
        // dropdown growing or shrinking, move smoothly too.
        if(getRootView() instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition(((ViewGroup) getRootView()), set);
        }

        final Layer dropdown;
        dropdown = findViewById(R.id.dropdown_layer);
        // A visible dropdown is passed as true and so gets closed.
        toggleDropdown(dropdown.getVisibility() == VISIBLE);
    }

    /**
     * True hides the layer and shows the down arrow; false shows it with the up arrow.
     */
    private void toggleDropdown(boolean open) {
        final Layer dropdown;
        dropdown = findViewById(R.id.dropdown_layer);
        dropdown.setVisibility(open ? GONE : VISIBLE);
        dropdownButton.setImageResource(open ? R.drawable.ic_arrow_drop_down : R.drawable.ic_arrow_drop_up);
    }

    public void setMaxCharCount(int count) {
        // Replaces every existing filter on the input with a single length limit; it applies to
        // typing, not to setText.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public void setText(String text) {
        // Trimming first makes "  Home " equal to "Home", so no refresh or listener call follows.
        // StringUtils.equals treats null and "" as different, so going from null to "" still
        // refreshes.
        text = (text == null ? null : text.trim());
        if(!StringUtils.equals(this.text, text)) {
            this.text = text;
            updateLabel();
        }
    }

    public String getText() {
        return text;
    }

    /**
     * Parcels the dropdown visibility after the superclass state; the Parcel constructor reads it
     * back in the same order.
     */
    static class SavedState extends BaseSavedState {
        private final int dropdownVisibility;

        SavedState(Parcelable superState, int dropdownVisibility) {
            super(superState);
            this.dropdownVisibility = dropdownVisibility;
        }

        private SavedState(Parcel in) {
            super(in);
            dropdownVisibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(dropdownVisibility);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setSelectionListener(ModeSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLabelListener(LabelChangedListener labelListener) {
        this.labelListener = labelListener;
    }

    public interface ModeSelectionListener {
        void onModeSelected(ZoneSecuritySetup mode);
    }

    public interface LabelChangedListener {
        /**
         * currentLabel is the text on screen; actualLabel is the trimmed custom text, or "" when
         * none is set.
         */
        void onLabelChanged(String currentLabel, String actualLabel);
    }
}
