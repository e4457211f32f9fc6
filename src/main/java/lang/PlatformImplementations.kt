/*
 * An open base class with no members, extended by Jdk7PlatformImplementations.
 */
package lang

open class PlatformImplementations {
}
