/*
 * Configuration screen for a quick-search widget. setupList reads the widget id from the
 * navigation arguments and lists the zones. A tap saves the chosen zone id as that widget's
 * target, redraws the widget, returns RESULT_OK with the id and finishes the host activity.
 */
package com.torbelix.android.fragments.main.appwidgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.components.widgets.SettingsModelAdapter;
import com.torbelix.android.fragments.main.SelectorFragment;
import com.torbelix.android.repo.main.ZoneBridge;
import com.torbelix.android.repo.main.models.ZoneModel;

/** Configuration screen for quick search AppWidgets: selecting a zone makes it the widget's target.
 */
public class QuickSearchConfigFragment extends SelectorFragment {
	/* Members: */
	protected int appwidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	 /* Base impl: */
	@Override public int getCurrentDestinationId() { return R.id.nav_quicksearch_config; }
	@Override protected int getLayoutResource() { return R.layout.fr_quicksearch_config; }
	@Override protected int getTitleResource() { return R.string.appwidget_quicksearch_config; }
	@Override protected boolean useTopItemDecoration() { return false; }

	@SuppressWarnings("unchecked")
	@Override protected void setupList(Context context, RecyclerView zonesList, View control) {
		QuickSearchConfigFragmentArgs args = QuickSearchConfigFragmentArgs.fromBundle(requireArguments());
		// Without a valid widget id the screen leaves at once and no list is built.
		if ((appwidgetId = args.getWidgetId()) == AppWidgetManager.INVALID_APPWIDGET_ID) {
			popBackStack();
			return;
		}
		SettingsModelAdapter adapter = new SettingsModelAdapter((widget, item, position) -> {
			ZoneModel zoneModel = (ZoneModel)item;
			widget.setTitle(zoneModel.getDisplayName(requireContext()));
			widget.setIcon(zoneModel.getPreset().getPresetIcon());
			widget.setOnClickListener((view) -> {
				// Save zone id to config
				IWidgetInfo.saveWidgetTarget(requireContext(), QuickSearchWidgetProvider.qsWidgetInfo, appwidgetId, zoneModel.getId());
				// Trigger update
				try {
					AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appwidgetId);
					// The theme is inferred from the provider's class-name suffix; the new
					// provider instance only supplies isLight and the preference names.
					boolean isLight = appWidgetInfo.provider.getClassName().endsWith("Light");
					QuickSearchWidgetProvider.updateAppWidget(context, isLight ? new QuickSearchWidgetProviderLight() : new QuickSearchWidgetProviderDark(), AppWidgetManager.getInstance(context), appwidgetId);
				} catch (Exception ignored) {
					// If looking up or redrawing this widget throws, every app widget is refreshed
					// instead.
					com.torbelix.android.logic.system.AppWidgetManager.updateAppWidgets(context);
				}
				// Return result:
				Intent result = new Intent();
				// The launcher expects the widget id in the result to finish placing the widget.
				result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appwidgetId);
				requireActivity().setResult(Activity.RESULT_OK, result);
				requireActivity().finish();
			});

		});
		zonesList.setAdapter(adapter);
		// Zone models are observed with the view lifecycle, and each emission replaces the
		// adapter's items.
		ZoneBridge.loadZoneModels().observe(getViewLifecycleOwner(), adapter::setItems);
	}
}
