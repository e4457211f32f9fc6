package com.torbelix.android.repo.data

/**
 * Filesystem-data models.
 */
interface IModel {
    /** Identifier of the model.  */
    val id: Long
}
