/*
 * Builds the rows of a search suggestion list from history entries matched against the typed
 * query, auto-complete terms, search term suggestions and a sponsored AMP suggestion delivered as
 * a flow. Every list builder runs filterHistoryByQuery and sizes its result by whether any history
 * matched. The two term builders also shrink when other lists are non-empty, so callers pass in
 * the emptiness of those lists. hideAds is filled in the background once the object is built.
 */
package com.torbelix.android.searchtermsuggestions

import android.content.Context
import com.torbelix.android.amp.retrieveAmpRepository
import com.torbelix.android.amp.suggestions.data.AmpSuggestion
import com.torbelix.android.amp.tiles.data.repository.AmpRepository
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.jobs.AutoCompleteController
import com.torbelix.android.logic.browser.TentaResourceClient
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.repo.utils.retrieveZoneRepository
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.request.retrieveRequestManager
import com.torbelix.android.sync.models.ZoneHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale

class AutoCompleteSuggestions constructor(context: Context) {
    /**
     * Result caps: with matching history, auto-complete asks for 1 term and search term
     * suggestions get 5 minus the other visible lists; without history, up to 10 each, or 2
     * auto-complete terms when search term suggestions exist.
     */
    companion object {
        const val QUERY_THRESHOLD = 3
        const val SUGGESTIONS_RESULTS_WITH_HISTORY = 5
        const val SUGGESTIONS_RESULTS_FULL = 10
        const val RESULTS_SHORT_WITH_HISTORY = 1
        const val RESULTS_SHORT_WITHOUT_HISTORY = 2
    }

    /**
     * One row of the list; auto-complete and search term rows use the same text for title and
     * value, history rows use page title and URL.
     */
    data class Suggestion(
        val title: String,
        val value: String,
        val isSearchTermSuggestion: Boolean = false,
        val isHistorySuggestion: Boolean = false,
        val searchTermSuggestionSearched: Boolean = false, //if isSearchTermSuggestion: was the STS searched for once already?
        val favicon: String? = null
    )

    private val ampRepository: AmpRepository = retrieveAmpRepository(context)
    private val requestManager: RemoteRequestManager = retrieveRequestManager(context)

    lateinit var ampSuggestionFlow: Flow<AmpSuggestion>
    /**
     * The type is nullable but only true or false is ever set; it stays false until the first
     * ad-block value arrives.
     */
    var hideAds: Boolean? = false
        private set

    /**
     * Collects the strict ad-block flag for zone 0 on a new Default-dispatcher scope that no code
     * here cancels, so every later emission updates hideAds.
     */
    init {
        retrieveZoneRepository()
            .loadIsAdBlockStrict(0)
            .onEach {
                hideAds = (it == true)
            }
            .launchIn(CoroutineScope(Dispatchers.Default))
    }

    /**
     * Returns null for a null list, otherwise a new list of the entries whose URL contains the
     * query ignoring case, e.g. query "Map" keeps a URL containing "maps"; null entries and null
     * URLs are dropped.
     */
    fun filterHistoryByQuery(query: String, historyList: List<ZoneHistory?>?): ArrayList<ZoneHistory?>? {
        return historyList
            ?.let { historyList ->
                ArrayList<ZoneHistory?>()
                    .apply {
                        historyList.forEach {
                            if (it?.url?.lowercase(Locale.ROOT)
                                    ?.contains(query.lowercase()) == true
                            ) {
                                this.add(it)
                            }
                        }
                    }
            }
    }

    fun getAutoCompleteSuggestions(query: String, historyList: List<ZoneHistory>?, isSearchTermSuggestionsListEmpty: Boolean): List<Suggestion> {
        // get auto complete suggestions; fewer are requested when history or search term suggestions are present
        val filteredHistoryList: ArrayList<ZoneHistory?>? = filterHistoryByQuery(query, historyList)
        // Requested count is 1 if any history matched, else 10 when no search term suggestions are
        // shown, else 2; a null controller or null result gives an empty list.
        return AutoCompleteController.instance
            ?.performAutoComplete(
                query,
                when {
                    (filteredHistoryList?.isNotEmpty() == true) -> { RESULTS_SHORT_WITH_HISTORY }
                    isSearchTermSuggestionsListEmpty -> { SUGGESTIONS_RESULTS_FULL }
                    else -> { RESULTS_SHORT_WITHOUT_HISTORY }
                }
            )
            ?.let { autoCompleteSuggestions ->
                ArrayList<Suggestion>()
                    .apply {
                        autoCompleteSuggestions.forEach {
                            this.add(Suggestion(it, it))
                        }
                    }
            }
            ?: ArrayList()
    }

    /**
     * Each call replaces ampSuggestionFlow and starts a background collection that fires the
     * impression URL for every emitted suggestion.
     */
    fun getAutocompleteAmpSuggestion(query: String?): Flow<AmpSuggestion> {
        try {
            // get AMP suggestion
            val finalUserAgent = TentaResourceClient.getUserAgent(true)
            // A null query throws here through !!, which the catch swallows, leaving any earlier
            // flow in place.
            ampSuggestionFlow = ampRepository.getInstantSuggestion(query!!, finalUserAgent, requestManager)
            ampSuggestionFlow
                .onEach {
                    ampRepository.fireImpressionUrl(ampSuggestion = it, requestManager = requestManager)
                }
                .launchIn(CoroutineScope(Dispatchers.Default))
        } catch (e: Exception) {
            // on failure the previously assigned flow, if any, is returned, otherwise an empty flow
        }
        // The isInitialized check keeps a failed first call from touching the unset lateinit.
        return if (this::ampSuggestionFlow.isInitialized) ampSuggestionFlow else emptyFlow()
    }

    /**
     * Keeps title, URL and favicon in history order, with no cap on the count.
     */
    fun getHistorySuggestions(query: String, historyList: List<ZoneHistory>?): List<Suggestion> {
        val suggestions = ArrayList<Suggestion>()
        filterHistoryByQuery(query, historyList)
            ?.filterNotNull()
            ?.forEach {
                suggestions.add(
                    Suggestion(title = it.title, value = it.url, isHistorySuggestion = true, favicon = it.favicon)
                )
            }
        return suggestions
    }

    /**
     * Declared for Java callers; nothing in this body throws it directly.
     */
    @Throws(NoSearchTermSuggestionsException::class)
    fun getSearchTermSuggestions(
        zoneModel: ZoneModel?,
        analyticsManager: AnalyticsManager,
        historyList: List<ZoneHistory>?,
        query: String,
        ampSuggestionsListIsEmpty: Boolean,
        autoCompleteSuggestionsListIsEmpty: Boolean
    ): List<Suggestion> {
        val searchTermSuggestions: List<String> = SearchTermSuggestionFetcher.getSearchTermSuggestions(query, zoneModel, requestManager, analyticsManager)
        val suggestions = ArrayList<Suggestion>()
        val filteredHistoryList: ArrayList<ZoneHistory?>? = filterHistoryByQuery(query, historyList)
        // With matching history the cap is 5 minus one per non-empty AMP or auto-complete list,
        // e.g. both non-empty gives 3. A term counts as already searched when any title in the
        // unfiltered history contains it with spaces as plus signs, e.g. "red shoes" matches
        // "red+shoes".
        searchTermSuggestions
            .take(
                when {
                    (filteredHistoryList?.isNotEmpty() == true) ->  { SUGGESTIONS_RESULTS_WITH_HISTORY - ((if (ampSuggestionsListIsEmpty) 0 else 1) + (if (autoCompleteSuggestionsListIsEmpty) 0 else 1)) }
                    else -> { SUGGESTIONS_RESULTS_FULL }
                }
            )
            .forEach { option ->
                suggestions.add(
                    Suggestion(
                        title = option,
                        value = option,
                        isSearchTermSuggestion = true,
                        searchTermSuggestionSearched = historyList?.any { it?.title?.contains(option.replace(" ", "+")) == true } == true)
                )
            }
        return suggestions
    }

}
