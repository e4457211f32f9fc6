/*
 * Owns one native file-system manager handle, created through
 * MetaFsManagerJni.get().createNativeHandle when the shared instance is first built, and uses it
 * to open and close file systems by GUID. openFs returns a MetaFileSystem only when the native
 * pointer is non-zero and the new object's getError is 0, otherwise null. The static grinder
 * methods call native code without any handle, while initGrinder passes this instance's handle.
 */
package com.torbelix.fs;

import org.chromium.base.annotations.JNINamespace;

/**
 * Entry point to the native file system manager; {@link #getInstance()} returns the shared instance.
 */
@JNINamespace("tenta::fs")
public class MetaFsManager {
    /**
     * Block sizes in bytes: 1024, 4096, 16384, 32768 and 65536; the two-argument openFs uses
     * 65536.
     */
    public static int FS_BLOCK_SIZE_1K =  1*1024;
    public static int FS_BLOCK_SIZE_4K =  4*1024;
    public static int FS_BLOCK_SIZE_16K =16*1024;
    public static int FS_BLOCK_SIZE_32K =32*1024;
    public static int FS_BLOCK_SIZE_64K =64*1024;

    public long nativeHandle;

    public static final class InstanceHolder {
        /**
         * The JVM initialises this holder on first access, so the shared manager and its native
         * handle are created once, on the first getInstance call.
         */
        public static final MetaFsManager I = new MetaFsManager();
    }

    public static MetaFsManager getInstance() {
        return InstanceHolder.I;
    }

    public MetaFsManager() {
        nativeHandle = MetaFsManagerJni.get().createNativeHandle(this);
    }

    public interface NativeBridge {
        long createNativeHandle(MetaFsManager j);
        long openNativeFs(long h, MetaFsManager j, String guid,String passwd,int blocksize);
        int closeFs2(long h, MetaFsManager j, String guid);
        boolean isGrinderReady2();
        int startGrinder2();
        int initGrinder2(long h, MetaFsManager j, String guid,String passwd);
        int doUpgrade2();
        int reKeyGrinder2(String passwd);
    }

    // whether the grinder is ready
    public static boolean isGrinderReady() {
        return MetaFsManagerJni.get().isGrinderReady2();
    }

    // start the grinder
    public static int startGrinder() {
        return MetaFsManagerJni.get().startGrinder2();
    }

    public static int doUpgrade() {
        return MetaFsManagerJni.get().doUpgrade2();
    }

    // re-key the grinder
    public static int reKeyGrinder(String pwd) {
        return MetaFsManagerJni.get().reKeyGrinder2(pwd);
    }

    // initialize the grinder
    public int initGrinder(String pathname, String pwd) {
        // pathname is passed in the bridge's guid position.
        return MetaFsManagerJni.get().initGrinder2(nativeHandle, this,pathname,pwd);
    }

    // open a file system
    public MetaFileSystem openFs(String guid, String passwd) {
        return openFs(guid,passwd,FS_BLOCK_SIZE_64K);
    }

    public MetaFileSystem openFs(String guid, String passwd,int blocksize) {
        if (nativeHandle != 0) {
            long fs_pointer = MetaFsManagerJni.get().openNativeFs(nativeHandle, this,guid, passwd,blocksize);
            if (fs_pointer != 0) {
                MetaFileSystem fs2 = new MetaFileSystem(fs_pointer, guid);
                // A file system whose error is non-zero is not returned, so callers see only null,
                // not the error code.
                if (fs2.getError() == 0)
                    return fs2;
            }
        }
        return null;
    }

    // close a filesystem that you have opened
    public int closeFs(String guid) {
        if (nativeHandle != 0) {
            return MetaFsManagerJni.get().closeFs2(nativeHandle, this,guid);
        }
        return -6;
    }

    public int getError() {
        // Always -20; no native call is made.
        return -20;
    }
}
