/*
 * One callback object serves three unrelated roles, and each role casts the single target field to
 * a different type. As a future resolver it expects a YuvToJpegProcessor and stores the completer
 * under that object's lock. As a listener event it passes a stored playback error to a
 * Player.Listener, and as a consumer it reports an Exception to a DRM event dispatcher. A target
 * of the wrong type for the role in use fails with ClassCastException.
 */
package camera.preview;

import androidx.camera.core.internal.YuvToJpegProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

import player.events.PlayerErrorHolder;

/**
 * Shared callback; the type of the target depends on which of the roles is used.
 */
public final class ResolverListenerTarget implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, Consumer<Object>
{
	public final Object target;

	public ResolverListenerTarget(Object target)
	{
		this.target = target;
	}

	@Override
	public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer)
	{
		final YuvToJpegProcessor processor = (YuvToJpegProcessor) target;
		synchronized(processor.b)
		{
			processor.i = completer;
			return "YuvToJpegProcessor-close";
		}
	}

	@Override
	public final void invoke(final Object player$Listener)
	{
		PlayerErrorHolder e = (PlayerErrorHolder) target;
		((Player.Listener) player$Listener).onPlayerError(e.playbackError);
	}

	@Override
	public final void accept(final Object drmSessionEventListener$EventDispatcher)
	{
		Exception dl = (Exception) target;
		((DrmSessionEventListener.EventDispatcher)drmSessionEventListener$EventDispatcher).drmSessionManagerError(dl);
	}
}
