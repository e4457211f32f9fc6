/*
 * Parses an RSS stream with an XmlPullParser into BlogNewsItem objects, one per item element.
 * Title and link are read as text inside an item, and the description's HTML goes through Jsoup to
 * get the first image src and the first paragraph text. The current item's fields live in the
 * instance and are reset at each item start. Items build up in one list across calls, so each
 * parse on the same instance returns earlier results too.
 */
package com.torbelix.android.repo.main

import com.torbelix.android.repo.main.models.BlogNewsItem
import java.io.IOException
import java.io.InputStream
import org.jsoup.Jsoup
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Simple RSS feed parser for blog news
 */
// The tag names are compared with String.equals(other, ignoreCase), called here as a plain function.
private fun equals(a: String?, b: String?, ignoreCase: Boolean) = a.equals(b, ignoreCase)

class BlogNewsParser {

    // This same list is returned by parse, and repeated calls on one instance keep adding to it.
    private val items = ArrayList<BlogNewsItem>()
    /**
     * These are set to empty at the start of each item, so an item missing one of these tags
     * gets an empty value.
     */
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var imageUrl: String
    private lateinit var link: String

    fun parse(inputStream: InputStream) : List<BlogNewsItem> {
        try {
            val parserFactory = XmlPullParserFactory.newInstance()
            // With namespaces on, parser.name is the local name, so a prefixed tag whose local
            // name is "title" also matches.
            parserFactory.isNamespaceAware = true
            val parser = parserFactory.newPullParser()
            // A null encoding lets the parser detect the encoding from the stream.
            parser.setInput(inputStream, null)

            var insideItem = false

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when {
                        // Each item start clears the four fields, so values from the previous item
                        // never carry over.
                        equals(parser.name, "item", true) -> {
                            insideItem = true
                            title = ""
                            description = ""
                            imageUrl = ""
                            link = ""
                        }
                        // Title, link and description count only inside an item, so the channel's
                        // own title and link are skipped.
                        insideItem && equals(parser.name, "title", true) -> {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, which the next() at the loop end then moves past.
                            title = parser.nextText()
                        }
                        insideItem && equals(parser.name, "link", true) -> {
                            link = parser.nextText()
                        }
                        insideItem && equals(parser.name, "description", true) -> {
                            // This local hides the field, so the field is written through
                            // this.description.
                            val description = parser.nextText()
                            val doc = Jsoup.parse(description)
                            // For "<p>Hi</p><img src=\"a.png\">" this gives imageUrl "a.png" and
                            // description "Hi"; a missing img or p gives "".
                            imageUrl = doc.select("img").first()?.attr("src") ?: ""
                            this.description = doc.select("p").first()?.text() ?: ""
                        }
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    // The item is added only when its end tag is reached, using whatever fields
                    // were set since its start.
                    if (equals(parser.name, "item", true)) {
                        val item = BlogNewsItem(title, description, imageUrl, link)
                        this.items.add(item)
                        insideItem = false
                    }
                }

                eventType = parser.next()
            }


        } catch (e: XmlPullParserException) {
            // XML or read errors end parsing, and the items collected up to that point are still
            // returned.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return items
    }
}
