/*
 * Combines a dropdown list with an editable custom label: the user can pick an entry or type text
 * that replaces the shown title. Tapping the edit button fades the list out and the text field in.
 * Pressing Done commits the trimmed text, while any other editor action or a loss of focus returns
 * to the list and discards the edit. The shown title is the custom text when it is non-blank and
 * otherwise the selected entry's title; it is drawn in the accent color only for custom text, and
 * each label change is reported to an optional LabelChangedListener.
 */
package com.torbelix.android.components.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelix.android.R;
import com.torbelix.android.components.widgets.settings.ListWidget;
import com.torbelix.android.utils.TentaUtils;

import org.apache.commons.lang3.StringUtils;

public class TextDropdownCombo extends ConstraintLayout {

	/**
	 * One transition shared by every instance; it fades and resizes the swapped views together
	 * over 300 ms.
	 */
	private static final TransitionSet set = new TransitionSet().setOrdering(TransitionSet.ORDERING_TOGETHER)
			.addTransition(new Fade())
			.addTransition(new ChangeBounds())
			.setDuration(300);

	private final TextInputLayout inputLayout;
	private final TextInputEditText input;
	private final AppCompatImageView editButton;
	private final ListWidget listWidget;
	private final View divider;

	private LabelChangedListener labelListener;
	private Spinner.SpinnerSelectionListener selectionListener;

	private String text;
	private String selectedTitle;

	public TextDropdownCombo(Context context) {
		this(context, null);
	}

	public TextDropdownCombo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextDropdownCombo(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public TextDropdownCombo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);

		inflate(context, R.layout.combo_text_dropdown, this);

		editButton = findViewById(R.id.btn_edit);
		inputLayout = findViewById(R.id.input_holder);
		input = findViewById(R.id.input);
		listWidget = findViewById(R.id.list_widget);
		divider = findViewById(R.id.divider);

		final TypedArray a = getContext().obtainStyledAttributes(attrs, com.torbelix.android.core.R.styleable.TextDropdownCombo,
				defStyleAttr, defStyleRes);
		// Attributes are read by position in the styleable: 0 is the label resource, 1 the initial
		// text and 2 the icon resource, with -1 for a missing resource.
		int icon = a.getResourceId(2, -1);
		int label = a.getResourceId(0, -1);
		String text = a.getString(1);

		a.recycle();

		listWidget.setSpinnerData(icon, label);
		// Runs before setup, so no listener is attached yet to hear this first label.
		setText(text);
		setup(context);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		input.setEnabled(enabled);
		listWidget.setEnabled(enabled);
		editButton.setEnabled(enabled);
	}

	private void setup(Context context) {
		// While the custom text is non-blank, the spinner shows it in place of any entry value.
		listWidget.spinner.setLabelRenderer((view, index, value) -> getLabel(value));
		listWidget.setOnClickListener(v -> {
			// An empty list opens no dropdown.
			if (!listWidget.isEmpty()) listWidget.spinner.showDropdown();
		});
		listWidget.setSelectionListener((index, oldTitle) -> {
			// Remembered so the label can fall back to it and editing can prefill it.
			selectedTitle = oldTitle;
			updateLabel();
			if (selectionListener != null) selectionListener.onItemSelected(index, oldTitle);
		});

		// Matching the list's horizontal padding keeps typed text aligned with the title it
		// replaces.
		input.setPadding(listWidget.getPaddingStart(), input.getPaddingTop(), listWidget.getPaddingEnd(), input.getPaddingBottom());
		input.setOnEditorActionListener((v, actionId, event) -> {
			// Every editor action ends editing, but only Done stores the text; returning true
			// consumes the action.
			final boolean commit = actionId == EditorInfo.IME_ACTION_DONE;
			onEditingFinished(v.getText(), commit);
			return true;
		});
		editButton.setOnClickListener(v -> onEditingStarted());
	}

	private String getLabel(String list) {
		return !StringUtils.isBlank(text) ? text : list;
	}

	private @NonNull
	String requireNonNullText() {
		return text == null ? "" : text.trim();
	}

	private void onEditingStarted() {
		TransitionManager.beginDelayedTransition(this, set);

		// Prefills with the custom text, or with the selected title when there is none, so editing
		// starts from what is displayed.
		input.setText(StringUtils.isBlank(text) ? selectedTitle : text);
		listWidget.setVisibility(View.INVISIBLE);
		divider.setVisibility(View.INVISIBLE);
		inputLayout.setVisibility(View.VISIBLE);
		input.requestFocus();
		TentaUtils.showSoftKeyboard(input);

		// Attached only after focus is requested, so a later loss of focus ends editing without
		// committing.
		input.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
	}

	private void onEditingFinished(CharSequence text, boolean setNewText) {
		final String newText = text == null ? null : text.toString().trim();

		TransitionManager.beginDelayedTransition(this, set);

		listWidget.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		inputLayout.setVisibility(View.INVISIBLE);
		// Removed before clearing focus so that clearFocus does not call back into this method
		// through onFocusChanged.
		input.setOnFocusChangeListener(null);
		input.clearFocus();
		TentaUtils.hideSoftKeyboard(input);

		// Committing blank text stores an empty string, which makes the label fall back to the
		// selected title.
		if(setNewText) setText(newText);
	}

	private void onFocusChanged(View v, boolean hasFocus) {
		if (!hasFocus) onEditingFinished(input.getText(), false);
	}

	private void updateLabel() {
		final boolean customLabel = StringUtils.isNotBlank(text);
		final String label = customLabel ? text : selectedTitle;
		listWidget.setTitle(label);
		// The accent color marks a custom label and the surface color marks a list title.
		listWidget.spinner.setTextColor(getResources().getColor(customLabel ? R.color.color_accent : R.color.color_on_surface));
		// The listener gets the shown label plus the custom text trimmed, or an empty string when
		// none is set.
		if(labelListener != null) labelListener.onLabelChanged(label, requireNonNullText());
	}

	public void setMaxCharCount(int maxCharCount) {
		// Replaces any existing input filters with a single length limit.
		input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharCount)});
	}

	public void setText(String text) {
		// Trimming happens before the comparison, so setting "abc " while "abc" is stored changes
		// nothing and notifies no listener.
		text = text == null ? null : text.trim();

		if(!StringUtils.equals(this.text, text)) {
			this.text = text;
			updateLabel();
		}
	}

	public String getText() {
		return text;
	}

	public Spinner.SpinnerData getSelection() {
		return listWidget.getSelection();
	}

	public void setSelectedIndex(int index) {
		// Only the cached title is updated here; if the index yields no selection, the previous
		// title stays.
		listWidget.spinner.setSelectedIndex(index);
		final Spinner.SpinnerData selection = listWidget.getSelection();
		if(selection != null) selectedTitle = selection.getTitle();
	}

	public void setSelectionListener(Spinner.SpinnerSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setLabelListener(LabelChangedListener labelListener) {
		this.labelListener = labelListener;
	}

	public interface LabelChangedListener {
		void onLabelChanged(String currentSelection, @NonNull String customText);
	}
}
