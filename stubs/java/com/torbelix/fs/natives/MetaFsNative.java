// Stand-in for the native MetaFS (the vault's encrypted file system, the C++ half of com.torbelix.fs).
// Each file system is a folder <files dir>/metafs/<name>: a header holding a random data key wrapped
// with the key the app hands over (PBKDF2 + AES/GCM), an index of folders and files encrypted with the
// data key (AES/GCM), and one blob a file encrypted with AES/CTR (so reads and writes work at any
// offset). Paths are vault paths ("/Folder/file.jpg"). Callbacks run on the calling thread, before
// the call returns; calls that the product queues return -201 (pending) as the Java callers expect.
package com.torbelix.fs.natives;

import android.content.Context;

import com.torbelix.fs.ACancellable;
import com.torbelix.fs.IAsyncList;
import com.torbelix.fs.MetaErrors;
import com.torbelix.fs.MetaVirtualFile;
import com.torbelix.fs.data.AVaultItem;
import com.torbelix.fs.data.StringValue;
import com.torbelix.fs.data.VaultFile;
import com.torbelix.fs.data.VaultFolder;

import org.chromium.base.ContextUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps mounted volumes and open files in two static maps whose handles come from one counter, so
 * a volume handle and a file handle never share a value. Each Volume holds its decrypted Entry
 * index in memory, keyed by normalized vault path; save() encrypts the whole index into index.tmp
 * and renames it over index, and a size grown by fileWrite reaches disk only at the next save, for
 * example on close. Callbacks are reached by reflection: start and progress fire only when the
 * callback declares them, while done fires whenever a callback is given. Until initGrinder runs,
 * removed blobs are zeroed at once; after that they are queued for startGrinder.
 */
public final class MetaFsNative {
    /** The result of a call whose outcome comes through its callback. */
    public static final int PENDING = -201;
    private static final int CHUNK = 64 * 1024;
    private static final int MODE_READ = 4;
    private static final int MODE_TRUNCATE = 2;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong HANDLES = new AtomicLong(0x1000);
    private static final Map<Long, Volume> VOLUMES = new HashMap<>();
    private static final Map<Long, OpenFile> FILES = new HashMap<>();
    private static final List<File> GRIND_QUEUE = new ArrayList<>();
    private static String sGrinderKey;

    private MetaFsNative() {}

    // ---------------------------------------------------------------------------------------------
    // manager
    // ---------------------------------------------------------------------------------------------

    public static long initMetaFs() {
        return HANDLES.incrementAndGet();
    }

    public static synchronized long openFs(String name, String key) {
        if (name == null || key == null) return 0;
        File dir = new File(baseDir(), name);
        for (Volume v : VOLUMES.values()) {
            if (v.dir.equals(dir)) return 0;
        }
        try {
            Volume v = new Volume(dir, key);
            long handle = HANDLES.incrementAndGet();
            VOLUMES.put(handle, v);
            return handle;
        } catch (Exception e) {
            return 0;
        }
    }

    public static synchronized int closeFs(String name) {
        File dir = new File(baseDir(), name);
        for (Iterator<Map.Entry<Long, Volume>> it = VOLUMES.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, Volume> e = it.next();
            if (e.getValue().dir.equals(dir)) {
                it.remove();
                return e.getValue().close();
            }
        }
        return MetaErrors.ERR_NOT_FOUND;
    }

    /**
     * The grinder overwrites and removes the blobs of deleted files; until it is set up (the app hands
     * over its database key first) deleted blobs are shredded at once.
     */
    public static synchronized int initGrinder(String dbKey, String password) {
        if (dbKey == null) return MetaErrors.ERR_INVALID_PARAM;
        sGrinderKey = dbKey;
        return MetaErrors.FS_OK;
    }

    public static synchronized boolean isGrinderReady() {
        return sGrinderKey != null;
    }

    public static synchronized int startGrinder() {
        if (sGrinderKey == null) return MetaErrors.ERR_GRINDER_NO_INIT;
        for (File blob : GRIND_QUEUE) {
            shred(blob);
        }
        GRIND_QUEUE.clear();
        return MetaErrors.FS_OK;
    }

    public static synchronized int rekeyGrinder(String key) {
        if (sGrinderKey == null) return MetaErrors.ERR_GRINDER_NO_INIT;
        sGrinderKey = key;
        return MetaErrors.FS_OK;
    }

    /** Volumes are written in the current format only, so an upgrade finds nothing to convert. */
    public static synchronized int doUpgrade() {
        return VOLUMES.isEmpty() ? MetaErrors.FS_OK : MetaErrors.ERR_ALREADY_OPENED;
    }

    // ---------------------------------------------------------------------------------------------
    // file system (com.torbelix.fs.MetaFileSystem natives)
    // ---------------------------------------------------------------------------------------------

    public static synchronized Volume volume(long handle) {
        return VOLUMES.get(handle);
    }

    public static synchronized int close(long handle) {
        Volume v = VOLUMES.remove(handle);
        return v == null ? MetaErrors.ERR_INVALID_POINTER : v.close();
    }

    public static int error(long handle) {
        return volume(handle) == null ? MetaErrors.ERR_INVALID_POINTER : MetaErrors.FS_OK;
    }

    public static int listContent(long handle, String folder, IAsyncList cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        if (cb == null) return MetaErrors.ERR_NULL_POINTER;
        List<AVaultItem> items = new ArrayList<>();
        synchronized (v) {
            Entry parent = v.get(folder);
            if (parent == null || !parent.folder) return MetaErrors.ERR_NOT_FOUND;
            for (Entry e : v.children(parent.path, false)) {
                AVaultItem item;
                if (e.folder) {
                    item = new VaultFolder();
                } else {
                    VaultFile file = new VaultFile();
                    file.size = e.size;
                    item = file;
                }
                item.baseInit(e.name(), e.guid, e.path, e.created, e.accessed);
                items.add(item);
            }
        }
        for (AVaultItem item : items) {
            call(cb, "onNewEntryInternal", new Class<?>[] {AVaultItem.class}, item);
        }
        call(cb, "onDoneInternal", new Class<?>[] {int.class}, MetaErrors.FS_OK);
        return MetaErrors.FS_OK;
    }

    public static int calcFolderSize(long handle, String folder, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        long total = 0;
        synchronized (v) {
            Entry e = v.get(folder);
            if (e == null || !e.folder) return MetaErrors.ERR_NOT_FOUND;
            for (Entry c : v.children(e.path, true)) total += c.size;
        }
        done(cb, (int) Math.min(Integer.MAX_VALUE, total));
        return MetaErrors.FS_OK;
    }

    /** Callers hand the folder's own name first and its parent (null for the root) second. */
    public static int createFolder(long handle, String name, String parent, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        if (name == null || name.isEmpty()) return MetaErrors.ERR_INVALID_PARAM;
        int result;
        synchronized (v) {
            String path = name.startsWith("/") && parent == null ? normalize(name) : join(parent, name);
            Entry p = v.get(parentOf(path));
            if (p == null || !p.folder) {
                result = MetaErrors.ERR_NOT_FOUND;
            } else if (v.get(path) != null) {
                result = MetaErrors.ERR_DB_FILE_EXISTS;
            } else {
                v.put(new Entry(path, true));
                result = v.save();
            }
        }
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    public static int renameFolder(long handle, String folder, String newName, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        int result;
        synchronized (v) {
            Entry e = v.get(folder);
            if (e == null || !e.folder || "/".equals(e.path)) {
                result = MetaErrors.ERR_NOT_FOUND;
            } else {
                String target = newName.startsWith("/") ? normalize(newName) : join(parentOf(e.path), newName);
                result = v.move(e, target);
            }
        }
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    public static int deleteFile(long handle, String file, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        int result;
        synchronized (v) {
            Entry e = v.get(file);
            if (e == null || e.folder) {
                result = MetaErrors.ERR_INVALID_FILE;
            } else {
                start(cb, e.path, 1);
                v.remove(e);
                result = v.save();
                progress(cb, 1f);
            }
        }
        done(cb, result);
        return PENDING;
    }

    public static boolean deleteFolder(long handle, String folder, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return false;
        int result;
        synchronized (v) {
            Entry e = v.get(folder);
            if (e == null || !e.folder || "/".equals(e.path)) {
                result = MetaErrors.ERR_NOT_FOUND;
            } else {
                List<Entry> all = v.children(e.path, true);
                start(cb, e.path, all.size() + 1);
                int n = 0;
                for (Entry c : all) {
                    if (cancelled(cb)) break;
                    v.remove(c);
                    progress(cb, ++n / (float) (all.size() + 1));
                }
                if (!cancelled(cb)) v.remove(e);
                result = v.save();
                if (result == MetaErrors.FS_OK && cancelled(cb)) result = MetaErrors.ERR_OP_CANCELLED;
            }
        }
        done(cb, result);
        return true;
    }

    /**
     * Copies or moves a file or folder into the folder dest; with external set, dest is a folder of
     * the device and the items leave the vault decrypted. how is MetaFileSystem.OWP_*.
     */
    public static int transfer(long handle, String src, String dest, boolean external, int how,
            boolean move, boolean folder, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        int result;
        synchronized (v) {
            Entry e = v.get(src);
            if (e == null || e.folder != folder || "/".equals(e.path)) {
                result = folder ? MetaErrors.ERR_NOT_FOUND : MetaErrors.ERR_INVALID_FILE;
            } else {
                start(cb, e.path, (int) Math.min(Integer.MAX_VALUE, e.size));
                result = external ? v.export(e, new File(dest, e.name()), how, cb)
                        : v.copyInside(e, join(dest, e.name()), how, cb);
                if (result == MetaErrors.FS_OK && move && !cancelled(cb)) {
                    for (Entry c : v.children(e.path, true)) v.remove(c);
                    v.remove(e);
                    result = v.save();
                }
                progress(cb, 1f);
            }
        }
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    /** Encrypts the device file src into the vault as dest; an existing dest gives -101. */
    public static int push(long handle, String src, String dest, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        File in = new File(src);
        if (!in.isFile()) return MetaErrors.ERR_INVALID_FILE;
        int result;
        synchronized (v) {
            String path = normalize(dest);
            Entry p = v.get(parentOf(path));
            if (p == null || !p.folder) {
                result = MetaErrors.ERR_NOT_FOUND;
            } else if (v.get(path) != null) {
                result = MetaErrors.ERR_DB_FILE_EXISTS;
            } else {
                start(cb, src, (int) Math.min(Integer.MAX_VALUE, in.length()));
                Entry e = new Entry(path, false);
                v.put(e);
                result = v.writeStream(e, in, cb);
                if (result != MetaErrors.FS_OK) v.remove(e);
                int saved = v.save();
                if (result == MetaErrors.FS_OK) result = saved;
            }
        }
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    /** Decrypts the vault file src into the device file dest. */
    public static int pop(long handle, String src, String dest, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        int result;
        synchronized (v) {
            Entry e = v.get(src);
            if (e == null || e.folder) {
                result = MetaErrors.ERR_INVALID_FILE;
            } else {
                start(cb, e.path, (int) Math.min(Integer.MAX_VALUE, e.size));
                result = v.export(e, new File(dest), 1, cb);
            }
        }
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    /**
     * Opens a vault file. Mode 4 reads an existing file (-3 when there is none); the others write,
     * creating the file and its missing folders, and 3 also truncates it. The file comes back through cb.
     */
    public static int openFile(long handle, String path, int mode, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        MetaVirtualFile file = null;
        int result;
        synchronized (v) {
            String p = normalize(path);
            Entry e = v.get(p);
            Entry parent = v.get(parentOf(p));
            if (e != null && e.folder) {
                result = MetaErrors.ERR_INVALID_FILE;
            } else if (e == null && (mode == MODE_READ || (parent != null && !parent.folder))) {
                result = MetaErrors.ERR_INVALID_FILE;
            } else {
                if (e == null) {
                    // a write makes the folders on its path (the thumbnails vault mirrors the vault's paths)
                    for (String f = parentOf(p); v.get(f) == null; f = parentOf(f)) v.put(new Entry(f, true));
                    parent = v.get(parentOf(p));
                    e = new Entry(p, false);
                    v.put(e);
                } else if ((mode & MODE_TRUNCATE) != 0 && mode != MODE_READ) {
                    v.truncate(e);
                }
                e.accessed = System.currentTimeMillis() / 1000;
                result = v.save();
                if (result == MetaErrors.FS_OK) {
                    long fh = HANDLES.incrementAndGet();
                    file = new MetaVirtualFile();
                    synchronized (MetaFsNative.class) {
                        FILES.put(fh, new OpenFile(v, e, mode != MODE_READ, file));
                    }
                    call(file, "initFromNative", new Class<?>[] {String.class, String.class, long.class},
                            e.guid, parent.guid, fh);
                }
            }
        }
        call(cb, "onDoneInternal", new Class<?>[] {Object.class, int.class}, file, result);
        return PENDING;
    }

    public static int closeFile(long handle, String guid, ACancellable cb) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        List<OpenFile> toClose = new ArrayList<>();
        synchronized (MetaFsNative.class) {
            for (OpenFile f : FILES.values()) {
                if (f.volume == v && f.entry.guid.equals(guid)) toClose.add(f);
            }
        }
        for (OpenFile f : toClose) closeFile(f, null);
        done(cb, MetaErrors.FS_OK);
        return MetaErrors.FS_OK;
    }

    public static int getFileParam(long handle, String path, String key, StringValue out) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        synchronized (v) {
            Entry e = v.get(path);
            return e == null ? MetaErrors.ERR_INVALID_FILE : getParam(e, key, out);
        }
    }

    public static int setFileParam(long handle, String path, String key, String value) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        synchronized (v) {
            Entry e = v.get(path);
            if (e == null) return MetaErrors.ERR_INVALID_FILE;
            e.params.put(key, value);
            return v.save();
        }
    }

    public static int reKey(long handle, String newKey) {
        Volume v = volume(handle);
        if (v == null) return MetaErrors.ERR_INVALID_POINTER;
        synchronized (v) {
            return v.writeHeader(newKey);
        }
    }

    public static void flush(long handle) {
        Volume v = volume(handle);
        if (v != null) {
            synchronized (v) {
                v.save();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // open files (com.torbelix.fs.MetaVirtualFile natives)
    // ---------------------------------------------------------------------------------------------

    public static synchronized OpenFile file(long handle) {
        return FILES.get(handle);
    }

    public static int fileError(long handle) {
        return file(handle) == null ? MetaErrors.ERR_INVALID_POINTER : MetaErrors.FS_OK;
    }

    public static String fileName(long handle) {
        OpenFile f = file(handle);
        return f == null ? null : f.entry.name();
    }

    public static int fileLength(long handle) {
        OpenFile f = file(handle);
        return f == null ? -1 : (int) Math.min(Integer.MAX_VALUE, f.entry.size);
    }

    /** A bare name renames the file inside its folder; a path moves it. */
    public static int fileRename(long handle, String newName) {
        OpenFile f = file(handle);
        if (f == null) return MetaErrors.ERR_INVALID_POINTER;
        synchronized (f.volume) {
            String target = newName.startsWith("/") ? normalize(newName) : join(parentOf(f.entry.path), newName);
            return f.volume.move(f.entry, target);
        }
    }

    public static int fileRead(long handle, int offset, int size, ACancellable cb) {
        OpenFile f = file(handle);
        if (f == null) return MetaErrors.ERR_INVALID_POINTER;
        int result = MetaErrors.FS_OK;
        synchronized (f.volume) {
            long end = Math.min(f.entry.size, (long) offset + Math.max(0, size));
            int total = (int) Math.max(0, end - offset);
            start(cb, f.entry.path, total);
            long pos = offset;
            try {
                while (pos < end) {
                    if (cancelled(cb)) {
                        result = MetaErrors.ERR_OP_CANCELLED;
                        break;
                    }
                    int n = (int) Math.min(CHUNK, end - pos);
                    byte[] data = f.volume.read(f.entry, pos, n);
                    pos += n;
                    call(cb, "onDataInternal", new Class<?>[] {byte[].class}, data);
                    progress(cb, (pos - offset) / (float) total);
                }
            } catch (Exception e) {
                result = MetaErrors.ERR_CRYPTO;
            }
        }
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    /** Reports the count of bytes written through cb, or an error. */
    public static int fileWrite(long handle, long offset, byte[] buf, ACancellable cb) {
        OpenFile f = file(handle);
        if (f == null) return MetaErrors.ERR_INVALID_POINTER;
        int result;
        synchronized (f.volume) {
            if (!f.writable) {
                result = MetaErrors.ERR_OP_NOT_SUPPORTED;
            } else if (buf == null) {
                result = MetaErrors.ERR_NULL_POINTER;
            } else {
                long at = offset < 0 ? f.entry.size : offset;
                try {
                    f.volume.write(f.entry, at, buf, 0, buf.length);
                    f.entry.size = Math.max(f.entry.size, at + buf.length);
                    result = buf.length;
                } catch (Exception e) {
                    result = MetaErrors.ERR_CRYPTO;
                }
            }
        }
        done(cb, result);
        return PENDING;
    }

    public static int fileClose(long handle, ACancellable cb) {
        OpenFile f;
        synchronized (MetaFsNative.class) {
            f = FILES.get(handle);
        }
        if (f == null) return MetaErrors.ERR_INVALID_POINTER;
        return closeFile(f, cb);
    }

    public static int fileGetParam(long handle, String key, StringValue out) {
        OpenFile f = file(handle);
        if (f == null) return MetaErrors.ERR_INVALID_POINTER;
        synchronized (f.volume) {
            return getParam(f.entry, key, out);
        }
    }

    public static int fileSetParam(long handle, String key, String value) {
        OpenFile f = file(handle);
        if (f == null) return MetaErrors.ERR_INVALID_POINTER;
        synchronized (f.volume) {
            f.entry.params.put(key, value);
            return f.volume.save();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // helpers
    // ---------------------------------------------------------------------------------------------

    private static int closeFile(OpenFile f, ACancellable cb) {
        int result;
        synchronized (MetaFsNative.class) {
            FILES.values().remove(f);
        }
        synchronized (f.volume) {
            result = f.volume.save();
        }
        f.java.nativeDestroyed();
        done(cb, result);
        return MetaErrors.FS_OK;
    }

    private static int getParam(Entry e, String key, StringValue out) {
        if (out == null) return MetaErrors.ERR_NULL_POINTER;
        String value = e.params.get(key);
        out.value = value;
        return value == null ? MetaErrors.ERR_NOT_FOUND : MetaErrors.FS_OK;
    }

    /** The files dir of the running application (the engine's context when that is all there is). */
    static File baseDir() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            context = null;
        }
        if (context == null) context = ContextUtils.getApplicationContext();
        if (context == null) throw new IllegalStateException("MetaFS has no application context");
        File dir = new File(context.getFilesDir(), "metafs");
        dir.mkdirs();
        return dir;
    }

    /**
     * A vault path; one that the app made absolute (File.getAbsolutePath, e.g. of PathUtil.trimPathRoot's
     * "Images/a.png") resolves against the device's working directory "/", not this JVM's.
     */
    static String normalize(String path) {
        if (path == null || path.isEmpty()) return "/";
        String cwd = new File("").getAbsolutePath();
        if (path.startsWith(cwd + "/")) path = path.substring(cwd.length());
        String p = new File("/" + path).toPath().normalize().toString();
        return p.isEmpty() ? "/" : p;
    }

    static String join(String parent, String name) {
        return normalize((parent == null ? "" : parent) + "/" + name);
    }

    static String parentOf(String path) {
        String p = new File(normalize(path)).getParent();
        return p == null ? "/" : p;
    }

    private static boolean cancelled(ACancellable cb) {
        return cb != null && cb.isCancelled();
    }

    private static void start(ACancellable cb, String name, int total) {
        if (hasMethod(cb, "onStartInternal")) call(cb, "onStartInternal", new Class<?>[] {String.class, int.class}, name, total);
    }

    private static void progress(ACancellable cb, float pc) {
        if (hasMethod(cb, "onProgressInternal")) call(cb, "onProgressInternal", new Class<?>[] {float.class}, pc);
    }

    private static void done(ACancellable cb, int result) {
        if (cb != null) call(cb, "onDoneInternal", new Class<?>[] {int.class}, result);
    }

    private static boolean hasMethod(Object target, String name) {
        if (target == null) return false;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name)) return true;
            }
        }
        return false;
    }

    /** Calls a @CalledByNative method, as the native half does through JNI. */
    static void call(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) return;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                m.invoke(target, args);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e.getCause() != null ? e.getCause() : e);
            }
        }
        throw new IllegalStateException("no callback " + name + " on " + target.getClass());
    }

    private static void shred(File blob) {
        if (!blob.exists()) return;
        try (RandomAccessFile raf = new RandomAccessFile(blob, "rw")) {
            byte[] zeros = new byte[CHUNK];
            for (long pos = 0; pos < raf.length(); pos += CHUNK) {
                raf.write(zeros, 0, (int) Math.min(CHUNK, raf.length() - pos));
            }
        } catch (IOException e) {
            // the blob is removed below all the same
        }
        blob.delete();
    }

    // ---------------------------------------------------------------------------------------------
    // data
    // ---------------------------------------------------------------------------------------------

    static final class OpenFile {
        final Volume volume;
        final Entry entry;
        final boolean writable;
        final MetaVirtualFile java;

        OpenFile(Volume volume, Entry entry, boolean writable, MetaVirtualFile java) {
            this.volume = volume;
            this.entry = entry;
            this.writable = writable;
            this.java = java;
        }
    }

    static final class Entry {
        String path;
        String guid = UUID.randomUUID().toString();
        final boolean folder;
        long created = System.currentTimeMillis() / 1000; // MetaFS keeps times in seconds
        long accessed = created;
        long size;
        byte[] iv;
        final Map<String, String> params = new TreeMap<>();

        Entry(String path, boolean folder) {
            this.path = path;
            this.folder = folder;
            if (!folder) {
                iv = new byte[16];
                RANDOM.nextBytes(iv);
            }
        }

        String name() {
            return "/".equals(path) ? "" : new File(path).getName();
        }

        JSONObject toJson() throws Exception {
            JSONObject o = new JSONObject().put("path", path).put("guid", guid).put("folder", folder)
                    .put("created", created).put("accessed", accessed).put("size", size)
                    .put("params", new JSONObject(params));
            if (iv != null) o.put("iv", new BigInteger(1, iv).toString(16));
            return o;
        }

        static Entry fromJson(JSONObject o) throws Exception {
            Entry e = new Entry(o.getString("path"), o.getBoolean("folder"));
            e.guid = o.getString("guid");
            e.created = o.getLong("created");
            e.accessed = o.getLong("accessed");
            e.size = o.getLong("size");
            if (o.has("iv")) {
                byte[] raw = new BigInteger(o.getString("iv"), 16).toByteArray();
                e.iv = new byte[16];
                int n = Math.min(16, raw.length);
                System.arraycopy(raw, raw.length - n, e.iv, 16 - n, n);
            }
            JSONObject params = o.getJSONObject("params");
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String k = it.next();
                e.params.put(k, params.getString(k));
            }
            return e;
        }
    }

    public static final class Volume {
        final File dir;
        private SecretKey dataKey;
        private final Map<String, Entry> entries = new TreeMap<>();

        Volume(File dir, String key) throws Exception {
            this.dir = dir;
            dir.mkdirs();
            File header = new File(dir, "header");
            if (header.exists()) {
                byte[] h = Files.readAllBytes(header.toPath());
                byte[] salt = Arrays.copyOfRange(h, 0, 16);
                byte[] raw = gcm(Cipher.DECRYPT_MODE, keyFrom(key, salt), Arrays.copyOfRange(h, 16, h.length));
                dataKey = new SecretKeySpec(raw, "AES");
                File index = new File(dir, "index");
                if (index.exists()) {
                    byte[] json = gcm(Cipher.DECRYPT_MODE, dataKey, Files.readAllBytes(index.toPath()));
                    JSONArray a = new JSONArray(new String(json, "UTF-8"));
                    for (int i = 0; i < a.length(); i++) put(Entry.fromJson(a.getJSONObject(i)));
                }
            } else {
                byte[] raw = new byte[32];
                RANDOM.nextBytes(raw);
                dataKey = new SecretKeySpec(raw, "AES");
                if (writeHeader(key) != MetaErrors.FS_OK) throw new IOException("cannot write " + header);
            }
            if (!entries.containsKey("/")) put(new Entry("/", true));
        }

        int writeHeader(String key) {
            try {
                byte[] salt = new byte[16];
                RANDOM.nextBytes(salt);
                byte[] wrapped = gcm(Cipher.ENCRYPT_MODE, keyFrom(key, salt), dataKey.getEncoded());
                try (OutputStream out = new FileOutputStream(new File(dir, "header"))) {
                    out.write(salt);
                    out.write(wrapped);
                }
                return MetaErrors.FS_OK;
            } catch (Exception e) {
                return MetaErrors.ERR_CRYPTO;
            }
        }

        int save() {
            try {
                JSONArray a = new JSONArray();
                for (Entry e : entries.values()) a.put(e.toJson());
                byte[] data = gcm(Cipher.ENCRYPT_MODE, dataKey, a.toString().getBytes("UTF-8"));
                File tmp = new File(dir, "index.tmp");
                try (OutputStream out = new FileOutputStream(tmp)) {
                    out.write(data);
                }
                return tmp.renameTo(new File(dir, "index")) ? MetaErrors.FS_OK : MetaErrors.ERR_DB_INTERNAL;
            } catch (Exception e) {
                return MetaErrors.ERR_DB_INTERNAL;
            }
        }

        int close() {
            int result = save();
            synchronized (MetaFsNative.class) {
                for (OpenFile f : new ArrayList<>(FILES.values())) {
                    if (f.volume == this) {
                        FILES.values().remove(f);
                        f.java.nativeDestroyed();
                    }
                }
            }
            return result;
        }

        Entry get(String path) {
            return entries.get(normalize(path));
        }

        void put(Entry e) {
            entries.put(e.path, e);
        }

        /** Direct children of folder, or every descendant when deep is set. */
        List<Entry> children(String folder, boolean deep) {
            String prefix = "/".equals(folder) ? "/" : folder + "/";
            List<Entry> out = new ArrayList<>();
            for (Entry e : entries.values()) {
                if (!e.path.equals(folder) && e.path.startsWith(prefix)
                        && (deep || e.path.indexOf('/', prefix.length()) < 0)) {
                    out.add(e);
                }
            }
            return out;
        }

        void remove(Entry e) {
            entries.remove(e.path);
            if (!e.folder) {
                File blob = blob(e);
                synchronized (MetaFsNative.class) {
                    if (sGrinderKey != null) {
                        File queued = new File(dir, e.guid + ".deleted");
                        if (blob.renameTo(queued)) GRIND_QUEUE.add(queued);
                    } else {
                        shred(blob);
                    }
                }
            }
        }

        int move(Entry e, String target) {
            if (entries.containsKey(target)) return MetaErrors.ERR_DB_FILE_EXISTS;
            Entry parent = get(parentOf(target));
            if (parent == null || !parent.folder) return MetaErrors.ERR_NOT_FOUND;
            String old = e.path;
            List<Entry> moved = new ArrayList<>(children(old, true));
            moved.add(e);
            for (Entry c : moved) entries.remove(c.path);
            for (Entry c : moved) {
                c.path = target + c.path.substring(old.length());
                put(c);
            }
            return save();
        }

        int copyInside(Entry e, String target, int how, ACancellable cb) {
            Entry existing = entries.get(target);
            if (existing != null) {
                if (how == 2) return MetaErrors.FS_OK;
                if (how != 1 || existing.folder != e.folder) return MetaErrors.ERR_DB_FILE_EXISTS;
                if (!e.folder) remove(existing);
            }
            Entry parent = get(parentOf(target));
            if (parent == null || !parent.folder) return MetaErrors.ERR_NOT_FOUND;
            List<Entry> sources = new ArrayList<>();
            sources.add(e);
            sources.addAll(children(e.path, true));
            for (Entry s : sources) {
                if (cancelled(cb)) return MetaErrors.ERR_OP_CANCELLED;
                String path = target + s.path.substring(e.path.length());
                if (entries.containsKey(path) && s.folder) continue;
                Entry c = new Entry(path, s.folder);
                c.size = s.size;
                c.params.putAll(s.params);
                if (!s.folder) {
                    c.iv = s.iv.clone();
                    try {
                        Files.copy(blob(s).toPath(), blob(c).toPath());
                    } catch (IOException ex) {
                        if (s.size > 0) return MetaErrors.ERR_DB_INTERNAL;
                    }
                }
                put(c);
            }
            return save();
        }

        int export(Entry e, File target, int how, ACancellable cb) {
            if (target.exists()) {
                if (how == 2) return MetaErrors.FS_OK;
                if (how != 1) return MetaErrors.ERR_DB_FILE_EXISTS;
            }
            if (e.folder) {
                target.mkdirs();
                for (Entry c : children(e.path, false)) {
                    int r = export(c, new File(target, c.name()), how, cb);
                    if (r != MetaErrors.FS_OK) return r;
                }
                return MetaErrors.FS_OK;
            }
            File parent = target.getParentFile();
            if (parent != null) parent.mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                for (long pos = 0; pos < e.size; pos += CHUNK) {
                    if (cancelled(cb)) return MetaErrors.ERR_OP_CANCELLED;
                    out.write(read(e, pos, (int) Math.min(CHUNK, e.size - pos)));
                    progress(cb, Math.min(1f, (pos + CHUNK) / (float) e.size));
                }
                return MetaErrors.FS_OK;
            } catch (Exception ex) {
                return MetaErrors.ERR_INVALID_FILE;
            }
        }

        int writeStream(Entry e, File src, ACancellable cb) {
            byte[] buf = new byte[CHUNK];
            long pos = 0;
            long total = src.length();
            try (InputStream in = new FileInputStream(src)) {
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (cancelled(cb)) return MetaErrors.ERR_OP_CANCELLED;
                    write(e, pos, buf, 0, n);
                    pos += n;
                    e.size = pos;
                    progress(cb, total == 0 ? 1f : pos / (float) total);
                }
                return MetaErrors.FS_OK;
            } catch (Exception ex) {
                return MetaErrors.ERR_INVALID_FILE;
            }
        }

        void truncate(Entry e) {
            blob(e).delete();
            e.size = 0;
        }

        File blob(Entry e) {
            return new File(dir, e.guid + ".blob");
        }

        byte[] read(Entry e, long pos, int n) throws Exception {
            byte[] data = new byte[n];
            try (RandomAccessFile raf = new RandomAccessFile(blob(e), "r")) {
                raf.seek(pos);
                raf.readFully(data);
            }
            return ctr(e, pos, data);
        }

        void write(Entry e, long pos, byte[] buf, int off, int len) throws Exception {
            byte[] data = ctr(e, pos, Arrays.copyOfRange(buf, off, off + len));
            try (RandomAccessFile raf = new RandomAccessFile(blob(e), "rw")) {
                raf.seek(pos);
                raf.write(data);
            }
        }

        /** AES/CTR from byte pos of the file: the counter starts at iv + pos / 16. */
        private byte[] ctr(Entry e, long pos, byte[] data) throws Exception {
            BigInteger counter = new BigInteger(1, e.iv).add(BigInteger.valueOf(pos / 16));
            byte[] raw = counter.toByteArray();
            byte[] iv = new byte[16];
            int n = Math.min(16, raw.length);
            System.arraycopy(raw, raw.length - n, iv, 16 - n, n);
            Cipher c = Cipher.getInstance("AES/CTR/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, dataKey, new IvParameterSpec(iv));
            int skip = (int) (pos % 16);
            if (skip > 0) c.update(new byte[skip]);
            return c.update(data);
        }
    }

    private static SecretKey keyFrom(String key, byte[] salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt, 4096, 256);
        byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        return new SecretKeySpec(raw, "AES");
    }

    /** AES/GCM with the nonce in front of the sealed data. */
    private static byte[] gcm(int mode, SecretKey key, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] nonce = new byte[12];
            RANDOM.nextBytes(nonce);
            c.init(mode, key, new GCMParameterSpec(128, nonce));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(nonce);
            out.write(c.doFinal(data));
            return out.toByteArray();
        }
        c.init(mode, key, new GCMParameterSpec(128, data, 0, 12));
        return c.doFinal(data, 12, data.length - 12);
    }
}
