package com.torbelix.android.components.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.torbelix.android.components.widgets.settings.ActionWidget;
import com.torbelix.android.components.widgets.settings.SettingsWidget;
import com.torbelix.android.repo.data.IModel;

/**
 * A {@link ModelAdapter} whose rows are settings widgets: each model is shown in a plain action row
 * (title, icon, click) that the binder fills. Subclasses give other view types other widgets.
 */
public class SettingsModelAdapter<S extends IModel> extends ModelAdapter<S, SettingsWidget<?>> {

	/** Fills the settings widget of one row with its model. */
	public interface SettingsItemBinder<S extends IModel> extends ItemBinder<S, SettingsWidget<?>> {
		// Declared again so that a raw binder's lambda still gets a SettingsWidget.
		@Override
		void bind(SettingsWidget<?> widget, S model, int index);
	}

	public SettingsModelAdapter(@NonNull SettingsItemBinder<S> binder) {
		super(binder);
	}

	@NonNull
	@Override
	public ItemHolder<SettingsWidget<?>> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ItemHolder<>(new ActionWidget(parent.getContext()));
	}
}
