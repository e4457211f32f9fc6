package com.torbelix.android.repo.bridge

/**
 * Marks a data access object that a bridge can hold: the real Room DAO or the stub that queues
 * calls until the database is open (see [ABridge]).
 */
interface IDao
