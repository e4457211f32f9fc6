/*
 * Wraps a path string as a Mojo struct with one pointer field at offset 8 of a 16-byte body.
 * encode writes the string there. decode checks the header against the only known version and then
 * reads the string back from the same offset. The deserialize overloads build a Decoder and
 * delegate to decode.
 */
package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * A file path stored as a string.
 */
public final  class FilePath extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {DEFAULT_STRUCT_INFO};

    
    /**
     * Read and written as a non-nullable string; this class applies no normalization to the path
     * text.
     */
    public String path;


    private FilePath(int version) {
        super(STRUCT_SIZE, version);
    }

    public FilePath() {
        this(0);
    }

    public static FilePath deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Deserializes a new instance of {@link FilePath} from the given message.
     */
    public static FilePath deserialize(Message message) {
        Decoder decoder = new Decoder(message);
        return FilePath.decode(decoder);
    }


    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
        // Offset 8 and the false flag must match the readString call in decode.
        encoder0.encode(this.path, 8, false);
    }


    /**
     * Decodes a new instance of {@link FilePath} from the given decoder.
     */
    public static FilePath decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // The depth counter is lowered in the finally block, so it stays balanced when the header
        // check throws.
        decoder0.increaseStackDepth();
        FilePath result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new FilePath(mainDataHeader.elementsOrVersion);
            
            
            // Uses the same slot and flag as encode; both sides must change together.
            result.path = decoder0.readString(8, false);
            
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }
}
