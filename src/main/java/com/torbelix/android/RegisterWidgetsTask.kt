/*
 * Turns the widget types reported by getAvailableWidgets into their widget classes and registers
 * them with AppWidgetManager in one call. Types it does not return are never registered, so which
 * widgets appear follows getAvailableWidgets.
 */
package com.torbelix.android

import com.torbelix.android.fragments.main.appwidgets.BlogNews
import com.torbelix.android.fragments.main.appwidgets.DeviceWideBar
import com.torbelix.android.fragments.main.appwidgets.DeviceWideBox
import com.torbelix.android.fragments.main.appwidgets.FavoriteSites
import com.torbelix.android.fragments.main.appwidgets.FavoriteSitesNeutral
import com.torbelix.android.fragments.main.appwidgets.QuickSearchBar
import com.torbelix.android.fragments.main.appwidgets.QuickSearchBox
import com.torbelix.android.fragments.main.appwidgets.QuickSearchNeutralBox
import com.torbelix.android.logic.system.AppWidgetManager
import com.torbelix.android.widgets.AppWidgetType
import com.torbelix.android.widgets.getAvailableWidgets

/** Register available app widget types. */
suspend fun registerWidgetsTask() {
    // The mapped list keeps the order and any duplicates of getAvailableWidgets, since map is
    // one-to-one.
    AppWidgetManager.registerWidgets(AppWidgetType
            .getAvailableWidgets()
            .map {
                // Used as the lambda's value without an else branch, this when must cover every
                // AppWidgetType, so adding a type fails to compile until it is mapped here.
                when (it) {
                    AppWidgetType.QuickSearchBar -> QuickSearchBar::class.java
                    AppWidgetType.QuickSearchBox -> QuickSearchBox::class.java
                    AppWidgetType.QuickSearchBoxNeutral -> QuickSearchNeutralBox::class.java
                    AppWidgetType.DeviceWideBar -> DeviceWideBar::class.java
                    AppWidgetType.DeviceWideBox -> DeviceWideBox::class.java
                    AppWidgetType.FavoriteSites -> FavoriteSites::class.java
                    AppWidgetType.FavoriteSitesNeutral -> FavoriteSitesNeutral::class.java
                    AppWidgetType.BlogNews -> BlogNews::class.java
                }
            }
    )
}
