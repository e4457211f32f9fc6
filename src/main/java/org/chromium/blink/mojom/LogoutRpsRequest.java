/*
 * Converts a struct holding a URL and an account id string to and from Mojo's binary form. The
 * layout is an 8-byte header followed by two pointer slots at offsets 8 and 16, for 24 bytes in
 * all. decode and encode must use the same offsets.
 */
package org.chromium.blink.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;
import org.chromium.url.mojom.Url;

public final class LogoutRpsRequest extends Struct {

    private static final int STRUCT_SIZE = 24;
    /**
     * Only version 0 at 24 bytes is listed, and readAndValidateDataHeader checks incoming headers
     * against this table.
     */
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[]{new DataHeader(24, 0)};
    private static final DataHeader DEFAULT_STRUCT_INFO = VERSION_ARRAY[0];
    public Url url;
    public String accountId;

    public static LogoutRpsRequest decode(Decoder decoder){
        // A null decoder gives null instead of an exception.
        if(decoder == null){
            return null;
        }
        // The finally block lowers the depth again even when reading a field throws.
        decoder.increaseStackDepth();
        try{
            int elementsOrVersion = decoder.readAndValidateDataHeader(VERSION_ARRAY).elementsOrVersion;
            LogoutRpsRequest logoutRpsRequest = new LogoutRpsRequest(elementsOrVersion);
            // The false arguments mark both fields as non-nullable.
            logoutRpsRequest.url = Url.decode(decoder.readPointer(8, false));
            logoutRpsRequest.accountId = decoder.readString(16, false);
            return logoutRpsRequest;
        }finally{
            decoder.decreaseStackDepth();
        }
    }

    public static LogoutRpsRequest deserialize(Message message){
        return decode(new Decoder(message));
    }

    @Override
    public final void encode(Encoder encoder){
        Encoder encoderAtDataOffset = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        encoderAtDataOffset.encode(url, 8, false);
        encoderAtDataOffset.encode(accountId, 16, false);
    }

    private LogoutRpsRequest(int version){
        super(24, version);
    }

    public LogoutRpsRequest(){
        this(0);
    }

    /**
     * The handle list is empty because neither field carries a handle.
     */
    public static LogoutRpsRequest deserialize(ByteBuffer byteBuffer){
        return deserialize(new Message(byteBuffer, new ArrayList<>()));
    }
}
