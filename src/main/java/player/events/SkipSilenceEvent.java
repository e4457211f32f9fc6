/*
 * Carries a skip-silence flag to listeners: ListenerSet calls invoke once per listener, which must
 * be a Player.Listener or the cast fails.
 */
package player.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SkipSilenceEvent implements ListenerSet.Event {

	public final boolean skipSilence;

	public SkipSilenceEvent(boolean skipSilence) {
		this.skipSilence = skipSilence;
	}

	@Override
	public final void invoke(Object listener) {
		((Player.Listener) listener).onSkipSilenceEnabledChanged(skipSilence);
	}
}
