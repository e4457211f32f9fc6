package com.torbelix.android.fragments.main.appwidgets

import com.torbelix.android.ui.R
import com.torbelix.android.widgets.blognews.BlogNewsWidgetProvider

/**
 * A widget that displays blog news articles.
 */
class BlogNews : BlogNewsWidgetProvider() {

    /**
     * Supplies the layout the base provider inflates for this widget.
     */
    override fun getLayoutId() = R.layout.blog_news_widget
}
