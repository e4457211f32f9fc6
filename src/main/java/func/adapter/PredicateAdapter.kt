/*
 * Wraps a Kotlin function as a Java Predicate, delegating each test call.
 */
package func.adapter

import java.util.function.Predicate

class PredicateAdapter(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = function.invoke(t)
}
