/*
 * Passes each value to first and then to second; if first throws, the exception propagates and
 * second never sees the value.
 */
package io.consumers;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class ChainedIOConsumer implements IOConsumer {

	public final IOConsumer first;
	public final IOConsumer second;

	public ChainedIOConsumer(IOConsumer first, IOConsumer second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public void accept(Object o) throws IOException {
		first.accept(o);
		second.accept(o);
	}
}
