/*
 * Transforms each input with mapper and passes the result to an IOConsumer, so either step may
 * throw IOException; a failing mapper stops before the consumer runs.
 */
package io.consumers;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

public final class MappedIOConsumer<T, R> implements IOConsumer<T> {

	public final IOFunction<T, R> mapper;
	public final IOConsumer<? super R> consumer;

	public MappedIOConsumer(IOFunction<T, R> mapper, IOConsumer<? super R> consumer) {
		this.mapper = mapper;
		this.consumer = consumer;
	}

	@Override
	public final void accept(T input) throws IOException {
		consumer.accept(mapper.apply(input));
	}
}
