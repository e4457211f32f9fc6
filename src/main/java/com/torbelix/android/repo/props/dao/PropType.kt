package com.torbelix.android.repo.props.dao

/**
 * Available property data types.
 *
 * Values of any other type are returned as the raw [String].
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PropType {
    companion object {
        const val INT : Byte = 0
        const val LONG : Byte = 1
        const val FLOAT : Byte = 2
        const val BOOL : Byte = 3
        const val STRING : Byte = 4
    }

    interface Helper{
        companion object{
            @Suppress("UNCHECKED_CAST")
            fun<T> parse(@PropType propType: Byte, value: String?, defaultValue: T?) : T? {
                // Malformed or out-of-range numbers, e.g. "abc" or "3000000000" for INT, fall back
                // to the default.
                return try {
                    when {
                        value == null -> defaultValue // Missing does not mean 0
                        propType == INT -> value.toInt() as T
                        propType == LONG -> value.toLong() as T
                        propType == FLOAT -> value.toFloat() as T
                        // Only "true", in any case, gives true. Any other stored text gives false,
                        // not the default.
                        propType == BOOL -> value.toBoolean() as T
                        // STRING passed here as is
                        else -> value as T
                    }
                } catch (t: Throwable) { defaultValue } // Malformed
            }
        }
    }
}
