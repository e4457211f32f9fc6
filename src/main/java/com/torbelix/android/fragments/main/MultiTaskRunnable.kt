/*
 * Runs one of two actions chosen by kind, casting task and data to the types that action expects.
 * With kind 0 it shares an image file from the browser through a chooser. Any other kind hands a
 * message producer to a stream holder's listener. A kind that does not match the argument types
 * fails with a ClassCastException.
 */
package com.torbelix.android.fragments.main

import android.content.Intent
import com.torbelix.android.R
import com.torbelix.android.vault.utils.ShareUtil
import io.grpc.internal.StreamListener
import java.io.File
import rpc.transport.stream.ClosableStreamHolder

class MultiTaskRunnable(val kind: Int, val task: Any, val data: Any)
  : Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        /* Shares the finished image file from the browser. */
        val fragment: BrowserFragment = task as BrowserFragment
        val imageFile: File = data as File
        // Nothing is shared when the fragment is not attached to an activity.
        fragment.activity?.also { activity ->
          val shareIntent = Intent(Intent.ACTION_SEND)
          shareIntent.type = "image/*"
          shareIntent.putExtra(Intent.EXTRA_STREAM,
              ShareUtil.getSharedContentUri(activity, imageFile.name))
          // Lets the receiving app read the content URI without holding storage permission itself.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          shareIntent.putExtra("Tenta.Internal.URLSharing", true)
          activity.startActivity(Intent
              .createChooser(shareIntent, fragment.getString(R.string.bm_share)))
        }
      }
      else -> {
        /* Hands the message producer to the stream listener. */
        val streamHolder: ClosableStreamHolder = task as ClosableStreamHolder
        val msgProducer: StreamListener.MessageProducer = data as StreamListener.MessageProducer
        streamHolder.listener.messagesAvailable(msgProducer)
      }
    }
  }
}
