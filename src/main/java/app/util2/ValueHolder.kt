package app.util2

/** Wraps a single nullable value. */
class ValueHolder(@JvmField val value: Any?)
