package com.torbelix.android.components.addressbar

/**
 * Message for toggling editing before the editor is initialized
 */
class EditorNotInitializedMessage : () -> String {
    /**
     * The text is built only when the function is invoked.
     */
    override fun invoke(): String = "editor not yet initialized"
}
