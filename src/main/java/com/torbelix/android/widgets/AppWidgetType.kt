/*
 * Lists the app widget kinds and says which ones the app offers, checked against the
 * availableWidgets list. The companion's grouped flags say whether any variant of a widget family
 * is offered.
 */
package com.torbelix.android.widgets

enum class AppWidgetType {
    QuickSearchBar,
    QuickSearchBox,
    QuickSearchBoxNeutral,
    DeviceWideBar,
    DeviceWideBox,
    FavoriteSites,
    FavoriteSitesNeutral,
    BlogNews;

    /**
     * BlogNews is absent from availableWidgets, so it alone returns false.
     */
    fun available() = availableWidgets.contains(this)

    companion object {

        // Evaluated once when the companion initializes; with the current list all three flags are
        // true.
        val qsAvailable = availableWidgets.let { it.contains(QuickSearchBar) || it.contains(QuickSearchBox) || it.contains(QuickSearchBoxNeutral) }

        val dwAvailable = availableWidgets.let { it.contains(DeviceWideBar) || it.contains(DeviceWideBox) }

        val favSitesAvailable = availableWidgets.let { it.contains(FavoriteSites) || it.contains(FavoriteSitesNeutral) }
    }
}

val AppWidgetType.Companion.availableWidgets get() = listOf(
    AppWidgetType.QuickSearchBar,
    AppWidgetType.QuickSearchBox,
    AppWidgetType.QuickSearchBoxNeutral,
    AppWidgetType.DeviceWideBar,
    AppWidgetType.DeviceWideBox,
    AppWidgetType.FavoriteSites,
    AppWidgetType.FavoriteSitesNeutral
)

/**
 * The same list as availableWidgets, in the call form the start-up task uses.
 */
@JvmName("availableWidgetList")
fun AppWidgetType.Companion.getAvailableWidgets() = availableWidgets
