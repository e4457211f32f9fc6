/*
 * Base class for screens that show a list to pick from. onViewCreated gives the app-bar title
 * button the subclass's string and makes it pop the back stack. It then optionally adds a top
 * decoration to the RecyclerView and hands the list to the subclass's setupList. The nested
 * adapters sort the selected model to the top and give it its own view type. The editable variant
 * adds a third view type, chosen per model by a checker callback.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.HotspotButton;
import com.torbelix.android.components.widgets.ModelAdapter;
import com.torbelix.android.components.widgets.SettingsModelAdapter;
import com.torbelix.android.components.widgets.Spinner;
import com.torbelix.android.components.widgets.TopItemDecoration;
import com.torbelix.android.components.widgets.settings.ActionEditableWidget;
import com.torbelix.android.components.widgets.settings.ListWidget;
import com.torbelix.android.components.widgets.settings.SettingsWidget;
import com.torbelix.android.repo.data.IModel;

import java.util.Collections;
import java.util.List;

public abstract class SelectorFragment extends AMainFragment {

    @UiThread
    @Override
    public void onViewCreated(@NonNull final View root, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        final HotspotButton title_button = root.findViewById(R.id.appbar_title);
        title_button.setText(getTitleResource());
        // The title button also works as the back control.
        title_button.setOnClickListener(v -> popBackStack());

        final Context ctx = requireContext();
        final RecyclerView scroll = root.findViewById(R.id.scroll_content);
        // The decoration is skipped when the list already has one, so repeated setup does not
        // stack them; index 0 places it before any others.
        if (useTopItemDecoration() && (scroll.getItemDecorationCount() == 0)) {
            scroll.addItemDecoration(new TopItemDecoration(ctx), 0);
        }
        // setupList runs last, after the title and decoration are in place.
        setupList(ctx, scroll, root);
    }

    @UiThread
    protected abstract void setupList(@NonNull Context ctx, @NonNull RecyclerView list, @NonNull View root);

    @UiThread
    protected boolean useTopItemDecoration() {
        // Subclasses return false to leave out the top decoration.
        return true;
    }

    @StringRes
    protected abstract int getTitleResource();

    @StyleRes
    protected int getThemeResource() {
        return R.style.TentaTheme_DarkActionBar;
    }

    protected static class TopRankItemAdapter<S extends IModel> extends SettingsModelAdapter<S> {

        /**
         * View types: regular rows use VT_ITEM and the selected row uses VT_TOPRANK.
         */
        static final int VT_ITEM = 0;
        static final int VT_TOPRANK = 1;

        /**
         * Id of the model that is sorted first and shown with the VT_TOPRANK widget. It is
         * package-private so the editable subclass can read it.
         */
        long selectedId;

        TopRankItemAdapter(@SuppressWarnings("SameParameterValue") final long selectedId, final SettingsItemBinder<S> binder) {
            super(binder);
            this.selectedId = selectedId;
        }

        @Override
        public void setItems(final List<S> collection) {
            // Stores whatever refresh returns for the collection rather than the raw list passed
            // in.
            items = refresh(collection);
        }

        @UiThread
        boolean setSelectedId(final long new_id) {
            if (selectedId != new_id) {
                selectedId = new_id;
                refresh();
                return true;
            }
            return false;
        }

        @Override
        protected List<S> sort(final List<S> list) {
            // Sorts the list in place and returns the same list object.
            Collections.sort(list, this::compare);
            return list;
        }

        // Selected item first, nulls last, the rest by ascending id
        public int compare(final IModel a, final IModel b) {
            // With selected id 3, compare(5, 3) returns 1, so 3 comes first. Among the other
            // models the sign of the long difference is mapped to -1, 0 or 1 instead of being cast
            // to int.
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return 1;
            }
            if (b == null) {
                return -1;
            }
            if (a.getId() == selectedId) {
                return -1;
            }
            if (b.getId() == selectedId) {
                return 1;
            }
            final long delta = a.getId() - b.getId();
            return delta < 0 ? -1 : delta > 0 ? 1 : 0;
        }

        @Override
        public ModelAdapter.ItemHolder<SettingsWidget<?>> onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Only VT_ITEM uses the superclass holder; any other type gets a ListWidget with an
            // untinted check icon and no background.
            if (viewType == VT_ITEM) {
                return super.onCreateViewHolder(parent, viewType);
            }
            final ListWidget item = new ListWidget(parent.getContext());
            final Spinner spinner = item.spinner;
            spinner.setIconResource(R.drawable.ic_check_list);
            spinner.setUseIconTint(false);
            item.setBackground(null);

            return new ModelAdapter.ItemHolder<>(item);
        }

        @Override
        public void onBindViewHolder(@NonNull final ModelAdapter.ItemHolder<SettingsWidget<?>> holder, final int position) {
            // Every view type is bound through the same binder call; only the widget passed to it
            // differs.
            final S model = items.get(position);
            binder.bind(holder.widget, model, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(final int position) {
            final IModel model = items.get(position);
            // Because sort puts the selected model first, VT_TOPRANK normally lands at position 0.
            return model.getId() == selectedId ? VT_TOPRANK : VT_ITEM;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static class EditableTopRankItemAdapter<S extends IModel> extends TopRankItemAdapter<S> {

        /**
         * Numbered after the parent's types so the three view types never collide.
         */
        private static final int VT_EDITABLE = VT_TOPRANK+1;

        private EditableChecker<S> editableChecker;

        protected EditableTopRankItemAdapter(final long selectedId, final SettingsItemBinder<S> binder,
                                             final EditableChecker<S> editableChecker) {
            super(selectedId, binder);
            this.editableChecker = editableChecker;
        }

        @Override
        public int getItemViewType(final int position) {
            final IModel model = items.get(position);
            // Selection is checked before editability, so a selected editable model still gets
            // VT_TOPRANK.
            if (model.getId() == selectedId) {
                return VT_TOPRANK;
            }
            return editableChecker.isEditable((S)model) ? VT_EDITABLE : VT_ITEM;
        }

        @NonNull
        @Override
        public ModelAdapter.ItemHolder<SettingsWidget<?>> onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // VT_EDITABLE gets an ActionEditableWidget; the parent handles VT_ITEM and VT_TOPRANK.
            if (viewType == VT_EDITABLE) {
                final ActionEditableWidget item = new ActionEditableWidget(parent.getContext());
                return new ModelAdapter.ItemHolder<>(item);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        /**
         * Callback that decides, per model, whether its row uses the editable widget.
         */
        public interface EditableChecker<S extends IModel> {
            boolean isEditable(S model);
        }
    }
}
