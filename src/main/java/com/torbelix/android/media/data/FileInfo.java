/*
 * Describes one file or folder entry: its path, kind, name, size and modification time, plus a
 * mutable selection flag and an optional linked entry. When given GENERIC_FILE, the constructor
 * works out a concrete Type from the file name. It then derives the coarse HighLevelType and the
 * start of the modification month from that result. The entry travels between components as a
 * Parcelable: writeToParcel writes path, type ordinal, name, size, time and selection in a fixed
 * order. The private Parcel constructor reads them back in that same order and recomputes the
 * derived fields.
 */
package com.torbelix.android.media.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.util.MediaUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileInfo implements Parcelable {
    @NonNull
    private final String path;
    @NonNull
    private final Type type;
    @NonNull
    private final HighLevelType highLevelType;
    @NonNull
    private final String name;
    private final long size;
    @NonNull
    private final Date modificationTime;
    /**
     * Start of the modification month in milliseconds, from getDateMonth, so all entries changed
     * in the same calendar month share one value.
     */
    private final long modificationMonth;

    /**
     * The only field besides associatedFile that changes after construction; it is parceled and
     * takes part in equals and hashCode.
     */
    private boolean selected;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a parcel starts with no associated
     * file.
     */
    private FileInfo associatedFile;

    public FileInfo(@NonNull String path, @NonNull Type type, @NonNull String name, long size, @NonNull Date modificationTime) {
        this.path = path;
        this.name = name;
        // GENERIC_FILE means "decide from the name": for example "Scan.PDF" lowercases to end in
        // ".pdf" and becomes PDF_FILE, while folder and other explicit types are kept as given.
        this.type = type == Type.GENERIC_FILE ? getFileType(name) : type;
        highLevelType = getHighLevelFileType(this.type);
        this.size = size;
        this.modificationTime = modificationTime;
        this.modificationMonth = getDateMonth(modificationTime);
        selected = false;
    }

    private FileInfo(Parcel in) {
        path = in.readString();
        // Reads must follow the write order in writeToParcel (path, type, name, size, time,
        // selected); the type index is read before the name but can only be resolved once the name
        // is known.
        int typeIndex = in.readInt();
        name = in.readString();
        type = Type.values()[typeIndex] == Type.GENERIC_FILE ? getFileType(name) : Type.values()[typeIndex];
        highLevelType = getHighLevelFileType(type);
        size = in.readLong();
        modificationTime = new Date(in.readLong());
        modificationMonth = getDateMonth(modificationTime);
        selected = in.readByte() == 1;
    }

    /**
     * Tries fixed extensions first, then the MediaUtils image, video and audio checks, then a
     * guessed content type, and the first match wins. For example "report.docx" returns DOCX_FILE
     * before any content-type guess is made.
     */
    public static Type getFileType(String name) {
        if (name.toLowerCase().endsWith(".pdf")) return Type.PDF_FILE;
        else if (name.toLowerCase().endsWith(".docx")) return Type.DOCX_FILE;
        else if (name.toLowerCase().endsWith(".xlsx")) return Type.XLSX_FILE;
        else if (name.toLowerCase().endsWith(".txt")) return Type.TXT_FILE;
        else if (name.toLowerCase().endsWith(".csv")) return Type.CSV_FILE;
        else if (name.toLowerCase(Locale.ROOT).endsWith(".zip")) return Type.ZIP_FILE;
        else if (name.toLowerCase().endsWith(".rar")) return Type.RAR_FILE;
        else if (name.toLowerCase().endsWith(".html")) return Type.HTML_FILE;
        else if (name.toLowerCase().endsWith(".xml")) return Type.XML_FILE;
        else if (name.toLowerCase().endsWith(".psd")) return Type.PSD_FILE;
        else if (name.toLowerCase().endsWith(".apk")) return Type.APP_FILE;
        else if (name.toLowerCase().endsWith(".cbz")) return Type.COMIC_FILE;
        else if (name.toLowerCase().endsWith(".epub")) return Type.EBOOK_FILE;
        else if (MediaUtils.isImage(name)) return Type.IMAGE_FILE;
        else if (MediaUtils.isVideo(name)) return Type.VIDEO_FILE;
        else if (MediaUtils.isAudio(name)) return Type.AUDIO_FILE;
        // Falls back to the guessed content type: null gives GENERIC_FILE, and a type containing
        // "document" or "msword" gives DOCUMENT_FILE.
        String contentType = MediaUtils.guessContentType(name);
        if (contentType == null) return Type.GENERIC_FILE;
        else if (contentType.toLowerCase().contains("document")) return Type.DOCUMENT_FILE;
        else if (contentType.toLowerCase().contains("msword")) return Type.DOCUMENT_FILE;
        else return Type.GENERIC_FILE;
    }

    /**
     * Collapses detailed types into display categories; types not listed, such as XLSX_FILE,
     * CSV_FILE, ZIP_FILE and every folder type, land in OTHER_FILE.
     */
    public static HighLevelType getHighLevelFileType(Type type) {
        switch (type) {
            case IMAGE_FILE: return HighLevelType.IMAGE_FILE;
            case VIDEO_FILE: return HighLevelType.VIDEO_FILE;
            case AUDIO_FILE: return HighLevelType.AUDIO_FILE;
            case APP_FILE:   return HighLevelType.APK_FILE;
            case DOCUMENT_FILE:
            case PDF_FILE:
            case DOCX_FILE:
            case TXT_FILE:   return HighLevelType.DOCUMENT_FILE;
            case COMIC_FILE: return HighLevelType.COMIC_FILE;
            case EBOOK_FILE: return HighLevelType.EBOOK_FILE;
            default:         return HighLevelType.OTHER_FILE;
        }
    }

    /**
     * Maps a category to the folder Type with the matching library icon; OTHER_FILE and any
     * unlisted value yield OTHER_FILE_FOLDER.
     */
    static Type getFolderTypeForHighLevelType(HighLevelType highLevelType) {
        switch (highLevelType) {
            case IMAGE_FILE: return Type.IMAGE_FILE_FOLDER;
            case VIDEO_FILE: return Type.VIDEO_FILE_FOLDER;
            case AUDIO_FILE: return Type.AUDIO_FILE_FOLDER;
            case APK_FILE: return Type.APK_FILE_FOLDER;
            case DOCUMENT_FILE: return Type.DOCUMENT_FILE_FOLDER;
            case COMIC_FILE: return Type.COMIC_FILE_FOLDER;
            case EBOOK_FILE: return Type.EBOOK_FILE_FOLDER;
            default: return Type.OTHER_FILE_FOLDER;
        }
    }


    /**
     * Truncates to midnight on the first of the month in the default time zone of
     * Calendar.getInstance. For example, a time on the 15th at 14:30:05.123 becomes the 1st at
     * 00:00:00.000 of that same month.
     */
    private static long getDateMonth(@NonNull Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The ordinal ties the parcel to the current order of the Type constants; highLevelType
        // and modificationMonth are not written because the reader recomputes them.
        dest.writeInt(type.ordinal());
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(modificationTime.getTime());
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares size, selection, path, type, name and modification time; because selected takes
     * part, toggling selection changes both equality and hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileInfo fileInfo = (FileInfo) o;

        if (size != fileInfo.size) return false;
        if (selected != fileInfo.selected) return false;
        if (path != null ? !path.equals(fileInfo.path) : fileInfo.path != null) return false;
        if (type != fileInfo.type) return false;
        if (name != null ? !name.equals(fileInfo.name) : fileInfo.name != null) return false;
        return modificationTime != null ? modificationTime.equals(fileInfo.modificationTime) : fileInfo.modificationTime == null;
    }

    /**
     * Uses the same fields as equals, combined with the usual multiply-by-31 scheme; the long size
     * is folded to an int by XOR of its upper and lower 32 bits.
     */
    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (modificationTime != null ? modificationTime.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @NonNull public String getPath() { return path; }
    @NonNull public Type getType() { return type; }
    @NonNull public HighLevelType getHighLevelType() { return highLevelType; }
    /**
     * True for STANDARD_FOLDER, EMPTY_FOLDER and the eight category folder types; every file type
     * returns false.
     */
    public boolean isFolder() {
        switch (type) {
            case STANDARD_FOLDER:
            case EMPTY_FOLDER:
            case IMAGE_FILE_FOLDER:
            case VIDEO_FILE_FOLDER:
            case APK_FILE_FOLDER:
            case DOCUMENT_FILE_FOLDER:
            case COMIC_FILE_FOLDER:
            case EBOOK_FILE_FOLDER:
            case AUDIO_FILE_FOLDER:
            case OTHER_FILE_FOLDER: return true;
            default: return false;
        }
    }

    /**
     * Image, video and audio types report a thumbnail; all other types, including folders, do not.
     */
    public static boolean hasThumbnail(@NonNull Type type) {
        switch (type) {
            case IMAGE_FILE:
            case VIDEO_FILE:
            case AUDIO_FILE:
                return true;
            default:
                return false;
        }
    }
    public boolean hasThumbnail() {
        return hasThumbnail(type);
    }

    /**
     * Like hasThumbnail but without audio: only images and videos count as visual media.
     */
    public boolean isVisualMedia() {
        switch (type) {
            case IMAGE_FILE:
            case VIDEO_FILE:
                return true;
            default:
                return false;
        }
    }
    @NonNull public String getName() { return name; }
    public long getSize() { return size; }
    @NonNull public Date getModificationTime() { return modificationTime; }
    public long getModificationMonth() { return modificationMonth; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public FileInfo getAssociatedFile() {
        return associatedFile;
    }

    public void setAssociatedFile(FileInfo associatedFile) {
        this.associatedFile = associatedFile;
    }

    /**
     * Each constant carries the drawable shown for it; STANDARD_FOLDER and EMPTY_FOLDER share one
     * icon. Constant order matters because parcels store the ordinal.
     */
    public enum Type {
        STANDARD_FOLDER(R.drawable.ic_folder_cyan_24px),
        EMPTY_FOLDER(R.drawable.ic_folder_cyan_24px),

        IMAGE_FILE_FOLDER(R.drawable.ic_photo_library_cyan_24px),
        VIDEO_FILE_FOLDER(R.drawable.ic_video_library_cyan_24px),
        APK_FILE_FOLDER(R.drawable.ic_apk_library_cyan_24px),
        DOCUMENT_FILE_FOLDER(R.drawable.ic_library_books_cyan_24px),
        COMIC_FILE_FOLDER(R.drawable.ic_library_comics_cyan_24px),
        EBOOK_FILE_FOLDER(R.drawable.ic_library_ebooks_cyan_24px),
        AUDIO_FILE_FOLDER(R.drawable.ic_library_audio_cyan_24px),
        OTHER_FILE_FOLDER(R.drawable.ic_other_media_cyan_24px),

        GENERIC_FILE(R.drawable.ic_other_file_cyan_24px),
        PDF_FILE(R.drawable.ic_pdf_cyan_24px),
        DOCX_FILE(R.drawable.ic_docx_cyan_24px),
        XLSX_FILE(R.drawable.ic_xlsx_cyan_24px),
        TXT_FILE(R.drawable.ic_txt_cyan_24px),
        CSV_FILE(R.drawable.ic_csv_cyan_24px),
        ZIP_FILE(R.drawable.ic_zip_cyan_24px),
        RAR_FILE(R.drawable.ic_rar_cyan_24px),
        HTML_FILE(R.drawable.ic_html_cyan_24px),
        XML_FILE(R.drawable.ic_xml_cyan_24px),
        PSD_FILE(R.drawable.ic_psd_cyan_24px),
        COMIC_FILE(R.drawable.ic_comics_cyan_24px),
        EBOOK_FILE(R.drawable.ic_ebook_cyan_24px),

        IMAGE_FILE(R.drawable.ic_photo_cyan_24px),
        VIDEO_FILE(R.drawable.ic_video_cyan_24px),
        DOCUMENT_FILE(R.drawable.ic_documents_cyan_24px),
        AUDIO_FILE(R.drawable.ic_audio_cyan_24px),
        APP_FILE(R.drawable.ic_apps_cyan_24px);

        private int iconResource;

        Type(@DrawableRes int iconResource) {
            this.iconResource = iconResource;
        }

        public int getIconResource() {
            return iconResource;
        }
    }

    /**
     * Coarse category with a display-name string resource and an icon drawable resource.
     */
    public enum HighLevelType {
        IMAGE_FILE(R.string.hlt_images, R.drawable.ic_photo_cyan_24px),
        VIDEO_FILE(R.string.hlt_videos, R.drawable.ic_video_cyan_24px),
        APK_FILE(R.string.hlt_apks, R.drawable.ic_apps_cyan_24px),
        DOCUMENT_FILE(R.string.hlt_documents, R.drawable.ic_documents_cyan_24px),
        COMIC_FILE(R.string.hlt_comics, R.drawable.ic_comics_cyan_24px),
        EBOOK_FILE(R.string.hlt_ebooks, R.drawable.ic_ebook_cyan_24px),
        AUDIO_FILE(R.string.hlt_audio, R.drawable.ic_audio_cyan_24px),
        OTHER_FILE(R.string.hlt_other, R.drawable.ic_other_file_cyan_24px)
        ;

        private int nameResource;
        private int iconResource;
        HighLevelType(@StringRes int nameResource, @DrawableRes int iconResource) {
            this.nameResource = nameResource;
            this.iconResource = iconResource;
        }

        public int getNameResource() {
            return nameResource;
        }

        public int getIconResource() {
            return iconResource;
        }
    }
}
