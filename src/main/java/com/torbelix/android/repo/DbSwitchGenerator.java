package com.torbelix.android.repo;

/**
 * Methods in this are called in order appended to code in DBSwitcher#fixDb
 */
public interface DbSwitchGenerator {
    /**
     * Generates general commands to be executed on SQL when db is being changed
     *
     * @return String with commands to be executed
     */
    String createDbSetup();

    /**
     * Generates table specific commands to be executed on SQL. (called for each table that passes DBSwitcher#fixDb predicate)
     *
     * @param table     migrated table's original name
     * @param columns   migrated table's original columns
     * @param creation  migrated table's original creation command
     * @return String with commands to be executed
     */
    String createTableSetup(String table, String columns, String creation);

    /**
     * Generates general commands to be executed on SQL after transferring all relevant tables.
     *
     * @return String with commands to be executed
     */
    String createAdditions();

    /**
     * The table block uses these in the order POPULATE, CLEANUP, RENAME: fill tmp_<table>, drop
     * <table>, rename tmp_<table> back. Each starts with "\n" and not "\nCREATE", so it stays in
     * the chunk of the preceding CREATE.
     */
    String RECREATE_COMMAND_RENAME = "\nALTER TABLE tmp_%1$s RENAME TO %1$s;";
    /**
     * %2$s is the target column list and %3$s the matching select expressions, position for
     * position. REPLACE keeps the last row on a unique conflict.
     */
    String RECREATE_COMMAND_POPULATE = "\nINSERT OR REPLACE INTO tmp_%1$s(%2$s) SELECT %3$s FROM %1$s;";
    String RECREATE_COMMAND_CLEANUP = "\nDROP TABLE %s;";
}
