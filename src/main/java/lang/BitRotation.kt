/*
 * Rotates Byte or Short bits by masking the value to its unsigned width and reducing bitCount
 * modulo that width, so negative or oversized counts wrap around.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lang

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
fun rotateLeft(value: Byte, bitCount: Int): Byte {
    val uInt = value.toInt() and 0xFF
    val shift = bitCount and 7
    // For byte 0x81 rotated left by 1: 129 shl 1 is 0x102, 129 ushr 7 is 1, OR gives 0x103, and
    // toByte keeps 0x03. A count of -1 masks to 7.
    return (uInt shl shift or uInt.ushr(8 - shift)).toByte()
}


@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
fun rotateLeft(value: Short, bitCount: Int): Short {
    val uInt = value.toInt() and 0xFFFF
    val shift = bitCount and 0x0F
    return uInt.shl(shift).or(uInt.ushr(16 - shift)).toShort()
}


@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
fun rotateRight(value: Byte, bitCount: Int): Byte {
    val uInt = value.toInt() and 0xFF
    val shift = bitCount and 7
    return (uInt.ushr(shift).or(uInt shl 8 - shift)).toByte()
}


@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
fun rotateRight(value: Short, bitCount: Int): Short {
    val uInt = value.toInt() and 0xFFFF
    val shift = bitCount and 0x0F
    return uInt.ushr(shift).or(uInt.shl(16 - shift)).toShort()
}
