package com.torbelix.android.fragments.main

/**
 * Wording differs from WaitForRestoreMessage only by the word "still".
 */
internal object StillWaitingForRestoreMessage : () -> Any? {
	override fun invoke() = "still waiting for restore_callback"
}
