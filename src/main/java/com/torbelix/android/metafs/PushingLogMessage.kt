/*
 * Supplies log text for a source-to-destination push, reading the destination reference when
 * invoked.
 */
package com.torbelix.android.metafs

import kotlin.jvm.internal.Ref

internal class PushingLogMessage(
        private val source: String, private val destination: Ref.ObjectRef<String>
) : Function0<String> {

    override fun invoke(): String = "pushing $source -> ${destination.element}"
}
