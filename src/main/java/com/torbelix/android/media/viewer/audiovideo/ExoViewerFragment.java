/*
 * Plays one vault file with ExoPlayer and drives its own play, pause, replay and spinner overlay
 * from player state changes. The player exists only between onResume and onPause: onResume builds
 * it from the fields playing and currentPosition, onPause copies both back from the player before
 * releasing it, and onSaveInstanceState stores them with the controller flag so onCreateView can
 * restore them after recreation. Media bytes are read from the vault file system through
 * MetaFsDataSource. Controller visibility, the chrome layout and the system bars move together:
 * hiding the controller enters full screen, and the bars leaving full screen show the controller
 * again.
 */
package com.torbelix.android.media.viewer.audiovideo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.DataSource;
import com.torbelix.android.R;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.media.components.MessageDialog;
import com.torbelix.android.media.util.PathUtil;
import com.torbelix.android.media.viewer.AViewerFragment;

import java.io.File;

public class ExoViewerFragment extends AViewerFragment
        implements
        Player.Listener, PlayerControlView.VisibilityListener, View.OnClickListener {

    /**
     * Bundle keys for play state across recreation; the controller flag uses the inherited
     * KEY_CONTROLLER_VISIBLE.
     */
    private static final String KEY_PLAYING = "EVF.Playing";
    private static final String KEY_CURRENT_POSITION = "EVF.Current.Position";

    /**
     * Delays in milliseconds: the controller auto-hides after 2000 ms without interaction, and 300
     * ms after a play or replay tap.
     */
    private static final int HIDE_CONTROLS_WHEN_IDLE_PLAYING = 2000;
    private static final int HIDE_CONTROLS_WHEN_STARTED_PLAYING = 300;

    private CoordinatorLayout chrome;
    private ProgressBar spinner;
    private ImageButton playButton, pauseButton, replayButton;

    private PlayerView playerView;
    private SimpleExoPlayer player;

    private long currentPosition; // -1 means the default start position
    private boolean playing;
    /**
     * While false, onPlayerStateChanged hides the controller again on every state change; it is
     * saved in the bundle.
     */
    private boolean controllerVisible;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class inflates getViewerLayout and sets up the toolbar and navigation bar, so
        // the views looked up below already exist.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        rootView.setBackgroundColor(getResources().getColor(R.color.black));

        chrome = rootView.findViewById(R.id.chrome);
        //noinspection ConstantConditions
        chrome.setStatusBarBackgroundResource(R.color.media_transparent_toolbar);

        // buttons

        playButton = rootView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);

        pauseButton = rootView.findViewById(R.id.btn_pause);
        pauseButton.setOnClickListener(this);

        replayButton = rootView.findViewById(R.id.btn_replay);
        replayButton.setOnClickListener(this);

        spinner = rootView.findViewById(R.id.spinner);

        // player view

        playerView = rootView.findViewById(R.id.player);
        playerView.setControllerVisibilityListener(this);
        playerView.setControllerShowTimeoutMs(HIDE_CONTROLS_WHEN_IDLE_PLAYING);

        // initial state

        controllerVisible = savedInstanceState == null || savedInstanceState.getBoolean(KEY_CONTROLLER_VISIBLE, true);
        // Without saved state the controller shows, playback starts and the position is the
        // default; missing keys in a restored bundle fall back to the same values.
        if (controllerVisible) playerView.showController();
        playing = savedInstanceState == null || savedInstanceState.getBoolean(KEY_PLAYING, true);
        currentPosition = savedInstanceState != null ? savedInstanceState.getLong(KEY_CURRENT_POSITION, -1L) : -1L;

        // show the controller again when the system bars leave full screen

        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // Only a change that clears the full-screen bit, such as the user bringing
                        // the bars back, shows the controller; changes with the bit set are
                        // ignored.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {

                            playerView.showController();
                            controllerVisible = true;
                        }
                    }
                });

        // no search

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    protected int getViewerLayout() {
        return R.layout.fragment_media_viewer_audiovideo;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The base menu is inflated first so the search item exists when removed; removeItem does
        // nothing if that id is absent.
        super.onCreateOptionsMenu(menu, inflater);
        // no search over the data set
        menu.removeItem(R.id.action_search);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The translucent status bar is turned on while the viewer is in front and turned off
        // again in onPause.
        toggleStatusBarStyling(true);

        // A new player is built on every resume; it pairs with destroyPlayer in onPause.
        initPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();

        // State is read before destroyPlayer nulls the player, and these values seed the next
        // initPlayer and the saved bundle.
        playing = player.getPlayWhenReady();
        currentPosition = player.getCurrentPosition();

        destroyPlayer();
        // Clears every system UI flag, including the layout ones toggleFullScreen keeps, so the
        // bars return when the viewer leaves.
        resetFullScreen();

        toggleStatusBarStyling(false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // this is only as a safety measure, onPause will update playing status and current position

        outState.putBoolean(KEY_CONTROLLER_VISIBLE, controllerVisible);
        outState.putBoolean(KEY_PLAYING, playing);
        outState.putLong(KEY_CURRENT_POSITION, currentPosition);
    }

    @Override
    public void onDestroyView() {
        Activity activity = getActivity();
        if (activity != null) {
            // The decor view belongs to the activity and outlives this view, so its listener is
            // removed here to stop it touching this fragment's playerView.
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Builds the player, applies the stored play flag, attaches it to the view, prepares the vault
     * source and then restores the saved position.
     */
    private void initPlayer() {
        Context context = getContext();

        // Define the track selector.

        TrackSelector trackSelector = new DefaultTrackSelector(context);

        // Create the player.
        // We can use a custom load control to configure the renderer.

        player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector).build();

        // Set the player start state.

        player.setPlayWhenReady(playing);
        // Registering this fragment routes state changes to onPlayerStateChanged and failures to
        // onPlayerError.
        player.addListener(this);
        playerView.setPlayer(player);

        // The URI carries the path from getPath after trimPathRoot; MetaFsDataSource opens
        // uri.getPath() inside the vault file system.
        Uri uri = Uri.parse(PathUtil.trimPathRoot(getPath()));

        // Data source
        DataSource.Factory dataSourceFactory = new MetaFsDataSource.Factory(
                MetaFsHelpers.VAULT.open(context), MetaFsHelpers.VAULT.getBlockSize());

        // A minimum retry count of 0 lets a read failure reach onPlayerError without a required
        // number of retries first.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(0))
                .createMediaSource(MediaItem.fromUri(uri));

        // Prepare the media source.

        player.prepare(mediaSource);

        // Only a positive position seeks: -1, the default, and 0 both start at the beginning.
        if(currentPosition > 0) {
            player.seekTo(currentPosition);
        }
    }

    /**
     * Release frees the player's resources; nulling it makes a second call a no-op.
     */
    private void destroyPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pause:
                player.setPlayWhenReady(false);
                break;
            case R.id.btn_replay:
                player.seekTo(0);
                // falls through to start playing again
            case R.id.btn_play:
                player.setPlayWhenReady(true);

                // The controller hides 300 ms after the tap; hiding it calls onVisibilityChange
                // with GONE, which enters full screen.
                final View rootView = playerView;

                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerView.hideController();
                    }
                }, HIDE_CONTROLS_WHEN_STARTED_PLAYING);

                break;
        }
    }

    /**
     * Full screen hides both the status and navigation bars; otherwise only the layout flags stay,
     * so content keeps its layout behind the bars and does not jump when they return.
     */
    protected void toggleFullScreen(boolean isFullScreen) {

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();

        if (isFullScreen) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    protected void resetFullScreen() {
        //noinspection deprecation
        getActivity().getWindow().getDecorView().setSystemUiVisibility(0);

    }

    /**
     * Does nothing once the fragment is detached from its activity.
     */
    protected void toggleStatusBarStyling(boolean isFullScreen) {
        // set status bar style
        Window window = getActivity() == null ? null : getActivity().getWindow();
        if (window == null) {
            return;
        }

        if (isFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The chrome follows the controller, and GONE enters full screen and records the controller as
     * hidden; controllerVisible becomes true again only through the system UI listener.
     */
    @Override
    public void onVisibilityChange(int visibility) {

        chrome.setVisibility(visibility);
        toggleFullScreen(visibility == View.GONE);
        if(visibility == View.GONE) {
            controllerVisible = false;
        }
    }

    /**
     * Example: playing and STATE_ENDED shows only replay; paused and STATE_READY shows only play;
     * playing and STATE_BUFFERING shows pause and the spinner.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // listeners are not alway initialized in time for showing the controllers, this is why we
        // take care of this task here

        if(!controllerVisible) {
            playerView.hideController();
        }

        // update views visibility
        playButton.setVisibility(playWhenReady        ? View.GONE    : View.VISIBLE);
        pauseButton.setVisibility(playWhenReady && playbackState != Player.STATE_ENDED ? View.VISIBLE : View.GONE);
        replayButton.setVisibility(playbackState == Player.STATE_ENDED ? View.VISIBLE : View.GONE);
        spinner.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);

        // Paused, ended or idle playback lets the screen turn off.
        playerView.setKeepScreenOn(playWhenReady         // give user the option to still pause without playing
                && (playbackState == Player.STATE_READY  // playback states that prevent the screen from turning off
                || playbackState == Player.STATE_BUFFERING));
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Leaves the viewer first, then shows a dialog titled with the file name.
        getNavigator().goBack();

        //noinspection ConstantConditions
        MessageDialog.newInstance(new File(getPath()).getName(), getString(R.string.mv_viewer_audiovideo_playback_error), 0, android.R.string.ok)
                .show(getFragmentManager(), null);
    }

    ///
    /// UNUSED INTERFACE METHODS
    ///

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // no op
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // no op
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // no op
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // no op
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // no op
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        // no op
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        // no op
    }

    public void onSeekProcessed() {
        // no op
    }
}
