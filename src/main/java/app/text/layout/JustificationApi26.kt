package app.text.layout

import android.os.Build
import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

/**
 * Kept in its own object so the API 26 call runs only behind the caller's version check.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal object JustificationApi26 {
    @DoNotInline
    @JvmStatic
    fun setJustificationMode(builder: StaticLayout.Builder, justificationMode: Int) {
        builder.setJustificationMode(justificationMode)
    }
}
