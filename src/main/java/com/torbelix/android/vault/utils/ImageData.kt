/*
 * Pairs a mutable size count with a mutable byte array.
 */
package com.torbelix.android.vault.utils

class ImageData(var size: Int, var imageData: ByteArray)
