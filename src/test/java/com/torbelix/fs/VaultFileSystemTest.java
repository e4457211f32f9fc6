package com.torbelix.fs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.torbelix.fs.data.AVaultItem;
import com.torbelix.fs.data.VaultFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The vault jobs through the app's file system classes: a folder is created as the vault's root
 * folders are, a device file is encrypted into it, the folder is listed and the file read back; the
 * vault then opens only with its key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VaultFileSystemTest {

    @Test
    public void addListReadAndKeyCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] photo = "not really a jpeg, but private".getBytes(StandardCharsets.UTF_8);
        File src = new File(app.getCacheDir(), "holiday.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write(photo);
        }

        MetaFileSystem fs = MetaFsManager.getInstance().openFs("vault", "key-1");
        assertNotNull(fs);
        int[] result = {Integer.MIN_VALUE, Integer.MIN_VALUE};
        assertEquals(0, fs.createFolder("Pictures", null, false, new ACancellable() {
            @Override
            public void onDone(int r) {
                result[0] = r;
            }
        }));
        assertEquals(0, fs.ffPushFile(src.getPath(), "/Pictures/holiday.jpg", false, new ACancellableProgress() {
            @Override
            public void onStart(String file, int total) {}

            @Override
            public void onDone(int r) {
                result[1] = r;
            }
        }));
        assertArrayEquals(new int[] {0, 0}, result);

        List<AVaultItem> items = new ArrayList<>();
        fs.listContent("/Pictures", new IAsyncList() {
            @Override
            public void onNewEntry(AVaultItem item) {
                items.add(item);
            }

            @Override
            public void onDone(int r) {
                assertEquals(0, r);
            }
        });
        assertEquals(1, items.size());
        assertEquals("/Pictures/holiday.jpg", items.get(0).getPath());
        assertEquals(photo.length, ((VaultFile) items.get(0)).getSize());

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        MetaVirtualFile[] opened = new MetaVirtualFile[1];
        assertEquals(-201, fs.ffOpenFile("/Pictures/holiday.jpg", 4, 0, new ACancellableOpenListener() {
            @Override
            public void onDone(Object file, int r) {
                opened[0] = (MetaVirtualFile) file;
            }
        }));
        assertEquals(0, opened[0].read(0, opened[0].getLength(), new ACancellableReadListener() {
            @Override
            public void onStart(String file, int total) {}

            @Override
            public void onData(byte[] data) {
                read.write(data, 0, data.length);
            }

            @Override
            public void onDone(int r) {}
        }));
        opened[0].close(null);
        assertArrayEquals(photo, read.toByteArray());
        assertEquals(-5, opened[0].getError());

        File vaultDir = new File(app.getFilesDir(), "metafs/vault");
        for (File f : vaultDir.listFiles()) {
            assertFalse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).contains("private"));
        }

        assertEquals(0, fs.close());
        assertNull(MetaFsManager.getInstance().openFs("vault", "wrong key"));
        MetaFileSystem again = MetaFsManager.getInstance().openFs("vault", "key-1");
        assertNotNull(again);
        List<AVaultItem> reopened = new ArrayList<>();
        again.listContent("/Pictures", new IAsyncList() {
            @Override
            public void onNewEntry(AVaultItem item) {
                reopened.add(item);
            }

            @Override
            public void onDone(int r) {}
        });
        assertEquals("holiday.jpg", reopened.get(0).getName());
        again.close();
    }
}
