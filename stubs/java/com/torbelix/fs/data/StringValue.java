// Stand-in for the native MetaFS (vault file system): an out parameter the native half writes a string into.
package com.torbelix.fs.data;

public class StringValue {
    public String value;

    public String getValue() {
        return value;
    }
}
