package app.util

/** Wraps a single nullable value. */
class ValueHolder(@JvmField val value: Any?)
