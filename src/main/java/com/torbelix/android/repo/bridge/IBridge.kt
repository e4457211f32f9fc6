package com.torbelix.android.repo.bridge

/**
 * Marks a bridge: the holder of a DAO that queues calls until the database is open (see [ABridge]).
 */
interface IBridge
