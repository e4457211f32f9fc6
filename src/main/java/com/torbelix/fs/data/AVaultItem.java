/*
 * Holds the fields shared by every virtual filesystem entry: a type code fixed at construction,
 * plus name, guid, path and two timestamps set later through baseInit. Subclasses pass their TYPE_
 * constant to the constructor. Until baseInit runs, the string fields stay null and both times
 * stay 0.
 */
package com.torbelix.fs.data;

/**
 *
 * Represents a base class for items of various types that compose the virtual filesystem.
 *
 */
public abstract class AVaultItem {
    
    /**
     * Has no initializer, so it holds 0, which is distinct from the folder (1) and file (2) codes.
     */
    public static int TYPE_UNKNOWN;
    public static int TYPE_FOLDER = 1;
    public static int TYPE_FILE = 2;
    
    public int type;
    public String name;
    public String guid;
    public String path;
    public long creationTime;
    public long accessTime;

    
    public AVaultItem(int type) {
        this.type = type;
    }
    
    
    /**
     * The constructor sets only type, so this is the one place shown that fills in the other
     * fields.
     */
    public void baseInit(String name, String guid, String path, long creationTime, long accessTime) {
        this.name = name;
        this.guid = guid;
        this.path = path;
        this.creationTime = creationTime;
        this.accessTime = accessTime;
    }
    
    public long getAccessTime() {
        return accessTime;
    }
    
    public long getCreationTime() {
        return creationTime;
    }
    
    public String getGuid() {
        return guid;
    }
    
    public String getName() {
        return name;
    }
    
    public String getPath() {
        return path;
    }
    
    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AVaultItem [type=" + type + ", name=" + name + ", guid=" + guid + 
                ", path=" + path + ", creationTime=" + creationTime + ", accessTime=" + accessTime + "]";
    }
    
}
