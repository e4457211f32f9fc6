/*
 * Extends Jdk7PlatformImplementations without adding or overriding any member.
 */
package lang

open class Jdk8PlatformImplementations : Jdk7PlatformImplementations() {
}
