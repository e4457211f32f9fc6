// Stand-in for SQLCipher's Room open-helper factory under Robolectric (registered in
// src/test/resources/robolectric.properties): SQLCipher's engine is native code the JVM lacks, so the
// database is opened through androidx.sqlite's framework factory on android.database.sqlite, which Robolectric
// runs. That engine has no cipher: the factory's key is accepted and not applied, and the file is plain.
package net.sqlcipher.natives;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import net.sqlcipher.database.SupportFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportFactory.class)
public class ShadowSupportFactory {

    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
