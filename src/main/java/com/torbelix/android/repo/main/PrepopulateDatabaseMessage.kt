/*
 * Returns the same fixed prepopulate notice text on every invoke and holds no state.
 */
package com.torbelix.android.repo.main

internal class PrepopulateDatabaseMessage: () -> Any {

    override fun invoke(): Any
            = "PREPOPULATE the database!"

}
