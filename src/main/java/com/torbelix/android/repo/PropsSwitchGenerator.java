/*
 * Builds SQL script text for schema changes: rebuilding a table, adding unique name indexes and
 * seeding a row. Each statement starts with a newline and ends with a semicolon, so callers can
 * join the strings.
 */
package com.torbelix.android.repo;

public class PropsSwitchGenerator implements DbSwitchGenerator {

    @Override
    public String createTableSetup(String tableName, String columns, String newTableDef) {
        String aux = "tmp_";
        // Puts the new definition under tmp_<table>. For table vpn and "CREATE TABLE vpn (...)"
        // this gives "\nCREATE TABLE tmp_vpn (...);", which needs that exact "CREATE TABLE "
        // spelling.
        String temp = newTableDef.replace("CREATE TABLE ", "\nCREATE TABLE " + aux) + ";";
        // Copies the listed columns into the new table, which then replaces the old one. With OR
        // REPLACE, a row that clashes on a unique key of the new definition overwrites the earlier
        // row.
        temp += String.format("\nINSERT OR REPLACE INTO %1$s(%2$s) SELECT %3$s FROM %4$s;", aux + tableName, columns, columns, tableName);
        temp += String.format("\nDROP TABLE %s;", tableName);
        temp += String.format("\nALTER TABLE %1$s RENAME TO %2$s;", aux + tableName, tableName);
        return temp;
    }

    @Override
    public String createAdditions() {
        // The indexes are created before the insert, so if a row named account.auth_access.pem
        // already exists, the plain INSERT fails.
        return "\nCREATE UNIQUE INDEX index_tentaglobal_name ON tentaglobal (name);" +
               "\nCREATE UNIQUE INDEX index_preference_name ON preference (name);" +
               "\nCREATE UNIQUE INDEX index_vpn_name ON vpn (name);" +
               "\nINSERT INTO tentaglobal(name, value) VALUES ('account.auth_access.pem', '-----BEGIN PUBLIC KEY-----\n" +
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsIQui+j9akCoEY6hp2x6\n" +
                "e3yMs5hcWMsVr8IbiEyj9DOIGxxTiVUKzxoWokEd9V1i1HxL8uw0hT+AO9YmORXW\n" +
                "Eo9y/JwOZ+5ppzChkO1uNWbthldK+DbarJLzR9htGFI306Jf/SCGpdQDygi5VGv+\n" +
                "Dey/OJmgc/DaWOjKOLOakGC6N5tw64SL13JFDNDXJlPBCSRhGmcqnsIptiBPwnQC\n" +
                "TLGwd+eA1YOvhIsagMRTxayvnT6AT3EAvfWu2xInynvMpVL8tsFDhfesn1DVnaQe\n" +
                "xc7+Fowd7geqU0T1zTXXKEhVH6KF/6TCf142WtvXzhMrCrq+hPvJckKW6eRqwyV6\n" +
                "xQIDAQAB\n" +
                "-----END PUBLIC KEY-----');";
    }

    @Override
    public String createDbSetup() {
        return "";
    }
}
