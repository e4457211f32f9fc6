// Stand-in for the ALF logging library's LogLevelAndroid (com.avast.android.logging), which no registry serves:
// marks an int that holds an android.util.Log priority.
package com.avast.android.logging

import android.util.Log
import androidx.annotation.IntDef

@IntDef(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT)
@Retention(AnnotationRetention.SOURCE)
annotation class LogLevelAndroid
