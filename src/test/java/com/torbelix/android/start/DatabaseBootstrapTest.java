/*
 * Launches the app, waits until the repositories report ready, and then checks the encrypted
 * storage setup. Both database files must exist and the default-PIN flag must be set. The master
 * key must accept the default PIN bytes and reject "1234". The database key must decode to keyLen
 * bytes and differ from the master key. A zone must exist for each of the two presets.
 */
package com.torbelix.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.torbelix.android.StartProgram;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.EncryptionManager;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.ZoneSecurityPreset;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J3: the program's start opens tenta.db and tprefs.db with keys from the default PIN (set when none is) and
 * seeds the two preset modes; the stored master key accepts that PIN only.
 */
@RunWith(InstalledAppRunner.class)
public class DatabaseBootstrapTest {

    @Test
    public void startOpensTheDatabasesUnderTheDefaultPin() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            AtomicBoolean ready = new AtomicBoolean();
            // Registers a callback that sets ready; the loop below polls the flag.
            AppVM.Companion.onReposReady(() -> ready.set(true));
            // Up to 30 rounds of settle(1), stopping as soon as the callback has run.
            for (int i = 0; i < 30 && !ready.get(); i++) {
                StartProgram.settle(1);
            }
            assertTrue(ready.get());

            assertTrue(app.getDatabasePath("tenta.db").exists());
            assertTrue(app.getDatabasePath("tprefs.db").exists());
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Tenta.Key.Pin.Default", false));
            assertTrue(EncryptionManager.validateMasterKey(app, EncryptionManager.getDefaultPinBytes()));
            assertFalse(EncryptionManager.validateMasterKey(app, "1234".getBytes(StandardCharsets.UTF_8)));
            // The database key's string form is decoded as Base64 and must come to exactly keyLen
            // bytes.
            assertEquals(EncryptionManager.keyLen, java.util.Base64.getDecoder().decode(EncryptionManager.getDBKey(app).stringForm()).length);
            assertNotEquals(EncryptionManager.getMasterKey(app).stringForm(), EncryptionManager.getDBKey(app).stringForm());

            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app);
            // A positive id means a zone with that preset was found.
            assertTrue(zones.getFirstZoneIdWithPreset(ZoneSecurityPreset.SECURE.getId()) > 0);
            assertTrue(zones.getFirstZoneIdWithPreset(ZoneSecurityPreset.SECURE_PRIVATE.getId()) > 0);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
