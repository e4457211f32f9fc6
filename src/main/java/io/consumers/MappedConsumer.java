/*
 * Adapts a plain Consumer to an IOConsumer by transforming each input with mapper and handing the
 * result on. An IOException from mapper propagates, and the consumer is then not called.
 */
package io.consumers;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

public final class MappedConsumer<T, R> implements IOConsumer<T> {

	public final IOFunction<T, R> mapper;
	public final Consumer<? super R> consumer;

	public MappedConsumer(IOFunction<T, R> mapper, Consumer<? super R> consumer) {
		this.mapper = mapper;
		this.consumer = consumer;
	}

	@Override
	public final void accept(T input) throws IOException {
		consumer.accept(mapper.apply(input));
	}
}
