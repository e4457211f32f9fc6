/*
 * Declares an open base class with no members or state.
 */
package app.sequence

open class SequenceBuilderBase
