/*
 * Frames short messages such as pings and pongs into a checksummed byte envelope and parses them
 * back. SerializeEnvelope writes five fixed header bytes, a version digit, a 10-bit body length
 * and a 6-bit message type packed into bytes 6 and 7, the body, then a big-endian CRC32 of
 * everything before it. DeserializeEnvelope checks each of those parts in the same order and
 * throws a RuntimeException on any mismatch.
 */
package com.torbelix.android.services.vpncenter;

import java.util.zip.CRC32;

public class Envelope {
    public static final int ENVELOPE_MESSAGE_PING = 1;
    public static final int ENVELOPE_MESSAGE_PING6 = 2;
    public static final int ENVELOPE_MESSAGE_PONG = 3;
    public static final int ENVELOPE_MESSAGE_PONG6 = 4;

    public static final int MAX_BODY_LEN = 500;
    /**
     * The 8 header bytes plus the 4 checksum bytes make up MIN_ENVELOPE_LEN, so MAX_BODY_LEN plus
     * 12 gives this bound.
     */
    public static final int MAX_ENVELOPE_LEN = 512;
    public static final int MIN_ENVELOPE_LEN = 12;

    public int Version = 1;
    public int MessageType;
    public int BodyLen;
    public byte[] MessageBody;
    public long Checksum;

    public static Envelope DeserializeEnvelope(byte[] buffer) throws Exception {
        if (buffer.length > MAX_ENVELOPE_LEN) {
            throw new RuntimeException("Buffer overflow requested");
        }
        if (buffer.length < MIN_ENVELOPE_LEN) {
            throw new RuntimeException("Buffer underflow requested");
        }
        Envelope env = new Envelope();
        // check if header is correct
        if (buffer[0] != (byte) 0x66 || buffer[1] != (byte) 0x72 || buffer[2] != (byte) 0x73 || buffer[3] != (byte) 0x6b || buffer[4] != (byte) 0x79) {
            throw new RuntimeException("Invalid header");
        }

        // get the version
        env.Version = ((short)buffer[5]&0xff) - '0';
        if (env.Version != 1) {
            throw new RuntimeException("Unknown envelope version " + env.Version);
        }

        // Byte 6 holds the top 8 bits of the length and the top 2 bits of byte 7 hold the low 2;
        // for example, bytes 3 and 67 give (3<<2)+(67>>6) = 13.
        env.BodyLen = ((((short) buffer[6] &0xff) << 2) + ((((int)buffer[7]) &0xff) >> 6));
        if ((env.BodyLen > 500) || (env.BodyLen < 0)) {
            throw new RuntimeException("Invalid body length");
        }

        // Makes sure the body and the 4-byte checksum lie inside the buffer before they are read.
        if (env.BodyLen + 12 > buffer.length) {
            throw new RuntimeException("Evil body length");
        }

        env.MessageType = ((int)buffer[7]&0xff) & 0x3f;

        // get the body
        env.MessageBody = new byte[env.BodyLen];
        System.arraycopy(buffer, 7 + 1, env.MessageBody, 0, env.BodyLen);

        env.Checksum = ((((short)buffer[8 + env.BodyLen + 0])&0xff) << 24) + ((((short)buffer[8 + env.BodyLen + 1])&0xff) << 16)
                + ((((short)buffer[8 + env.BodyLen + 2])&0xff) << 8) + ((((short)buffer[8 + env.BodyLen + 3])&0xff) << 0);

        CRC32 crc = new CRC32();
        crc.update(buffer, 0, 8 + env.BodyLen);
        long testval = crc.getValue();
        // The assembled checksum is built as an int and is negative when its top byte is 0x80 or
        // more, while getValue is never negative, so both are narrowed to int before comparing.
        if ((int)env.Checksum != (int)testval) {
            throw new RuntimeException("Invalid checksum");
        }


        return env;
    }

    public Envelope() {
    }

    public Envelope(int messageType, byte[] body) {
        this.MessageType = messageType;
        this.MessageBody = body;
        this.BodyLen = body.length;
    }

    public byte[] SerializeEnvelope() {
        byte[] retbuf = new byte[MIN_ENVELOPE_LEN + BodyLen];

        retbuf[0] = (byte)0x66;
        retbuf[1] = (byte)0x72;
        retbuf[2] = (byte)0x73;
        retbuf[3] = (byte)0x6b;
        retbuf[4] = (byte)0x79;
        retbuf[5] = (byte)(Version+'0');
        retbuf[6] = (byte)((BodyLen &0x3fc)>>2);
        // retbuf starts zero-filled, so += acts as an assignment; for type 3 and length 13 this
        // stores 3 + (1<<6) = 67.
        retbuf[7] += (byte)((MessageType&0x3f) + ((BodyLen &0x03)<<6));

        System.arraycopy(MessageBody, 0, retbuf, 8, BodyLen);
        CRC32 crc1 = new CRC32();
        crc1.update(retbuf, 0, 8 + BodyLen);
        long crc32 = crc1.getValue();
        retbuf[8 + BodyLen + 0] = (byte) ((crc32 >> 24) & 0xff);
        retbuf[8 + BodyLen + 1] = (byte) ((crc32 >> 16) & 0xff);
        retbuf[8 + BodyLen + 2] = (byte) ((crc32 >> 8) & 0xff);
        retbuf[8 + BodyLen + 3] = (byte) ((crc32 >> 0) & 0xff);

        return retbuf;
    }
}
