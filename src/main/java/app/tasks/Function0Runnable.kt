package app.tasks

// Runnable that invokes the wrapped function.
class Function0Runnable(
    val action: () -> Unit
) : Runnable {
    /**
     * Runs the wrapped function on the calling thread; its exceptions propagate.
     */
    override fun run() {
        action()
    }
}
