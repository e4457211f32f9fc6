/*
 * Builds the text in two steps: NodeUpdater.prefixBuilder gets the labelled start and end offsets,
 * and then ColumnHelpers.appendAll adds the query and excerpt with their labels.
 */
package com.torbelix.android.fragments.vault.viewers.book

import app.compose.support.ColumnHelpers

import app.node.NodeUpdater

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class SearchResultExcerptMessage(
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val query: String?,
    @JvmField val excerpt: String?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return ColumnHelpers.appendAll(NodeUpdater.prefixBuilder("start ", start, ", end ", end, ", q "), query, ", excerpt ", excerpt)
    }
}
