// Stand-in for the native MetaFS (vault file system): a file entry, as the native half hands it to listings.
package com.torbelix.fs.data;

public class VaultFile extends AVaultItem {
    public long size;

    public VaultFile() {
        super(AVaultItem.TYPE_FILE);
    }

    public long getSize() {
        return size;
    }
}
