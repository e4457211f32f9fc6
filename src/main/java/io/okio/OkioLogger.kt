/*
 * Holds one shared logger, named okio.Okio, that SocketTimeout uses for warnings.
 */
package io.okio

import java.util.logging.Logger

internal object OkioLogger {
    val logger: Logger = Logger.getLogger("okio.Okio")
}
