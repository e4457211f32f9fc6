package com.torbelix.fs.data;

/**
 *
 * Represents a folder object instance.
 *
 */
public class VaultFolder extends AVaultItem {

    /**
     * Type is TYPE_FOLDER as read at construction time, normally 1.
     */
    public VaultFolder() {
        super(AVaultItem.TYPE_FOLDER);
    }
    
}
