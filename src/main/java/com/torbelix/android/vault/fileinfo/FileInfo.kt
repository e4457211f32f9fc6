/*
 * FileInfo describes one entry in a file listing: its path, name, size, modification time, a
 * detailed Type, a coarser HighLevelType and a selection flag. Both constructors turn a
 * GENERIC_FILE type into one inferred from the file name, then derive highLevelType from that
 * resolved type and round the modification time down to the start of its month. Companion helpers
 * map a name to a Type, a Type to a HighLevelType, and a HighLevelType to a folder Type. Instances
 * travel through a Parcel. writeToParcel and the private parcel constructor must use the same
 * field order, and the derived fields are recomputed rather than stored.
 */
package com.torbelix.android.vault.fileinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.torbelix.android.mediavault.R
import com.torbelix.android.metafs.util.MediaUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmField

open class FileInfo : Parcelable {
    /**
     * Each constant carries the drawable used as its icon. The ordinal is what goes into a Parcel,
     * so reordering or inserting constants changes how already-parceled data is read back.
     */
    enum class Type(@DrawableRes val iconResource: Int) {
        STANDARD_FOLDER(R.drawable.ic_folder_placeholder),
        EMPTY_FOLDER(R.drawable.ic_folder_placeholder),
        IMAGE_FILE_FOLDER(R.drawable.ic_image_library_placeholder),
        VIDEO_FILE_FOLDER(R.drawable.ic_video_library_placeholder),
        APK_FILE_FOLDER(R.drawable.ic_apk_library_placeholder),
        DOCUMENT_FILE_FOLDER(R.drawable.ic_document_library_placeholder),
        COMIC_FILE_FOLDER(R.drawable.ic_comic_library_placeholder),
        EBOOK_FILE_FOLDER(R.drawable.ic_ebook_library_placeholder),
        AUDIO_FILE_FOLDER(R.drawable.ic_audio_library_placeholder),
        OTHER_FILE_FOLDER(R.drawable.ic_other_file_library_placeholder),
        GENERIC_FILE(R.drawable.ic_other_file_placeholder),
        PDF_FILE(R.drawable.ic_pdf_placeholder),
        DOCX_FILE(R.drawable.ic_docx_placeholder),
        XLSX_FILE(R.drawable.ic_xlsx_placeholder),
        TXT_FILE(R.drawable.ic_txt_placeholder),
        CSV_FILE(R.drawable.ic_csv_placeholder),
        ZIP_FILE(R.drawable.ic_zip_placeholder),
        RAR_FILE(R.drawable.ic_rar_placeholder),
        HTML_FILE(R.drawable.ic_html_placeholder),
        XML_FILE(R.drawable.ic_xml_placeholder),
        PSD_FILE(R.drawable.ic_psd_placeholder),
        COMIC_FILE(R.drawable.ic_comics_placeholder),
        EBOOK_FILE(R.drawable.ic_ebook_placeholder),
        IMAGE_FILE(R.drawable.ic_image_placeholder),
        VIDEO_FILE(R.drawable.ic_video_placeholder),
        DOCUMENT_FILE(R.drawable.ic_document_placeholder),
        AUDIO_FILE(R.drawable.ic_audio_placeholder),
        APP_FILE(R.drawable.ic_apk_placeholder)
    }

    /**
     * Groups the detailed Types into display categories, each with a name string and an icon
     * drawable.
     */
    enum class HighLevelType(val nameResource: Int, val iconResource: Int) {
        IMAGE_FILE(R.string.hlt_images, R.drawable.ic_image_placeholder),
        VIDEO_FILE(R.string.hlt_videos, R.drawable.ic_video_placeholder),
        APK_FILE(R.string.hlt_apks, R.drawable.ic_apk_placeholder),
        DOCUMENT_FILE(R.string.hlt_documents, R.drawable.ic_document_placeholder),
        COMIC_FILE(R.string.hlt_comics, R.drawable.ic_comics_placeholder),
        EBOOK_FILE(R.string.hlt_ebooks, R.drawable.ic_ebook_placeholder),
        AUDIO_FILE(R.string.hlt_audio, R.drawable.ic_audio_placeholder),
        OTHER_FILE(R.string.hlt_other, R.drawable.ic_other_file_placeholder)
    }

    /**
     * Not written to the Parcel and not compared in equals or hashCode.
     */
    var associatedFile: FileInfo? = null
    val path: String
    val name: String
    val type: Type
    val highLevelType: HighLevelType
    /**
     * Changes only through correctSize. Because size takes part in equals and hashCode, changing
     * it changes both results.
     */
    var size: Long
        private set
    val modificationTime: Date
    /**
     * Milliseconds at local midnight on the first day of modificationTime's month. For example, 15
     * March 14:30 becomes 1 March 00:00 in the default time zone.
     */
    val modificationMonth: Long
    /**
     * Part of equals, hashCode and the parceled form, so two entries that differ only in selection
     * are not equal.
     */
    var isSelected: Boolean = false

    constructor(path: String, type: Type, name: String, size: Long, modificationTime: Date) {
        this.path = path
        this.name = name
        // GENERIC_FILE acts as "unknown" here, so the name decides. With GENERIC_FILE and
        // "Report.PDF" the result is PDF_FILE, while folder types and other explicit types pass
        // through unchanged.
        this.type = if (type == Type.GENERIC_FILE) getFileType(name) else type
        // Must come after the line above because it reads the resolved this.type, not the
        // argument.
        this.highLevelType = getHighLevelFileType(this.type)
        this.size = size
        this.modificationTime = modificationTime
        this.modificationMonth = getDateMonth(modificationTime)
        this.isSelected = false
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> =
            object : Parcelable.Creator<FileInfo> {
                override fun createFromParcel(parcel: Parcel): FileInfo {
                    return FileInfo(parcel)
                }

                override fun newArray(size: Int): Array<FileInfo?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Uses the default Calendar, so the same Date can fall in different months under different
         * time zones.
         */
        private fun getDateMonth(date: Date): Long {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

        /**
         * Checks run in a fixed order and the first match wins: explicit extensions first,
         * compared after lowercasing, then MediaUtils image, video and audio tests, then a MIME
         * guess. A null name gives GENERIC_FILE.
         */
        fun getFileType(name: String?): Type {
            if (null == name) {
                return Type.GENERIC_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".pdf")) {
                return Type.PDF_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".docx")) {
                return Type.DOCX_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".xlsx")) {
                return Type.XLSX_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".txt")) {
                return Type.TXT_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".csv")) {
                return Type.CSV_FILE
            } else if (name.lowercase(Locale.ROOT).endsWith(".zip")) {
                return Type.ZIP_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".rar")) {
                return Type.RAR_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".html")) {
                return Type.HTML_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".xml")) {
                return Type.XML_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".psd")) {
                return Type.PSD_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".apk")) {
                return Type.APP_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".cbz")) {
                return Type.COMIC_FILE
            } else if (name.lowercase(Locale.getDefault()).endsWith(".epub")) {
                return Type.EBOOK_FILE
            } else if (MediaUtils.isImage(name)) {
                return Type.IMAGE_FILE
            } else if (MediaUtils.isVideo(name)) {
                return Type.VIDEO_FILE
            } else if (MediaUtils.isAudio(name)) {
                return Type.AUDIO_FILE
            }
            // Last resort for names no earlier test matched. A guessed type containing "document"
            // or "msword" becomes DOCUMENT_FILE; a null guess or any other type gives
            // GENERIC_FILE.
            val mime: String? = MediaUtils.guessContentType(name)
            if (null == mime) {
                return Type.GENERIC_FILE
            } else if (mime.lowercase(Locale.getDefault()).contains("document")) {
                return Type.DOCUMENT_FILE
            } else if (mime.lowercase(Locale.getDefault()).contains("msword")) {
                return Type.DOCUMENT_FILE
            }
            return Type.GENERIC_FILE
        }

        /**
         * A null argument and OTHER_FILE both fall through to OTHER_FILE_FOLDER.
         */
        fun getFolderTypeForHighLevelType(highLevelType: HighLevelType?): Type {
            var type = Type.OTHER_FILE_FOLDER
            when (highLevelType) {
                HighLevelType.DOCUMENT_FILE -> type = Type.DOCUMENT_FILE_FOLDER
                HighLevelType.IMAGE_FILE -> type = Type.IMAGE_FILE_FOLDER
                HighLevelType.VIDEO_FILE -> type = Type.VIDEO_FILE_FOLDER
                HighLevelType.AUDIO_FILE -> type = Type.AUDIO_FILE_FOLDER
                HighLevelType.APK_FILE -> type = Type.APK_FILE_FOLDER
                HighLevelType.COMIC_FILE -> type = Type.COMIC_FILE_FOLDER
                HighLevelType.EBOOK_FILE -> type = Type.EBOOK_FILE_FOLDER
                else -> {}
            }
            return type
        }

        /**
         * PDF, DOCX and TXT count as documents. XLSX, CSV, ZIP, the folder types, null and every
         * other unlisted type fall back to OTHER_FILE.
         */
        fun getHighLevelFileType(fileType: FileInfo.Type?): HighLevelType {
            var highLevelType = HighLevelType.OTHER_FILE
            when (fileType) {
                Type.DOCUMENT_FILE -> highLevelType = HighLevelType.DOCUMENT_FILE
                Type.IMAGE_FILE -> highLevelType = HighLevelType.IMAGE_FILE
                Type.VIDEO_FILE -> highLevelType = HighLevelType.VIDEO_FILE
                Type.AUDIO_FILE -> highLevelType = HighLevelType.AUDIO_FILE
                Type.APP_FILE -> highLevelType = HighLevelType.APK_FILE
                Type.COMIC_FILE -> highLevelType = HighLevelType.COMIC_FILE
                Type.EBOOK_FILE -> highLevelType = HighLevelType.EBOOK_FILE
                Type.PDF_FILE -> highLevelType = HighLevelType.DOCUMENT_FILE
                Type.DOCX_FILE -> highLevelType = HighLevelType.DOCUMENT_FILE
                Type.TXT_FILE -> highLevelType = HighLevelType.DOCUMENT_FILE
                else -> {}
            }
            return highLevelType
        }

        /**
         * True only for image, video and audio types.
         */
        fun hasThumbnail(type: Type): Boolean {
            var hasThumbnail = false
            when (type) {
                Type.IMAGE_FILE, Type.VIDEO_FILE, Type.AUDIO_FILE -> {
                    hasThumbnail = true
                }
                else -> {}
            }
            return hasThumbnail
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them: path, type ordinal, name, size, time,
     * then the selection byte. A null string makes the !! throw.
     */
    private constructor(parcel: Parcel) {
        this.path = parcel.readString()!!
        val typeInt = parcel.readInt()
        this.name = parcel.readString()!!
        // The stored ordinal is resolved only after name has been read, because a GENERIC_FILE
        // ordinal is re-inferred from the name. An ordinal outside Type.values() throws an index
        // exception.
        this.type = if (Type.values()[typeInt] == Type.GENERIC_FILE) getFileType(name) else Type.values()[typeInt]
        this.highLevelType = getHighLevelFileType(this.type)
        this.size = parcel.readLong()
        this.modificationTime = Date(parcel.readLong())
        this.modificationMonth = getDateMonth(modificationTime)
        // Only byte 1 reads as selected; any other value gives false.
        this.isSelected = (parcel.readByte() == 1.toByte())
    }

    fun correctSize(size: Long) {
        this.size = size
    }

    /**
     * Compares the six stored fields; the derived fields follow from them. The javaClass check
     * means an instance of a subclass never equals a plain FileInfo.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val fileInfo = o as FileInfo
        if (size != fileInfo.size) return false
        if (isSelected != fileInfo.isSelected) return false
        if (if (path != fileInfo.path) true else false) return false
        if (if (type != fileInfo.type) true else false) return false
        if (if (name != fileInfo.name) true else false) return false
        return modificationTime == fileInfo.modificationTime
    }

    fun hasThumbnail(): Boolean {
        return Companion.hasThumbnail(type)
    }

    /**
     * Combines the same six fields as equals, multiplying by 31 at each step. Size is folded as
     * its high 32 bits xor its low 32 bits, so a size of 5 contributes 5.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (size xor (size ushr 32)).toInt()
        result = 31 * result + modificationTime.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    /**
     * True for all ten *_FOLDER types, including STANDARD_FOLDER and EMPTY_FOLDER, whatever their
     * contents.
     */
    val isFolder: Boolean
        get() {
            var isFolder = false
            when (type) {
                Type.STANDARD_FOLDER, Type.EMPTY_FOLDER, Type.IMAGE_FILE_FOLDER, Type.VIDEO_FILE_FOLDER,
                Type.APK_FILE_FOLDER, Type.DOCUMENT_FILE_FOLDER, Type.COMIC_FILE_FOLDER, Type.EBOOK_FILE_FOLDER,
                Type.AUDIO_FILE_FOLDER, Type.OTHER_FILE_FOLDER -> {
                    isFolder = true
                }
                else -> {}
            }
            return isFolder
        }

    /**
     * Only images and videos count. Audio is excluded here even though hasThumbnail includes it.
     */
    val isVisualMedia: Boolean
        get() {
            var isMedia = false
            when (type) {
                Type.IMAGE_FILE -> isMedia = true
                Type.VIDEO_FILE -> isMedia = true
                else -> {}
            }
            return isMedia
        }

    /**
     * The order must match the private Parcel constructor. Writing the ordinal ties the stream to
     * the current Type declaration order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeInt(type.ordinal)
        out.writeString(name)
        out.writeLong(size)
        out.writeLong(modificationTime.time)
        out.writeByte((if (isSelected) 1 else 0).toByte())
    }

    /**
     * Zero means the parceled form contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
