package com.torbelix.android.searchtermsuggestions

import android.net.Uri
import com.torbelix.android.analytics.AnalyticsManager
import com.torbelix.android.analytics.IT
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.request.HttpMethod
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.request.RemoteResponse
import com.torbelix.android.utils.Logger
import java.net.URI
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException

/**
 * Common access point to fetch search term suggestions from numerous online data sources.
 */
object SearchTermSuggestionFetcher {

    private fun logDebug(message: () -> String) = Logger.DEBUG.d(message)

    /**
     * The client name passed to all backing services above.
     * It's required by the protocol aspects of those services.
     */
    @JvmField
    var clientName = "ExampleBrowser".lowercase()

    /**
     * Collects a list of suggestions based on a [query].
     * May be empty.
     */
    @Throws(NoSearchTermSuggestionsException::class)
    fun getSearchTermSuggestions(
        query: String?,
        zoneModel: ZoneModel?,
        requestManager: RemoteRequestManager,
        analyticsManager: AnalyticsManager
    ): List<String> {
        // All failures, from URL building to the request itself, end here and yield an empty list
        // instead of reaching the caller.
        try {
            // Determine endpoint.
            val searchEngine = zoneModel?.searchEngineId
            // Yahoo and DuckDuckGo URLs already carry query parameters, so the ones appended below
            // follow them after an ampersand.
            val suggestionsHostUrl: String = when (searchEngine) {
                SearchEngine.GOOGLE.id -> "https://www.google.com/complete/search?"
                SearchEngine.YAHOO.id -> "https://search.yahoo.com/sugg/chrome?output=fxjson&appid=YOUR_APP_ID"
                SearchEngine.BING.id -> "https://www.bing.com/osjson.aspx?"
                SearchEngine.DUCKDUCKGO.id -> "https://duckduckgo.com/ac/?type=list"
                SearchEngine.SEZNAM.id -> "https://suggest.seznam.cz/fulltext_ff?"
                else -> "https://www.google.com/complete/search?"// Google default.
            }

            // Prepare URL query with parameters.
            val parsedUrl = Uri.parse(suggestionsHostUrl)
            val urlBuilder = parsedUrl.buildUpon()
                .appendQueryParameter("client", clientName)
            // A null query still sends a request, just without a query parameter.
            if (query != null) {
                // Some engines expect the query under a different parameter name.
                when (zoneModel?.searchEngineId) {
                    2L -> urlBuilder.appendQueryParameter("command", query)
                    13L -> urlBuilder.appendQueryParameter("phrase", query)
                    else -> urlBuilder.appendQueryParameter("q", query) } }
            // Rebuilding from decoded parts lets java.net.URI re-quote them under its own rules,
            // keeps the query as already encoded and drops any fragment.
            val uri = URI(urlBuilder.toString())
            val fixedUrl = URI(uri.scheme, uri.authority, uri.path, null, null).toString() +
                (uri.rawQuery?.let { "?$it" } ?: "")
            logDebug { "sending request for search term suggestions to $fixedUrl" }

            // Dispatch request.
            val response = requestManager.load(fixedUrl, method = HttpMethod.GET, useCache = false)

            // Process response.
            logDebug { "fetched search term suggestions response ${response.statusMessage}" }
            // Any status other than 200, including other 2xx codes, yields an empty list.
            return when (val statusCode = response.statusCode) {
                200 -> parseResponse(response, analyticsManager)
                else -> {
                    NoSearchTermSuggestionsException(response)
                    logDebug { " Status code $statusCode" }
                    listOf()
                }
            }
        } catch (t: Exception) { // Defensive step to avoid any exceptions reaching the caller.
            NoSearchTermSuggestionsException(t.message.toString())
            logDebug { " with error: ${t.toString()}" }
            return listOf()
        }
    }

    /**
     * Parses a [response] into a *flat* list of suggestions.
     */
    fun parseResponse(response: RemoteResponse, analyticsManager: AnalyticsManager): List<String> {
        // The body is decoded as UTF-8 whatever charset the response declares.
        val body = String(response.body, StandardCharsets.UTF_8) // e.g. "["facebook",["facebook","facebook login".. ]"
        return try {
            // Element 1 must be the suggestion array, e.g. ["facebook",["facebook","facebook
            // login"]] gives ["facebook","facebook login"]; a missing or non-array element throws.
            val jsonArray = JSONArray(body).getJSONArray(1)
            jsonArray.toArrayList() ?: listOf()
        } catch (t: Exception) {
            logDebug {"Loading search term suggestions for invalid JSONArray -- $body"}
            // Only a body of exactly "{}" is recorded to analytics; other malformed bodies are
            // only logged.
            if (body == "{}")
                analyticsManager.record(IT.STS_FETCH,
                    params = mapOf("message" to (t.message ?: "no-message")))
            NoSearchTermSuggestionsException()
            logDebug { ":${t.toString()}" }
            listOf()
        }
    }

    /**
     * Unwraps [JSONArray] value as [ArrayList].
     * May be empty.
     */
    @Throws(JSONException::class)
    fun JSONArray.toArrayList(): List<String>? {
        val result = mutableListOf<String>()
        for (posIndex in 0 until length()) {
            // getString coerces non-string entries such as numbers to their text form.
            val value = getString(posIndex)
            result.add(value)
        }
        // Always a non-null list; an empty array gives an empty list.
        return result
    }
}
