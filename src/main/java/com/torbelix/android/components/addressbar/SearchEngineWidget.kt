/*
 * Shows a search-engine button in the address bar that opens a modal dropdown of engines and
 * reports the one picked. init builds an Adapter and a ListPopupWindow anchored to addressBar.
 * Assigning searchEngines copies the list into the adapter and refreshes it. Tapping the widget
 * shows the popup, and picking a row dismisses it and passes that row's engine id to listener.
 * Each row is a TextView with the engine name and a leading icon, which is either a bundled
 * drawable or a remote image loaded by Glide.
 */
package com.torbelix.android.components.addressbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ListPopupWindow
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.main.models.SearchEngine

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
class SearchEngineWidget: AddressBarWidget {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    private var popupWindow: ListPopupWindow? = null
    private var adapter: Adapter? = null

    var listener: Listener? = null
    /**
     * Must be assigned only after init has run, because the setter dereferences adapter with !!.
     * The adapter keeps its own copy in engines, so later changes to the passed list do not show
     * until this property is set again.
     */
    var searchEngines: List<SearchEngine> = ArrayList()
        set(value) {
            field = value
            adapter!!.engines.clear()
            adapter!!.engines.addAll(value)
            adapter!!.notifyDataSetChanged()
        }

    interface Listener {
        /**
         * Receives the id of the engine picked in the popup, taken from Adapter.getItemId.
         */
        fun onSearchEngineChanged(id: Long)
    }

    override fun applyIcon() {
        setThemedDrawable(R.drawable.ic_addressbar_search)
    }

    override fun init(context: Context) {
        super.init(context)
        contentDescription = context.getString(R.string.acc_addressbar_search)
        adapter = Adapter(context)
        popupWindow = ListPopupWindow(context)
        popupWindow!!.anchorView = addressBar
        popupWindow!!.isModal = true
        popupWindow!!.setAdapter(adapter)
        // Dismisses first, then reports the pick: with engines whose ids are 3 and 7, clicking
        // position 1 calls onSearchEngineChanged(7).
        popupWindow!!.setOnItemClickListener { _, _, i, _ ->
            popupWindow?.dismiss()
            listener?.onSearchEngineChanged(adapter!!.getItemId(i))
        }

        // Goes through super because this class's own setOnClickListener discards every listener.
        super.setOnClickListener {
            popupWindow?.show()
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Ignored; the widget handles its own clicks.
    }

    class Adapter(private val context: Context): BaseAdapter() {
        val engines = ArrayList<SearchEngine>()

        override fun getCount(): Int {
            return engines.size
        }

        override fun getItem(i: Int): Any {
            return engines[i]
        }

        override fun getItemId(i: Int): Long {
            // Engine ids double as row ids, which is what hasStableIds below relies on and what
            // the item click listener reports.
            return engines[i].id
        }

        override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row only when it is a TextView; otherwise builds a new one.
            val view = convertView as? TextView ?: TextView(context)
            val engine = engines[i]
            view.text = engine.name
            val size = context.resources.getDimensionPixelSize(R.dimen.icon_size_med)
            val res = SearchEngine.getIconResource(engine.id, null)
            if (res != null) {
                val drawable = AppCompatResources.getDrawable(context, res)
                // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are
                // set to the icon_size_med square first.
                drawable?.setBounds(0, 0, size, size)
                view.setCompoundDrawablesRelative(drawable, null, null, null)
            } else {
                Glide.with(context).load(RemoteImageModel(engine.iconUrl)).placeholder(R.drawable.ic_empty_med)
                    .error(R.drawable.ic_empty_med).into(object : CustomTarget<Drawable>(size, size) {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(placeholder, null, null, null)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(errorDrawable, null, null, null)
                        }

                        override fun onLoadStarted(placeholder: Drawable?) {
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(placeholder, null, null, null)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
                        }
                    })
            }
            return view
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
