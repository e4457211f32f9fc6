/*
 * Accepts any value, including null, and ignores it without throwing.
 */
package io.consumers;

import org.apache.commons.io.function.IOConsumer;

public final class NoOpIOConsumer implements IOConsumer {

	@Override
	public final void accept(Object o) {
		// Do nothing
	}
}
