/*
 * Hooks from onCreate: beforeCreate runs before setContentView, init runs after it.
 */
package com.torbelix.android.activities

import android.os.Bundle

interface ITentaActivity {
    fun beforeCreate()

    fun init(savedInstanceState: Bundle?)
}
