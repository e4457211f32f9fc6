/*
 * Plays one vault file, audio or video, full screen with ExoPlayer, which reads its bytes through
 * a MetaFsDataSource built on the vault helper. onViewCreated reads the path argument and restores
 * the saved controller, play and position state. onResume sets the window decor and builds a fresh
 * player once metafs is ready, and onPause records play state and position, releases the player
 * and restores the window. Controller visibility drives the chrome layout, the system bar flags
 * and the saved controllerVisible value, and a playback error closes the viewer and opens a
 * message dialog.
 */
package com.torbelix.android.fragments.vault.viewers.audiovideo

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.torbelix.android.R
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.repo.AppVM
import com.torbelix.android.vault.filemanager.FileManager
import com.torbelix.android.vault.utils.MetaFsDataSource
import com.torbelix.android.vault.utils.PathUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Plays audio/video files from the vault with [ExoPlayer], drawing behind the system bars.
 */
@AndroidEntryPoint
class ExoViewerFragment : Hilt_ExoViewerFragment(), Player.Listener,
  StyledPlayerView.ControllerVisibilityListener {

  /**
   * Bundle keys under which onSaveInstanceState stores controller visibility, play state and
   * position for onViewCreated to read back.
   */
  companion object {
    private const val CONTROLLER_VISIBLE_KEY = "AVF.Controller.Visible"
    private const val CURRENT_POSITION_KEY = "EVF.Current.Position"
    private const val PLAYING_KEY = "EVF.Playing"
  }

  /**
   * Currently active player instance.
   */
  var player: ExoPlayer? = null
  /**
   * Position in ms to resume from; -1 means none was saved, and onResume seeks only when the value
   * is above 0, so both -1 and 0 start from the beginning.
   */
  private var playbackPosition = -1L
  private var chromeLayout: CoordinatorLayout? = null
  private var playerView: StyledPlayerView? = null
  /**
   * Whether playback starts once the player is built; true by default, captured from playWhenReady
   * in onPause and applied to the new player in onResume.
   */
  private var wasPlaying = true

  /**
   * Mirrors the controller's last reported visibility; it is saved across recreation and used to
   * hide the controller again after playback state changes.
   */
  private var controllerVisible = true
  /**
   * System UI flags the decor view had when the view was created, written back by
   * toggleDecor(false).
   */
  private var originalSystemUiVisibility = 0
  /**
   * Layout flags let the video draw under the system bars. hideUiFlags is ORed in while the
   * controller is hidden, and its hide bits are masked out when it shows.
   */
  private var visibleUiFlags =
    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

  /**
   * Flags added to [visibleUiFlags] while the controller is hidden.
   */
  private val hideUiFlags =
    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

  /**
   * Path of the file to be played.
   */
  private var filePath = FileManager.FileSystem.VAULT.rootPath

  override val screen: TrackedScreen
    get() = TrackedScreen.MediaVaultVideoPlayer

  override fun onPause() {
    super.onPause()
    // Capture state before releasing, since the player is gone afterwards; a null player records
    // paused at position 0.
    wasPlaying = player?.playWhenReady ?: false
    playbackPosition = player?.currentPosition ?: 0
    // The player is released and dropped on each pause and rebuilt in onResume, so no player
    // outlives the resumed state.
    player?.release()
    player = null
    playerView?.player = null

    // Clear the immersive flags first; toggleDecor(false) then writes the original flags and
    // removes the translucent bars.
    requireActivity().window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_VISIBLE
    toggleDecor(false)
  }

  /**
   * Keep the screen on only while playback is requested and the player is READY or BUFFERING; for
   * example, pausing in READY turns keepScreenOn off.
   */
  override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    val currentPlayer = player!!
    val state = currentPlayer.playbackState
    val view = playerView!!
    view.keepScreenOn =
      playWhenReady && (state == Player.STATE_READY || state == Player.STATE_BUFFERING)
  }

  /**
   * Same keepScreenOn rule as onPlayWhenReadyChanged, applied to the new state; reaching ENDED
   * while playWhenReady is still true turns it off.
   */
  override fun onPlaybackStateChanged(playbackState: Int) {
    val playWhenReady = player?.playWhenReady ?: false
    playerView?.keepScreenOn = playWhenReady &&
      (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING)
    // If the controller was hidden, hide it again so that a state change does not leave it
    // showing.
    if (!controllerVisible) {
      playerView?.hideController()
    }
  }

  /**
   * Leave the viewer first, then show a dialog titled with the file name, for example a path
   * ending in clip.mp4 gives the title clip.mp4, with the playback error text and an OK button.
   */
  override fun onPlayerError(error: PlaybackException) {
    popBackStack()
    val fileName = File(filePath).name
    val message = getString(R.string.mv_viewer_audiovideo_playback_error)
    navigate(
      ExoViewerFragmentDirections
        .actionGlobalMessageDialog(fileName, message, getString(android.R.string.ok))
    )
  }

  override fun onResume() {
    super.onResume()
    // Apply the current system UI flags and translucent bars each time the screen resumes.
    toggleDecor(true)
    // The player is built only once metafs is ready. If the fragment has lost its context or is no
    // longer resumed by then, nothing is built.
    AppVM.onMetafsReady {
      context?.takeIf { isResumed }?.let {
        player =
          ExoPlayer.Builder(it)
            .setTrackSelector(DefaultTrackSelector(it))
            .build()
        player!!.also { exo ->
          exo.playWhenReady = wasPlaying
          exo.addListener(this@ExoViewerFragment)
          playerView!!.player = exo
          // The URI is the path with its root trimmed by PathUtil; the bytes come from the
          // MetaFsDataSource factory built on the opened vault helper and its block size.
          val mediaItem = Uri.parse(PathUtil.trimPathRoot(filePath))
          val trackHelper = metaFsManager.vaultHelper.open(it)!!
          val blockSize = metaFsManager.vaultHelper.blockSize
          val fileDataSource =
            MetaFsDataSource.Factory(trackHelper, blockSize)
          val mediaSource = ProgressiveMediaSource.Factory(fileDataSource)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy()).createMediaSource(
              MediaItem.Builder()
                .setUri(mediaItem)
                .build()
            )
          exo.setMediaSource(mediaSource)
          exo.prepare()

          // Seek after prepare, and only when a position above 0 was recorded.
          if (playbackPosition > 0) {
            exo.seekTo(playbackPosition)
          }
        }
      }
    }
  }

  /**
   * Stores the values last captured in onPause or restored in onViewCreated, not the live player
   * state.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBoolean(CONTROLLER_VISIBLE_KEY, controllerVisible)
    outState.putBoolean(PLAYING_KEY, wasPlaying)
    outState.putLong(CURRENT_POSITION_KEY, playbackPosition)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without arguments the path stays the vault root; with arguments, a missing or null path
    // throws from fromBundle.
    if (arguments != null) {
      filePath = ExoViewerFragmentArgs.fromBundle(requireArguments()).path
    }
    val ctx = requireContext()
    appBar.apply {
      setBackgroundColor(ctx.getColor(R.color.transparent))
      toolbar.setBackgroundColor(ctx.getColor(R.color.transparent))
    }
    requireActivity().window.decorView.apply {
      // Remember the flags before any change so that toggleDecor(false) can put them back.
      originalSystemUiVisibility = systemUiVisibility
      setOnSystemUiVisibilityChangeListener { uiVisibility ->
        // System bars came back: bring up the controller as well
        if ((uiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
          playerView?.showController()
        }
      }
    }
    view.setBackgroundColor(ctx.getColor(R.color.black))
    chromeLayout = view.findViewById(R.id.chrome)
    chromeLayout?.setStatusBarBackgroundColor(0)
    playerView = view.findViewById(R.id.player)
    playerView?.setControllerVisibilityListener(this)
    // The controller hides itself after 2000 ms without interaction, which reaches
    // onVisibilityChanged with GONE.
    playerView?.controllerShowTimeoutMs = 2000
    // Without saved state, the controller, play state and position default to visible, true and
    // -1.
    controllerVisible =
      savedInstanceState?.getBoolean(CONTROLLER_VISIBLE_KEY, true) ?: true
    if (controllerVisible) {
      playerView?.showController()
    }
    wasPlaying = savedInstanceState?.getBoolean(PLAYING_KEY, true) ?: true
    playbackPosition = savedInstanceState?.getLong(CURRENT_POSITION_KEY, -1) ?: -1
    playerView?.requestFocus()
  }

  override fun onDestroyView() {
    // Detach the listener so that the decor view stops calling into this fragment once its view is
    // gone.
    activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener(null)
    super.onDestroyView()
  }

  /**
   * Called by StyledPlayerView when the controller shows or hides; the chrome layout takes the
   * same visibility value.
   */
  override fun onVisibilityChanged(visibility: Int) {
    chromeLayout!!.visibility = visibility

    val hidden = visibility == View.GONE
    activity?.let { currentActivity ->
      visibleUiFlags = if (hidden) {
        // Hiding ORs in HIDE_NAVIGATION and FULLSCREEN. Showing clears only those two bits, so the
        // layout flags stay set.
        visibleUiFlags or hideUiFlags
      } else {
        visibleUiFlags and
          (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN).inv()
      }
      currentActivity.window.decorView.systemUiVisibility = visibleUiFlags
    }
    // controllerVisible follows the controller here. onPlaybackStateChanged and saved state follow
    // that value.
    controllerVisible = !hidden
  }

  /**
   * true applies visibleUiFlags and translucent status and navigation bars; false restores the
   * flags captured in onViewCreated and clears translucency. Does nothing when the fragment has no
   * activity.
   */
  fun toggleDecor(show: Boolean) {
    val currentWindow: Window? = if (activity == null) null else requireActivity().window
    if (currentWindow != null) {
      if (show) {
        currentWindow.decorView.systemUiVisibility = visibleUiFlags
        currentWindow.addFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
      } else {
        currentWindow.decorView.systemUiVisibility = originalSystemUiVisibility
        currentWindow.clearFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
      }
    }
  }

  /**
   * The remaining Player.Listener callbacks do nothing in this screen.
   */
  override fun onIsLoadingChanged(isLoading: Boolean) {}

  override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

  override fun onPositionDiscontinuity(
    oldPosition: Player.PositionInfo,
    newPosition: Player.PositionInfo,
    reason: Int
  ) {}

  override fun onRepeatModeChanged(repeatMode: Int) {}

  override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

  override fun onTracksChanged(tracks: Tracks) {}

  /**
   * Navigation destination, layout, theme and title that this screen provides.
   */
  override val currentDestinationId: Int = R.id.exoViewer
  override val layoutResource = R.layout.fr_vault_viewer_audiovideo
  override val themeResource = R.style.BaseTheme_DarkActionBar_Vault
  override val titleResource = R.string.media_vault
}
