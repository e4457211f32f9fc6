/*
 * Downloads the blog RSS feed through the given RemoteRequestManager and turns it into
 * BlogNewsItem objects with a new BlogNewsParser. It first tries a feed path for the device
 * language and falls back once to the root feed if the status is not 200. Any exception during
 * fetch or parse gives an empty list.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.repo.loge
import android.net.Uri
import com.torbelix.android.repo.main.models.BlogNewsItem
import com.torbelix.android.request.HttpMethod
import com.torbelix.android.request.RemoteRequestManager
import com.torbelix.android.request.RemoteResponse
import java.io.ByteArrayInputStream
import java.net.URI
import java.util.Locale

/**
 * Blog news fetcher
 */
object BlogNewsFetcher {

    /** host:port of a feed server on this machine, which takes the place of the blog's host (plain HTTP). */
    const val BLOG_ADDRESS_PROPERTY = "blog.address"

    private fun blogHost(): String =
        System.getProperty(BLOG_ADDRESS_PROPERTY)?.let { "http://$it" } ?: "https://blog.vendor.example"

    /**
     * Sends a GET to the URL after rebuilding it from its scheme, authority, path and query, which
     * drops any fragment.
     */
    private fun fetchFeed(url: String, requestManager: RemoteRequestManager): RemoteResponse {
        val uri = Uri.parse(url).buildUpon()
        val encodedUri = URI(uri.toString())
        val cleanUrl = URI(encodedUri.scheme, encodedUri.authority, encodedUri.path, encodedUri.query, null).toString()
        loge { "sending request for blog news to $cleanUrl" }

        return requestManager.load(cleanUrl, null, HttpMethod.GET, mapOf(), null, null, false, false)
    }

    fun getBlogNews(requestManager: RemoteRequestManager): List<BlogNewsItem> {

        // localized feed path, none for english
        val lang = if (Locale.getDefault().language == "en") "" else "/${Locale.getDefault().language}"
        // A German locale gives "<host>/de/rss.xml", while English gives "<host>/rss.xml".
        val url = "${blogHost()}$lang/rss.xml"

        val result = try {
            val parser = BlogNewsParser()
            val response = this.fetchFeed(url, requestManager).run {
                // Only one fallback is made, and its response is parsed whatever its status code.
                if (statusCode != 200) {
                    this@BlogNewsFetcher.fetchFeed("${blogHost()}/rss.xml", requestManager)
                } else {
                    this
                }
            }

            val inputStream = ByteArrayInputStream(response.body)
            parser.parse(inputStream)

        } catch (e: Exception) {
            // Failures here, including a failed request or parser setup, are logged and turn into
            // an empty list rather than reaching the caller.
            loge { "Could not fetch blog news: $e" }
            listOf()
        }

        return result
    }
}
