/*
 * Supplies the log text for a failed encryption attempt, reading the destination reference only
 * when invoked.
 */
package com.torbelix.android.metafs

import kotlin.jvm.internal.Ref

internal class FailedEncryptLogMessage(
        private val source: String, private val destination: Ref.ObjectRef<String>
) : Function0<String> {

    override fun invoke(): String = "failed $source -> ${destination.element}, incrementing index"
}
