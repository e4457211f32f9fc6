package calls;

import com.google.common.base.MoreObjects;

import io.grpc.Attributes;
import io.grpc.ClientCall;

import javax.annotation.Nullable;

/**
 * A {@link ClientCall} which forwards the methods that do not depend on the
 * message types to another {@link ClientCall}.
 */
public abstract class DelegatingClientCall<ReqT, RespT> extends ClientCall<ReqT, RespT>
{
	/**
	 * Returns the delegated {@link ClientCall}.
	 */
	public abstract ClientCall<?, ?> delegate();

	/**
	 * delegate() is evaluated again on every forwarded call, so each call goes to whatever it
	 * returns at that moment.
	 */
	@Override
	public void cancel(@Nullable final String message, @Nullable final Throwable cause)
	{
		delegate().cancel(message, cause);
	}

	@Override
	public Attributes getAttributes()
	{
		return delegate().getAttributes();
	}

	@Override
	public void halfClose()
	{
		delegate().halfClose();
	}

	@Override
	public boolean isReady()
	{
		return delegate().isReady();
	}

	/**
	 * numMessages is passed through unchecked. Any validation is left to the delegate.
	 */
	@Override
	public void request(final int numMessages)
	{
		delegate().request(numMessages);
	}

	@Override
	public void setMessageCompression(final boolean enabled)
	{
		delegate().setMessageCompression(enabled);
	}

	@Override
	public String toString()
	{
		// Printing includes the delegate's own toString.
		return MoreObjects.toStringHelper(this)
				.add("delegate", delegate())
				.toString();
	}
}
