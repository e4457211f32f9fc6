// Stand-in for the utils library's LH (com.avast.android.utils), which no registry serves: the library's own
// tagged ALF logger.
package com.avast.android.utils

import com.avast.android.logging.Alf

object LH {
    @JvmField
    val utils = Alf("utils")
}
