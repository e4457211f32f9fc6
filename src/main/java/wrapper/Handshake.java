package wrapper;

/**
 * A handshake made by the native side: Wrapper.newClientHandshake and newServerHandshake return it,
 * ClientHandshake and ServerHandshake are its two kinds. It has no methods on the Java side.
 */
public interface Handshake {
}
