/*
 * Packs several unrelated deferred jobs into one Runnable, where the opcode picks a branch and
 * casts the two operands to what that branch needs. Branch 0 is a full audio-encoding loop: it
 * reads audio into encoder input buffers and drains encoded output into the muxer once the muxer
 * is started. When stopped, it stops the recorder and encoder and then sets o. Every other branch
 * makes a single forwarding call, and any opcode outside 0 to 5 falls to the last branch.
 */
package app.camera

import android.location.Location
import android.media.MediaCodec
import androidx.camera.core.Logger
import androidx.camera.core.VideoCapture
import androidx.core.util.Consumer
import androidx.room.QueryInterceptorDatabase
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.collect.ImmutableCollection
import com.google.common.util.concurrent.AggregateFuture
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector
import com.google.firebase.perf.util.Timer
import java.nio.ByteBuffer
import org.chromium.mojo.bindings.Interface
import org.chromium.mojo.bindings.Message

// Runs one of several tasks on two operands, chosen by opcode.
class DispatchRunnable(
  val opcode: Int,
  val first: Any,
  val second: Any
) : Runnable {
  // java.lang.Runnable
  override fun run() {
    when (this.opcode) {
      0 -> {
        val videoCapture = this.first as VideoCapture
        val onVideoSavedCallback = this.second as VideoCapture.OnVideoSavedCallback
        var isEOS = false
        var lastPresentationTimeUs: Long = 0
        // Feed the audio encoder until end of stream or until recording stops.
        while (!isEOS && videoCapture.H) {
          // A set p is consumed here and turns H off. The rest of this pass still runs, so the
          // next queued input carries the end-of-stream flag, and then the outer loop ends.
          if (videoCapture.p.get()) {
            videoCapture.p.set(false)
            videoCapture.H = false
          }
          if (videoCapture.x != null && videoCapture.F != null) {
            try {
              // A timeout of -1 blocks until an input buffer is free.
              val index: Int = videoCapture.x.dequeueInputBuffer(-1)
              if (index >= 0) {
                val byteBuffer: ByteBuffer = videoCapture.x.getInputBuffer(index)
                byteBuffer.clear()
                val bytesRead: Int = videoCapture.F.read(byteBuffer, videoCapture.G)
                if (bytesRead > 0) {
                  // The timestamp is nanoTime in microseconds (5_000_000_000 ns gives 5_000_000).
                  // Flag 4 marks end of stream once H is off, and 0 is used otherwise.
                  videoCapture.x.queueInputBuffer(index, 0, bytesRead, System.nanoTime() / 1000, if (videoCapture.H) 0 else 4)
                }
              }
            } catch (e: MediaCodec.CodecException) {
              // Input-side errors are only logged, and the output drain below still runs.
              Logger.i("VideoCapture", "audio dequeueInputBuffer CodecException " + e.message)
            } catch (e2: IllegalStateException) {
              Logger.i("VideoCapture", "audio dequeueInputBuffer IllegalStateException " + e2.message)
            }
            var index2: Int
            // A timeout of 0 polls without waiting. Any negative status, including -2 (format
            // changed) and -1 (nothing ready), ends this drain pass, as does end of stream.
            do {
              index2 = videoCapture.x.dequeueOutputBuffer(videoCapture.r, 0)
              if (index2 == -2) {
                synchronized(videoCapture.n) {
                  videoCapture.D = videoCapture.A.addTrack(videoCapture.x.getOutputFormat())
                  // The muxer is started here only if the other track index C is already
                  // non-negative once D is added; B then enables writing.
                  if (videoCapture.D >= 0 && videoCapture.C >= 0) {
                    Logger.i("VideoCapture", "MediaMuxer start on audio encoder thread.")
                    videoCapture.A.start()
                    videoCapture.B.set(true)
                  }
                }
              } else if (index2 != -1) {
                // Timestamps must strictly increase. With a last value of 1000, a buffer stamped
                // 1000 or 900 is released unwritten.
                if (videoCapture.r.presentationTimeUs > lastPresentationTimeUs) {
                  val byteBuffer2: ByteBuffer = videoCapture.x.getOutputBuffer(index2)
                  byteBuffer2.position(videoCapture.r.offset)
                  // Until B is set, encoded buffers are released without being written.
                  if (videoCapture.B.get()) {
                    try {
                      val info = videoCapture.r
                      // Samples with zero size or a zero timestamp are logged and skipped.
                      if (info.size > 0 && info.presentationTimeUs > 0) {
                        synchronized(videoCapture.n) {
                          if (!videoCapture.mIsFirstAudioSampleWrite.get()) {
                            Logger.i("VideoCapture", "First audio sample written.")
                            videoCapture.mIsFirstAudioSampleWrite.set(true)
                          }
                          videoCapture.A.writeSampleData(videoCapture.D, byteBuffer2, videoCapture.r)
                        }
                      } else {
                        Logger.i("VideoCapture", ("mAudioBufferInfo size: " + videoCapture.r.size) + " presentationTimeUs: " + videoCapture.r.presentationTimeUs)
                      }
                    } catch (e3: Exception) {
                      Logger.e("VideoCapture", ("audio error:size=" + videoCapture.r.size) + "/offset=" + videoCapture.r.offset + "/timeUs=" + videoCapture.r.presentationTimeUs)
                      e3.printStackTrace()
                    }
                  }
                  // The buffer is released without rendering. The end-of-stream bit (flag 4) ends
                  // both loops, and only accepted buffers advance lastPresentationTimeUs.
                  videoCapture.x.releaseOutputBuffer(index2, false)
                  isEOS = (videoCapture.r.flags and 4) != 0
                  lastPresentationTimeUs = videoCapture.r.presentationTimeUs
                } else {
                  Logger.w("VideoCapture", ("Drops frame, current frame's timestamp " + videoCapture.r.presentationTimeUs + " is earlier that last frame ") + lastPresentationTimeUs)
                  videoCapture.x.releaseOutputBuffer(index2, false)
                }
              }
            } while (index2 >= 0 && !isEOS)
          }
        }
        // Recorder and encoder are stopped in separate try blocks, so a recorder failure reported
        // with code 1 does not skip stopping the encoder; o is set in every case.
        try {
          Logger.i("VideoCapture", "audioRecorder stop")
          videoCapture.F.stop()
        } catch (e4: IllegalStateException) {
          onVideoSavedCallback.onError(1, "Audio recorder stop failed!", e4)
        }
        try {
          videoCapture.x.stop()
        } catch (e5: IllegalStateException) {
          onVideoSavedCallback.onError(1, "Audio encoder stop failed!", e5)
        }
        Logger.i("VideoCapture", "Audio encode thread end")
        videoCapture.o.set(true)
      }
      1 -> {
        @Suppress("UNCHECKED_CAST")
        val consumer = this.first as Consumer<Location>
        val location = this.second as Location
        consumer.accept(location)
      }
      2 -> (this.first as QueryInterceptorDatabase).c.onQuery(this.second as String, emptyList())
      3 -> {
        val videoSize = this.second as VideoSize
        Util.castNonNull((this.first as VideoRendererEventListener.EventDispatcher).b).onVideoSizeChanged(videoSize)
      }
      4 -> {
        val future = this.first as AggregateFuture<*, *>
        @Suppress("UNCHECKED_CAST")
        val futures = this.second as ImmutableCollection<Nothing>
        future.o(futures)
      }
      5 -> {
        val timer = this.second as Timer
        MemoryGaugeCollector.b(this.first as MemoryGaugeCollector, timer)
      }
      else -> {
        val message = this.second as Message
        Interface.ThreadSafeForwarder.b(this.first as Interface.ThreadSafeForwarder, message)
      }
    }
  }
}
