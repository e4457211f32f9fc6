/*
 * Declares how callers get a PendingIntent for a MetaFs operation of a given type and destination
 * with optional extras; implementations may return null.
 */
package com.torbelix.android.metafs.util

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import com.torbelix.android.metafs.operation.MetaFsOperationDescriptor

interface MetaFsIntentProvider {

    fun getOperationIntent(context: Context, operationType: MetaFsOperationDescriptor.Type, destination: String, extras: Bundle?): PendingIntent?

}
