/*
 * Mutable box holding one Int that holders can read and reassign.
 */
package com.torbelix.android.composables.utils

class Ref(var value: Int)
