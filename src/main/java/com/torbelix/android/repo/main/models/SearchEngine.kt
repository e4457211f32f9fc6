/*
 * Models a search engine as a Room column mapping that can also be passed as a Parcelable, holding
 * a URL template with a %s slot that getUrl fills with the query. The companion object defines
 * thirteen built-in engines with ids 1 to 13. getIconResource maps each of those ids to a
 * drawable. Any other id gets the caller's fallback.
 */
package com.torbelix.android.repo.main.models

import android.os.Parcelable
import androidx.room.ColumnInfo
import com.torbelix.android.repo.data.IModel
import com.torbelix.android.repo.main.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
class SearchEngine(
        @ColumnInfo(name = "_id") override val id: Long,
        @ColumnInfo(name = "name") val name: String,
        @ColumnInfo(name = "search_url") val searchUrl: String,
        @ColumnInfo(name = "icon_url") val iconUrl: String,
        @ColumnInfo(name = "secure", defaultValue = "0") val isSecure: Boolean
) : IModel, Parcelable {
    fun getUrl(query: String): String {
        return searchUrl.format(query)
    }

    companion object {
        val GOOGLE = SearchEngine(1, "Google", "https://www.google.com/search?q=%s&client=YOUR_CLIENT_ID", "placeholder", false)
        // built once, so the random id and the date stay fixed for the process
        val YAHOO: SearchEngine = run {
            // A new random UUID is drawn once per process and goes into param1.
            val sqid: UUID = UUID.randomUUID()
            // Locale.US keeps the yyMMdd digits in ASCII whatever the device locale is.
            val sdate: String = SimpleDateFormat("yyMMdd", Locale.US).format(Date())

            // $sqid and $sdate are filled by Kotlin string templates when this object is built.
            // The %s is left for getUrl to fill with the query.
            SearchEngine(2, "Yahoo!", "https://search.yahoo.com/yhs/search?hspart=YOUR_PARTNER_ID&hsimp=YOUR_IMPLEMENTATION_ID&type=22001&param1=$sqid&param2=$sdate&param3=Acme Navigator|7.3.0-p2&param4=1|xx|0|0&p=%s", "placeholder", false)
        }
        val BING = SearchEngine(3, "Bing", "https://www.bing.com/search?q=%s", "placeholder", false)
        /**
         * In this list, isSecure is true only for DuckDuckGo, OneSearch, StartPage and Seznam.
         */
        val DUCKDUCKGO = SearchEngine(4, "DuckDuckGo", "https://duckduckgo.com/?q=%s", "placeholder", true)
        val AMAZON = SearchEngine(5, "Amazon", "https://www.amazon.com/s?k=%s", "placeholder", false)
        val EBAY = SearchEngine(6, "eBay", "https://www.ebay.com/sch/i.html?_nkw=%s", "placeholder", false)
        val VIMEO = SearchEngine(7, "Vimeo", "https://vimeo.com/search?q=%s", "placeholder", false)
        val IMDB = SearchEngine(8, "IMDb", "https://www.imdb.com/find?q=%s", "placeholder", false)
        val WIKIPEDIA = SearchEngine(9, "Wikipedia", "https://en.wikipedia.org/wiki/Special:Search?search=%s", "placeholder", false)
        val YOUTUBE = SearchEngine(10, "YouTube", "https://www.youtube.com/results?search_query=%s", "placeholder", false)
        val ONESEARCH = SearchEngine(11, "OneSearch", "https://www.onesearch.com/yhs/search?p=%s", "placeholder", true)
        val STARTPAGE = SearchEngine(12, "StartPage", "https://www.startpage.com/do/search?query=%s", "placeholder", true)
        val SEZNAM = SearchEngine(13, "Seznam", "https://search.seznam.cz/?q=%s&sourceid=YOUR_SOURCE_ID", "placeholder", true)

        /**
         * seId is compared with each built-in id in turn. A null or unknown id returns def, which
         * may itself be null.
         */
        fun getIconResource(seId: Long?, def: Int?): Int? =
                when(seId) {
                    GOOGLE.id -> R.drawable.ic_google_placeholder
                    YAHOO.id -> R.drawable.ic_yahoo_placeholder
                    BING.id -> R.drawable.ic_bing_placeholder
                    DUCKDUCKGO.id -> R.drawable.ic_duckduckgo_placeholder
                    AMAZON.id -> R.drawable.ic_amazon_placeholder
                    EBAY.id -> R.drawable.ic_ebay_placeholder
                    VIMEO.id -> R.drawable.ic_vimeo_placeholder
                    IMDB.id -> R.drawable.ic_imdb_placeholder
                    WIKIPEDIA.id -> R.drawable.ic_wikipedia_placeholder
                    YOUTUBE.id -> R.drawable.ic_youtube_placeholder
                    ONESEARCH.id -> R.drawable.ic_onesearch_placeholder
                    STARTPAGE.id -> R.drawable.ic_startpage_placeholder
                    SEZNAM.id -> R.drawable.ic_seznam_placeholder
                    else -> def
                }
    }
}
