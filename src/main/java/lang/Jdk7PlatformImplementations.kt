/*
 * An open subclass that adds or overrides nothing.
 */
package lang

open class Jdk7PlatformImplementations : PlatformImplementations() {
}
