/*
 * Supplies the rows of the blog news widget list to the widget host. The factory subscribes in its
 * constructor to the cached blog news flow and copies each new non-empty list into `news` under a
 * lock. After each copy it asks the host to re-query the list. The host then calls `getCount` and
 * `getViewAt`, which build rows from that list, load each favicon by blocking on a Glide request,
 * and attach a fill-in intent with the row's click URL. `onDestroy` cancels both the collecting
 * job and the scope that shares the flow.
 */
package com.torbelix.android.widgets.blognews

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.torbelix.android.repo.main.entities.BlogNewsView
import com.torbelix.android.repo.main.retrieveBlogNewsRepository
import com.torbelix.android.ui.R
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn

internal class BlogNewsRemoteViewService : RemoteViewsService() {
    /**
     * The intent comes from the configurator and carries the widget id and the layout id that the
     * factory reads in `init`.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory = BlogNewsFactory(this.applicationContext, intent)

    internal class BlogNewsFactory(
        val context: Context,
        intent: Intent?
    ) : RemoteViewsFactory {
        // Handle of the Main-thread collector started by `launchIn`; `onDestroy` cancels it.
        private val job: Job
        // IO scope that keeps the shared upstream of `shareIn` running; it has its own Job so
        // `onDestroy` can cancel it apart from the collector.
        private val sharingScope = CoroutineScope(Dispatchers.IO + Job())
        private val layoutId: Int
        // Written by the collector on Main and read by `getViewAt` on the host's worker thread;
        // both sides synchronize on the list itself.
        private val news: ArrayList<BlogNewsView> = ArrayList()

        init {
            val repo = retrieveBlogNewsRepository(context)

            // A null intent or a missing extra yields INVALID_APPWIDGET_ID, which is then the id
            // passed to `notifyAppWidgetViewDataChanged`.
            val appWidgetId = intent?.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            ) ?: AppWidgetManager.INVALID_APPWIDGET_ID

            // Empty lists are dropped, so rows already shown stay while the cache is empty. Equal
            // consecutive lists are skipped. `SharingStarted.Eagerly` starts the upstream at once,
            // and replay 1 hands the latest list to the collector.
            job = repo
                .getAllCached()
                .cancellable()
                .filterNot { it.isEmpty() }
                .distinctUntilChanged()
                .shareIn(sharingScope, SharingStarted.Eagerly, 1)
                .onEach {
                    // Clear and refill happen in one locked block, so a reader never sees a
                    // half-cleared list.
                    synchronized(news) {
                        news.clear()
                        news.addAll(it)
                    }
                    // Tells the widget host to re-query this factory for the new rows.
                    AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.list)
                }
                .launchIn(CoroutineScope(Dispatchers.Main + Job()))

            // A missing layout id becomes 0, and then `getViewAt` returns null for every position.
            layoutId = intent?.getIntExtra(BlogNewsWidgetConfigurator.LAYOUT_ID, 0) ?: 0
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            // Fixed item count; positions without loaded news show the loading view.
            return 10
        }

        // Example: with 4 news items loaded, positions 0–3 get built rows and positions 4–9 get
        // `loadingView`, which is the null from `getLoadingView`.
        override fun getViewAt(position: Int): RemoteViews? {
            if (layoutId == 0) {
                return null
            }

            // This size check runs without the lock; the locked `getOrNull` below still covers a
            // list that shrinks in between.
            if (position >= news.size) {
                return loadingView
            }

            @SuppressLint("RemoteViewLayout")
            val rv = RemoteViews(context.packageName, R.layout.blog_news_item)
            val item = synchronized(news) { news.getOrNull(position) } ?: return loadingView
            val url = Uri.parse(item.faviconUrl)
            // Requests a 300x300 bitmap, center-cropped with 20 px rounded corners. `get()` blocks
            // the calling thread until the load ends.
            val image: Future<Bitmap> = Glide.with(context)
                .asBitmap()
                .transform(CenterCrop(), RoundedCorners(20))
                .load(url)
                .submit(300, 300)
            // Any failure from `get()`, such as a load error or an interruption, shows the
            // `ic_empty` drawable as the image background instead.
            try {
                rv.setImageViewBitmap(R.id.blog_item_image, image.get())
            } catch (e: Exception) {
                rv.setInt(
                    R.id.blog_item_image,
                    "setBackgroundResource",
                    R.drawable.ic_empty
                )
            }
            rv.setTextViewText(R.id.blog_item_title, item.title)
            rv.setTextViewText(R.id.blog_item_description, item.description)

            // The host merges this fill-in intent into the list's PendingIntent template set by
            // the configurator, adding the row's click URL under `content_data`.
            val clickActionIntent = Intent()
            clickActionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val clickActionBundle = Bundle()
            clickActionBundle.putString(
                "content_data",
                item.clickUrl
            )

            clickActionIntent.putExtras(clickActionBundle)
            rv.setOnClickFillInIntent(R.id.blog_news_item, clickActionIntent)
            return rv
        }

        // Ids equal positions, so a row's id changes whenever the list order changes.
        override fun hasStableIds(): Boolean {
            return true
        }

        override fun onCreate() {
            job.start()
        }

        override fun onDataSetChanged() {
            job.start()
        }

        override fun onDestroy() {
            job.cancel()
            sharingScope.cancel()
        }
    }
}
