package com.torbelix.android.repo.data

/**
 * A row of the database, identified by its _id.
 */
interface ITentaData : IModel {
    /** Whether the row has been stored (it has an id given by the database). */
    fun isValid(): Boolean
}
