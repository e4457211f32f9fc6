package graph;

/**
 * The value stored with a word of the graph: encode gives its bytes, decode makes a payload of
 * the same kind from bytes.
 */
public interface NodePayload {
    NodePayload decode(byte[] data) throws Exception;

    byte[] encode();

    String string();
}
