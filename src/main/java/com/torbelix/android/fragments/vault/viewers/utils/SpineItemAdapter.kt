/*
 * The adapter shows a SpineItemDatasource's list in a list view and reads the live list on every
 * count, item and view request. Each row is reused or inflated from itemLayout. Its delete button
 * hands that row's item to removeItem, and the adapter never refreshes itself afterwards.
 */
package com.torbelix.android.fragments.vault.viewers.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.torbelix.android.R
import com.torbelix.android.utils.Logger

class SpineItemAdapter(
    private val datasource: SpineItemDatasource,
    private val inflater: LayoutInflater,
    @param:LayoutRes private val itemLayout: Int
) : BaseAdapter() {
    init {
        Logger.READER.i { "datasource size ${datasource.dataSource.size}" }
    }

    override fun getCount(): Int {
        return datasource.dataSource.size
    }

    override fun getItem(position: Int): SpineItem {
        return datasource.dataSource[position]
    }

    /**
     * The id is the position, so ids shift when earlier items are removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A recycled view is reused only if it is a RelativeLayout. The inflated root must also be
        // a RelativeLayout, or the cast throws.
        val finalConvertView: View = if (convertView != null && convertView is RelativeLayout) {
            convertView
        } else {
            inflater.inflate(itemLayout, parent, false) as RelativeLayout
        }
        val text = finalConvertView.findViewById<TextView>(R.id.text)
        val button = finalConvertView.findViewById<View>(R.id.btn_delete)
        val spineItem = getItem(position)
        // An empty label falls back to showing the href.
        if (spineItem.label.isNotEmpty()) {
            text.text = spineItem.label
        } else {
            text.text = spineItem.href
        }
        // The delete button is optional. Each bind replaces the listener, so a reused row removes
        // its current item.
        button?.setOnClickListener { datasource.removeItem(spineItem) }
        return finalConvertView
    }

    interface SpineItemDatasource {
        val dataSource: ArrayList<SpineItem>
        fun removeItem(item: SpineItem?)
    }

}
