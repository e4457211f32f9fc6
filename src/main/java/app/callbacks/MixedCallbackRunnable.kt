package app.callbacks

/**
 * Both target and value are cast according to kind. Any kind above 3 is treated as a file manager
 * success callback, the one kind the app posts.
 */
class MixedCallbackRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?): Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 were lambdas of CameraX, ExoPlayer and Firebase Messaging merged into
            // this class; they reached those libraries' private members, and no app code posts them.
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callback = target as com.torbelix.android.vault.filemanager.FileManager.Callback<List<*>>
                val processedFiles = value as List<*>
                // value must be a List; null fails the cast before the callback runs.
                callback.onSuccess(processedFiles)
            }
        }
    }
}
