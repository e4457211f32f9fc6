/*
 * Supplies log text naming an open failure's error code and the file's absolute path.
 */
package com.torbelix.android.metafs

import java.io.File

internal class OpenFileErrorMessage(private val errorCode: Int, private val file: File) : Function0<String> {

    override fun invoke(): String = "open error=$errorCode file=${file.absolutePath}"
}
