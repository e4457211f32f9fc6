/*
 * Builds threads that all get one fixed name and the configured daemon flag.
 */
package app.thread

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(val name: String, val daemon: Boolean) : ThreadFactory {

	override fun newThread(r: Runnable?): Thread {
		val t = Thread(r, name)
		t.isDaemon = daemon
		return t
	}
}
