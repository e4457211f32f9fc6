/*
 * Shows one zone's search engine picker as a Compose screen inside the fragment's view, always
 * listing the selected engine first. onViewCreated loads the zone, resolves the selected ID from
 * saved state or the navigation args, and collects the engines flow while the view is started,
 * reordering each emitted list into the view model's sorted list. A tap goes through
 * onSearchEngine, which returns the engine ID to the previous destination, updates the zone and a
 * preference flag, and records an analytics event. The selected ID lives in the view model and is
 * written to the instance state bundle.
 */
package com.torbelix.android.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.composables.searchengines.SearchEnginesScreen
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.ui.theme.ASBTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

/**
* Search Engines tab.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@AndroidEntryPoint
class SearchEnginesFragment : Hilt_SearchEnginesFragment() {
    private val viewModel by viewModels<SearchEnginesViewModel>()

    private lateinit var zone: ZoneModel
    /**
     * Starts at -1 until onViewCreated resolves it; after that, selection changes are written only
     * to viewModel.selectedId.
     */
    private var selectedId = -1L

    override val screen = TrackedScreen.SearchEngineList

    override val layoutResource = R.layout.fr_searchengines
    @IdRes
    override val currentDestinationId = R.id.nav_searchengines

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = super.createView(inflater, container)
        view.findViewById<ComposeView>(R.id.compose_view_search_engines).setContent {
            ASBTheme {
                // The content is skipped while the fragment has no view, because
                // SearchEnginesScreen needs the root view.
                val view = this@SearchEnginesFragment.view ?: return@ASBTheme
                val args = SearchEnginesFragmentArgs.fromBundle(requireArguments())
                val context = LocalContext.current

                // Pass the focus address bar flag back to the previous destination.
                val focusAddressBar = args.focusAddressbar
                // This runs on every composition, so the previous entry always holds the latest
                // flag value.
                navController?.previousBackStackEntry?.savedStateHandle?.set(
                    "focus_address_bar", focusAddressBar
                )

                // The engine is handled before any popBackStack, so the result and the zone update
                // are set before leaving.
                SearchEnginesScreen(viewModel, view) { action, searchEngine ->
                    onSearchEngine(action, searchEngine, context)

                    // Go back when opened with the address bar focused.
                    if (focusAddressBar) {
                        navController?.popBackStack()
                    }
                }
            }
        }
        return view
    }

    private fun onSearchEngine(action: Int, searchEngine: SearchEngine, context: Context) {
        // An action of 0 does nothing; any other value counts as a selection.
        if (action != 0) {
            // Return the selected engine ID to the previous destination.
            val result = Bundle()
            result.putLong("result", searchEngine.id)
            setNavigationResult(0, result)

            // Update UI to reflect new default engine.
            if (viewModel.selectedId != searchEngine.id) {
                viewModel.selectedId = searchEngine.id

                // Update the zone engine, manually.
                zone.searchEngine = searchEngine
                zoneViewModel.updateZone(zone)

                updateSearchEngineList(searchEngine.id, viewModel.searchEnginesList.value)
            }

            // Mark the default search engine as changed in preferences.
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(DEFAULT_SE_CHANGED, true).apply()

            analyticsManager.recordInteraction(
                screen, "select-search-engine", searchEngine.id.toString()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = SearchEnginesFragmentArgs.fromBundle(requireArguments())
        // The !! throws if the zone ID from the args has no model.
        zone = zoneViewModel.getZoneModel(args.zoneId)!!

        // First resolve the selected ID, either from state store or just from the args.
        val stateId = savedInstanceState?.getLong("Key.SearchEngines.selectedId", -1L)
        // With args ID 5 and a saved 7, the result is 7; with no bundle it is 5; a bundle without
        // the key yields -1, which differs from 5 and so wins.
        selectedId = if (stateId != null && args.searchengineId != stateId) {
            stateId
        } else {
            args.searchengineId
        }
        viewModel.selectedId = selectedId

        // All changes to the zone engine are automatically reflected in here.
        val searchEnginesFlow: Flow<List<SearchEngine>> = zoneViewModel.searchEnginesStateFlow
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection is cancelled when the view stops and restarts from the flow each time it
            // is started again.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchEnginesFlow
                    .cancellable()
                    .collect { list ->
                        viewModel.setSearchEnginesList(list)
                        // This reads viewModel.selectedId rather than the field, so a selection
                        // made after creation keeps its engine first.
                        updateSearchEngineList(viewModel.selectedId, list)
                    }
            }
        }
    }

    /**
     * Runs after onViewCreated and reapplies the saved ID to the view model unless it is -1.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val stateId = savedInstanceState?.getLong("Key.SearchEngines.selectedId", -1L)
        if (stateId != null && stateId != -1L) {
            viewModel.selectedId = stateId
        }
    }

    /**
     * Nothing is written when viewModel.selectedId is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the currently selected ID.
        viewModel.selectedId?.let { outState.putLong("Key.SearchEngines.selectedId", it) }
    }

    /**
     * For [A(1), B(2), C(3)] and id 2 the result is [B, A, C]; a null id or an id that is not
     * found keeps the order; a null list gives an empty list; extra engines sharing the selected
     * id are dropped.
     */
    private fun updateSearchEngineList(id: Long?, list: List<SearchEngine>?) {
        val reorderedEngines = mutableListOf<SearchEngine>()
        list?.apply {
            // Selected engine is brought to the front, all others follow.
            firstOrNull { id != null && it.id == id }?.let { reorderedEngines.add(it) }
            reorderedEngines.addAll(filter { id == null || it.id != id })
        }
        viewModel.setSortedSearchEnginesList(reorderedEngines)
    }

    /*
     * [COMPANION] *****************************************************************************************************
     */

    companion object {
        /**
         * Set to true on every non-zero action in onSearchEngine; never reset here.
         */
        const val DEFAULT_SE_CHANGED = "Tenta.SearchEngine.Default"
    }
}
