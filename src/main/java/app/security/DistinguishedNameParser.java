/*
 * Reads an RFC 2253 distinguished name, taken from an X500Principal, through a shared cursor,
 * position, that each method moves forward over chars. readAttributeType consumes a type name up
 * to '=' and records its bounds, readEscapedChar decodes one backslash escape, and readHexByte
 * turns two hex digits into a byte. Malformed or truncated input raises IllegalStateException with
 * the DN in the message. The constructor sets only name and length, so chars must hold the name's
 * characters before any read method runs.
 */
package app.security;

import javax.security.auth.x500.X500Principal;

public final class DistinguishedNameParser {
    public final String name;
    public char[] chars;

    public final int length;
    public int position;

    public int mark;

    /**
     * Bounds of the most recent attribute type: nameStart is inclusive and nameEnd is exclusive.
     */
    public int nameStart;
    public int nameEnd;

    public DistinguishedNameParser(final X500Principal principal) {
        this.name = principal.getName("RFC2253");
        this.length = this.name.length();
    }

    /**
     * Decodes the hex digits at i and i+1, in either case, to a value from 0 to 255 without moving
     * position; "3F" gives 3*16+15 = 63.
     */
    public final int readHexByte(final int i) {
        if (i + 1 >= this.length) {
            throw new IllegalStateException("Malformed DN: " + this.name);
        }

        final int value1;
        final int b1 = this.chars[i];
        if (b1 >= '0' && b1 <= '9') {
            value1 = b1 - '0';
        } else if (b1 >= 'a' && b1 <= 'f') {
            value1 = b1 - 'a' + 10;
        } else if (b1 >= 'A' && b1 <= 'F') {
            value1 = b1 - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + this.name);
        }

        final int value2;
        final int b2 = this.chars[i + 1];
        if (b2 >= '0' && b2 <= '9') {
            value2 = b2 - '0';
        } else if (b2 >= 'a' && b2 <= 'f') {
            value2 = b2 - 'a' + 10;
        } else if (b2 >= 'A' && b2 <= 'F') {
            value2 = b2 - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + this.name);
        }

        return (value1 << 4) + value2;
    }

    public final char readEscapedChar() {
        // Position starts on the backslash; the pre-increment moves onto the escaped character,
        // and a backslash at the very end is an error.
        if (++this.position == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }

        // The listed special characters are returned as they are; anything else must be a
        // two-digit hex escape.
        switch (this.chars[this.position]) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '"':
            case '#':
            case '*':
            case '+':
            case ',':
            case ';':
            case '<':
            case '=':
            case '>':
                return this.chars[this.position];
            default:
                break;
        }

        // hex-escaped byte, possibly the lead byte of a UTF-8 sequence
        final int value = this.readHexByte(this.position);
        // Leaves position on the second hex digit, the last character consumed.
        ++this.position;

        // Bytes below 128 are ASCII. 128 to 191 cannot start a sequence and 248 to 255 are not
        // lead bytes, so both give '?'.
        if (value < 128) {
            return (char) value;
        } else if (value < 192 || value > 247) {
            return '?';
        } else {
            int count;
            int value2;
            // The lead byte sets how many continuation bytes follow: 192 to 223 gives one, 224 to
            // 239 gives two and 240 to 247 gives three, keeping 5, 4 or 3 payload bits.
            if (value <= 223) {  // 0b11011111
                count = 1;
                value2 = value & 31;  // 0b00011111
            } else if (value <= 239) {
                count = 2;
                value2 = value & 15;  // 0b00001111
            } else {
                count = 3;
                value2 = value & 7;  // 0b00000111
            }

            // Each continuation must be another backslash escape whose byte has the form 10xxxxxx
            // and adds six bits. For \C3\A9: 195 gives count 1 and 195&31 = 3; 169 passes, so the
            // result is (3<<6)+(169&63) = 192+41 = 233.
            for (int i = 0; i < count; i++) {
                if (++this.position == this.length || this.chars[this.position] != '\\') {
                    return '?';
                }

                ++this.position;
                final int b2 = this.readHexByte(this.position);
                ++this.position;
                if ((b2 & 192) != 128) {  // 0b11000000
                    return '?';
                }

                value2 = (value2 << 6) + (b2 & 63);  // 0b00111111
            }

            return (char) value2;
        }
    }

    /**
     * Returns null when only spaces remain; otherwise it returns the type and leaves position on
     * the first non-space character of the value.
     */
    public final String readAttributeType() {
        while (this.position < this.length && this.chars[this.position] == ' ') {
            ++this.position;
        }

        if (this.position == this.length) {
            return null;
        }

        this.nameStart = this.position;
        ++this.position;

        while (this.position < this.length && this.chars[this.position] != '='
                && this.chars[this.position] != ' ') {
            ++this.position;
        }

        // Reaching the end before '=' means the DN ends partway through a type.
        if (this.position >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.name);
        }

        this.nameEnd = this.position;

        // Only spaces may come between the type and '='; anything else is an error.
        if (this.chars[this.position] == ' ') {
            while (this.position < this.length && this.chars[this.position] != '='
                    && this.chars[this.position] == ' ') {
                ++this.position;
            }

            if (this.chars[this.position] != '=' || this.position == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.name);
            }
        }

        // Steps past '=' and then past any spaces.
        ++this.position;

        while (this.position < this.length && this.chars[this.position] == ' ') {
            ++this.position;
        }

        // strip an "OID." prefix from the attribute type
        if (this.nameEnd - this.nameStart > 4 && this.chars[this.nameStart + 3] == '.'
                && (this.chars[this.nameStart] == 'O' || this.chars[this.nameStart] == 'o')
                && (this.chars[this.nameStart + 1] == 'I' || this.chars[this.nameStart + 1] == 'i')
                && (this.chars[this.nameStart + 2] == 'D' || this.chars[this.nameStart + 2] == 'd')) {
            this.nameStart += 4;
        }

        return new String(this.chars, this.nameStart, this.nameEnd - this.nameStart);
    }
}
