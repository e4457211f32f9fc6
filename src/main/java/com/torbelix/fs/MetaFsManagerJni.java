/*
 * Connects MetaFsManager.NativeBridge to the native library. get builds the bridge, and each
 * method passes its arguments unchanged to one static GEN_JNI entry point and returns that result.
 * The long from createNativeHandle is the handle that openNativeFs, closeFs2 and initGrinder2 take
 * back, along with the calling MetaFsManager.
 */
package com.torbelix.fs;

import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
public final class MetaFsManagerJni implements MetaFsManager.NativeBridge {

    public static MetaFsManager.NativeBridge get() {
        // When testing requires a mock for every native implementation, no real bridge may be
        // handed out, so this throws instead of reaching native code.
        if (GEN_JNI.TESTING_ENABLED && GEN_JNI.REQUIRE_MOCK) {
            throw new UnsupportedOperationException("No mock found for the native implementation for com.torbelix.fs.MetaFsManager.Natives. The current configuration requires all native implementations to have a mock instance.");
        }
        // Checks that the native library is loaded before a bridge is returned. Each call returns
        // a new instance.
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new MetaFsManagerJni();
    }

    @Override
    public final int reKeyGrinder2(String dbPath) {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_rekeyGrinder(dbPath);
    }

    @Override
    public final int closeFs2(long NativeMetaFsManager, MetaFsManager caller, String dbPath) {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_closeFs(NativeMetaFsManager, caller, dbPath);
    }

    @Override
    public final boolean isGrinderReady2() {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_isGrinderReady();
    }

    @Override
    public final long createNativeHandle(MetaFsManager caller) {
        // The native entry point is initMetaFs. Its return value is the handle passed to the calls
        // below.
        return GEN_JNI.com_torbelix_fs_MetaFsManager_initMetaFs(caller);
    }

    @Override
    public final long openNativeFs(
            long NativeMetaFsManager,
            MetaFsManager caller,
            String name,
            String path,
            int access) {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_openFs(
                NativeMetaFsManager, caller, name, path, access);
    }

    @Override
    public final int startGrinder2() {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_startGrinder();
    }

    @Override
    public final int initGrinder2(
            long NativeMetaFsManager, MetaFsManager caller, String dbPath, String dbKey) {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_initGrinder(
                NativeMetaFsManager, caller, dbPath, dbKey);
    }

    @Override
    public final int doUpgrade2() {
        return GEN_JNI.com_torbelix_fs_MetaFsManager_doUpgrade();
    }
}
