package app.node

/**
 * String building for the book viewer's log lines.
 */
object NodeUpdater {

    /** The prefix followed by the value's text ("null" for none). */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    /** A builder holding s1, i1, s2, i2 and s3 in that order, for the caller to go on appending. */
    @JvmStatic
    fun prefixBuilder(s1: String, i1: Int, s2: String, i2: Int, s3: String): StringBuilder =
        StringBuilder().append(s1).append(i1).append(s2).append(i2).append(s3)
}
