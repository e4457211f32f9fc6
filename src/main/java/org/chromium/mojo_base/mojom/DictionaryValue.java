/*
 * Encodes a map from strings to Value unions as a Mojo struct with one pointer, at offset 8, to a
 * map record. The record stores a key array of string pointers at its offset 8 and a value array
 * of inline unions at its offset 16. encode fills both arrays from a single walk over the entries
 * so positions line up. decode reads the keys first, uses their count to check the value array,
 * then zips the two into a new HashMap. The deserialize overloads build a Decoder and delegate to
 * decode.
 */
package org.chromium.mojo_base.mojom;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.chromium.mojo.bindings.DataHeader;
import org.chromium.mojo.bindings.Decoder;
import org.chromium.mojo.bindings.Encoder;
import org.chromium.mojo.bindings.Message;
import org.chromium.mojo.bindings.Struct;

/**
 * A dictionary mapping string keys to {@link Value}s.
 */
public final  class DictionaryValue extends Struct {

    private static final int STRUCT_SIZE = 16;
    private static final DataHeader DEFAULT_STRUCT_INFO = new DataHeader(STRUCT_SIZE, 0);
    private static final DataHeader[] VERSION_ARRAY = new DataHeader[] {DEFAULT_STRUCT_INFO};

    
    /**
     * Serialized in whatever order this map iterates; decoding always produces a HashMap
     * regardless of the map type that was encoded.
     */
    public Map<String, Value> storage;


    private DictionaryValue(int version) {
        super(STRUCT_SIZE, version);
    }

    public DictionaryValue() {
        this(0);
    }

    public static DictionaryValue deserialize(ByteBuffer data) {
        return deserialize(new Message(data, new ArrayList<>()));
    }

    /**
     * Deserializes a new instance of {@link DictionaryValue} from the given message.
     */
    public static DictionaryValue deserialize(Message message) {
        Decoder decoder = new Decoder(message);
        return DictionaryValue.decode(decoder);
    }


    /**
     * @see Struct#encode(Encoder)
     */
    @Override
    public final void encode(Encoder encoder) {
        Encoder encoder0 = encoder.getEncoderAtDataOffset(DEFAULT_STRUCT_INFO);
        
        // A null map becomes a null pointer in the field's slot; no map record is written.
        if (this.storage == null) {
            encoder0.encodeNullPointer(8, false);
        } else {
            Encoder encoder1 = encoder0.encoderForMap(8);
            int size1 = this.storage.size();
            String[] keys = new String[size1];
            Value[] vals = new Value[size1];
            int index1 = 0;
            // One pass fills both arrays, so keys[i] and vals[i] always come from the same entry;
            // decode pairs them back by that index.
            for (Map.Entry<String, Value> entry : this.storage.entrySet()) {
                keys[index1] = entry.getKey();
                vals[index1] = entry.getValue();
                ++index1;
            }
            Encoder encoder2 = encoder1.encodePointerArray(size1, 8, -1);
            for (int i2 = 0; i2 < size1; ++i2) {
                
                // Each key is an 8-byte pointer slot after the array header, so key i2 = 3 is
                // written at HEADER_SIZE + 24.
                encoder2.encode(keys[i2], DataHeader.HEADER_SIZE + 8 * i2, false);
            }
            // Union elements take 16 bytes each and are written inline rather than behind
            // pointers, hence the different stride from the key array.
            Encoder encoder2_ = encoder1.encodeUnionArray(size1, 16, -1);
            for (int i2 = 0; i2 < size1; ++i2) {
                
                encoder2_.encode(vals[i2], DataHeader.HEADER_SIZE + 16 * i2, false);
            }
        }
    }


    /**
     * Decodes a new instance of {@link DictionaryValue} from the given decoder.
     */
    public static DictionaryValue decode(Decoder decoder0) {
        if (decoder0 == null) {
            return null;
        }
        // Depth bookkeeping is paired with the finally block so it unwinds even if validation or a
        // nested read throws.
        decoder0.increaseStackDepth();
        DictionaryValue result;
        try {
            DataHeader mainDataHeader = decoder0.readAndValidateDataHeader(VERSION_ARRAY);
            result = new DictionaryValue(mainDataHeader.elementsOrVersion);
            
            {
                
                Decoder decoder1_ = decoder0.readPointer(8, false);
                decoder1_.readDataHeaderForMap();
                // The entry count is taken from the key array.
                int unionSize0_;
                
                String[] keys0_;
                {
                    
                    DataHeader si1_;
                    Decoder d1_ = decoder1_.readPointer(8, false);
                    si1_ = d1_.readDataHeaderForPointerArray(-1);
                    unionSize0_ = si1_.elementsOrVersion;
                    keys0_ = new String[unionSize0_];
                    for (int i1_ = 0; i1_ < si1_.elementsOrVersion; ++i1_) {
                        
                        keys0_[i1_] = d1_.readString(DataHeader.HEADER_SIZE + i1_ * 8, false);
                    }
                }
                Value[] vals0_;
                {
                    
                    DataHeader si1_;
                    Decoder d1_ = decoder1_.readPointer(16, false);
                    // Passing the key count as the expected length keeps the value array tied to
                    // the key array before the two are zipped.
                    si1_ = d1_.readDataHeaderForUnionArray(unionSize0_);
                    vals0_ = new Value[si1_.elementsOrVersion];
                    for (int i1_ = 0; i1_ < si1_.elementsOrVersion; ++i1_) {
                        
                        vals0_[i1_] = Value.decode(d1_, DataHeader.HEADER_SIZE + 16 * i1_);
                    }
                }
                result.storage = new HashMap<String, Value>();
                // Iterates over the key count; a repeated key overwrites the earlier entry, so
                // keys [x, x] with values [5, 6] produce the single entry x -> 6.
                for (int i0_ = 0; i0_ < unionSize0_; ++i0_) {
                    result.storage.put(keys0_[i0_], vals0_[i0_]);
                }
            }
            
        } finally {
            decoder0.decreaseStackDepth();
        }
        return result;
    }
}
