/*
 * Describes one file or folder entry: path, name, size and modification time fixed at
 * construction, plus a mutable selection flag and an optional linked entry. When a caller passes
 * GENERIC_FILE, the type is refined from the name, first by extension and then by MediaUtils'
 * media and content-type guesses. The coarse HighLevelType and the start of the modification month
 * are then derived from the type and the time. Entries cross process or component boundaries as
 * Parcels, where writeToParcel and the private Parcel constructor must use the same field order
 * and the type travels as its enum ordinal.
 */
package com.torbelix.android.vault;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelix.android.logic.R;
import com.torbelix.android.metafs.util.MediaUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FileInfo implements Parcelable {
    
    /**
     * Android rebuilds entries from a Parcel through this creator, which hands the parcel to the
     * private constructor so field order stays in one place.
     */
    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>(){
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }
        
        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
    
    /**
     * Fine-grained kind of an entry, each constant carrying the drawable shown for it. The ten
     * constants from STANDARD_FOLDER to OTHER_FILE_FOLDER are exactly the ones isFolder accepts.
     * Because the Parcel form stores ordinal() and reads back through values()[ordinal], both
     * sides must see the same constant order.
     */
    public enum Type {
        STANDARD_FOLDER(R.drawable.ic_folder),
        EMPTY_FOLDER(R.drawable.ic_folder),
        IMAGE_FILE_FOLDER(R.drawable.ic_image_library),
        VIDEO_FILE_FOLDER(R.drawable.ic_video_library),
        APK_FILE_FOLDER(R.drawable.ic_apk_library),
        DOCUMENT_FILE_FOLDER(R.drawable.ic_document_library),
        COMIC_FILE_FOLDER(R.drawable.ic_comic_library),
        EBOOK_FILE_FOLDER(R.drawable.ic_ebook_library),
        AUDIO_FILE_FOLDER(R.drawable.ic_audio_library),
        OTHER_FILE_FOLDER(R.drawable.ic_other_file_library),
        GENERIC_FILE(R.drawable.ic_other_file),
        PDF_FILE(R.drawable.ic_pdf),
        DOCX_FILE(R.drawable.ic_docx),
        XLSX_FILE(R.drawable.ic_xlsx),
        TXT_FILE(R.drawable.ic_txt),
        CSV_FILE(R.drawable.ic_csv),
        ZIP_FILE(R.drawable.ic_zip),
        RAR_FILE(R.drawable.ic_rar),
        HTML_FILE(R.drawable.ic_html),
        XML_FILE(R.drawable.ic_xml),
        PSD_FILE(R.drawable.ic_psd),
        COMIC_FILE(R.drawable.ic_comics),
        EBOOK_FILE(R.drawable.ic_ebook),
        IMAGE_FILE(R.drawable.ic_image),
        VIDEO_FILE(R.drawable.ic_video),
        DOCUMENT_FILE(R.drawable.ic_document),
        AUDIO_FILE(R.drawable.ic_audio),
        APP_FILE(R.drawable.ic_apk);
        
        
        private int iconResource;
        
        Type(int iconResource) {
            this.iconResource = iconResource;
        }
        
        public int getIconResource() {
            return iconResource;
        }
    }
    
    /**
     * Coarse category used for grouping entries, each with a display-name string and an icon;
     * getFolderTypeForHighLevelType maps each one to a folder Type.
     */
    public enum HighLevelType {
        IMAGE_FILE(R.string.hlt_images, R.drawable.ic_image),
        VIDEO_FILE(R.string.hlt_videos, R.drawable.ic_video),
        APK_FILE(R.string.hlt_apks, R.drawable.ic_apk),
        DOCUMENT_FILE(R.string.hlt_documents, R.drawable.ic_document),
        COMIC_FILE(R.string.hlt_comics, R.drawable.ic_comics),
        EBOOK_FILE(R.string.hlt_ebooks, R.drawable.ic_ebook),
        AUDIO_FILE(R.string.hlt_audio, R.drawable.ic_audio),
        OTHER_FILE(R.string.hlt_other, R.drawable.ic_other_file);
        
        private int nameResource;
        private int iconResource;
    
        HighLevelType(int nameResource, int iconResource) {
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
    
    
    private final String path;
    private final String name;
    private final Type type;
    private final HighLevelType highLevelType;
    private final long size;
    private final Date modificationTime;
    
    /**
     * First day of the month (as a timestamp)
     */
    private final long modificationMonth;
    /**
     * Selection state, the only field changeable after construction besides associatedFile; it
     * takes part in equals and hashCode, so flipping it changes an entry's equality and hash.
     */
    private boolean selected;
    
    /**
     * Optional link to another entry; it is not written to the Parcel, so a parcelled copy comes
     * back without it, and equals and hashCode ignore it.
     */
    private FileInfo associatedFile;
    
    /**
     * Only GENERIC_FILE is re-detected; any other type is kept as given even if the name says
     * otherwise. For example, GENERIC_FILE with name "report.PDF" becomes PDF_FILE and then
     * HighLevelType DOCUMENT_FILE. modificationTime must be non-null, because getDateMonth passes
     * it to Calendar.setTime.
     */
    public FileInfo(String path, Type type, String name, long size, Date modificationTime) {
        this.path = path;
        this.name = name;
        if (type == Type.GENERIC_FILE) {
            type = getFileType(name);
        }
        this.type = type;
        this.highLevelType = getHighLevelFileType(type);
        this.size = size;
        this.modificationTime = modificationTime;
        this.modificationMonth = getDateMonth(modificationTime);
        selected = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes: path, type ordinal, name, size, time,
     * selected byte. The name must be read before the type is resolved, since a GENERIC_FILE
     * ordinal is re-detected from it; highLevelType and modificationMonth are recomputed rather
     * than parcelled.
     */
    private FileInfo(Parcel in) {
        path = in.readString();
        final int typeOrd = in.readInt();
        name = in.readString();
        this.type = Type.values()[typeOrd] == Type.GENERIC_FILE ? getFileType(name) : Type.values()[typeOrd];
        this.highLevelType = getHighLevelFileType(type);
        size = in.readLong();
        modificationTime = new Date(in.readLong());
        modificationMonth = getDateMonth(modificationTime);
        selected = in.readByte() == (byte) 1;
    }

    /**
     * Checks the lowercased name against fixed extensions in order, and the first match wins, so
     * "notes.txt" gives TXT_FILE without consulting MediaUtils. Names with no listed extension go
     * to MediaUtils' image, video and audio tests, then to its guessed content type. A null name
     * throws at the first toLowerCase call.
     */
    public static Type getFileType(String name) {
        if (name.toLowerCase().endsWith(".pdf")) {
            return Type.PDF_FILE;
        }
        if (name.toLowerCase().endsWith(".docx")) {
            return Type.DOCX_FILE;
        }
        if (name.toLowerCase().endsWith(".xlsx")) {
            return Type.XLSX_FILE;
        }
        if (name.toLowerCase().endsWith(".txt")) {
            return Type.TXT_FILE;
        }
        if (name.toLowerCase().endsWith(".csv")) {
            return Type.CSV_FILE;
        }
        if (name.toLowerCase(Locale.ROOT).endsWith(".zip")) {
            return Type.ZIP_FILE;
        }
        if (name.toLowerCase().endsWith(".rar")) {
            return Type.RAR_FILE;
        }
        if (name.toLowerCase().endsWith(".html")) {
            return Type.HTML_FILE;
        }
        if (name.toLowerCase().endsWith(".xml")) {
            return Type.XML_FILE;
        }
        if (name.toLowerCase().endsWith(".psd")) {
            return Type.PSD_FILE;
        }
        if (name.toLowerCase().endsWith(".apk")) {
            return Type.APP_FILE;
        }
        
        if (name.toLowerCase().endsWith(".cbz")) {
            return Type.COMIC_FILE;
        }
        if (name.toLowerCase().endsWith(".epub")) {
            return Type.EBOOK_FILE;
        }
        
        // now, detect by mime type
        if (MediaUtils.isImage(name)) {
            return Type.IMAGE_FILE;
        }
        if (MediaUtils.isVideo(name)) {
            return Type.VIDEO_FILE;
        }
        if (MediaUtils.isAudio(name)) {
            return Type.AUDIO_FILE;
        }
        
        // A name whose content type cannot be guessed stays GENERIC_FILE.
        final String contentType = MediaUtils.guessContentType(name);
        if (contentType == null) {
            return Type.GENERIC_FILE;
        }
        
        // try to match content type to a more general one
        if (contentType.toLowerCase().contains("document")) {
            return Type.DOCUMENT_FILE;
        }
        if (contentType.toLowerCase().contains("msword")) {
            return Type.DOCUMENT_FILE;
        }
        
        return Type.GENERIC_FILE;
    }
    
    /**
     * PDF, DOCX, TXT and DOCUMENT_FILE group as documents. XLSX, CSV, ZIP, RAR, HTML, XML, PSD,
     * GENERIC_FILE and every folder type fall to OTHER_FILE. For example, "sheet.xlsx" gives
     * XLSX_FILE and then OTHER_FILE. A null type throws, as switching on a null enum does.
     */
    public static HighLevelType getHighLevelFileType(Type type) {
        switch (type) {
            case DOCUMENT_FILE:
                // fall through
            case PDF_FILE:
                // fall through
            case DOCX_FILE:
                // fall through
            case TXT_FILE:
                return HighLevelType.DOCUMENT_FILE;
            case IMAGE_FILE:
                return HighLevelType.IMAGE_FILE;
            case VIDEO_FILE:
                return HighLevelType.VIDEO_FILE;
            case AUDIO_FILE:
                return HighLevelType.AUDIO_FILE;
            case APP_FILE:
                return HighLevelType.APK_FILE;
            case COMIC_FILE:
                return HighLevelType.COMIC_FILE;
            case EBOOK_FILE:
                return HighLevelType.EBOOK_FILE;
            default:
                return HighLevelType.OTHER_FILE;
        }
    }
    
    /**
     * Maps a category to its library-folder Type; OTHER_FILE and any unlisted value give
     * OTHER_FILE_FOLDER.
     */
    static Type getFolderTypeForHighLevelType(HighLevelType highLevelType) {
        switch (highLevelType) {
            case IMAGE_FILE:
                return Type.IMAGE_FILE_FOLDER;
            case VIDEO_FILE:
                return Type.VIDEO_FILE_FOLDER;
            case APK_FILE:
                return Type.APK_FILE_FOLDER;
            case DOCUMENT_FILE:
                return Type.DOCUMENT_FILE_FOLDER;
            case COMIC_FILE:
                return Type.COMIC_FILE_FOLDER;
            case EBOOK_FILE:
                return Type.EBOOK_FILE_FOLDER;
            case AUDIO_FILE:
                return Type.AUDIO_FILE_FOLDER;
            default:
                return Type.OTHER_FILE_FOLDER;
        }
    }
    
    /**
     * Truncates to local midnight on the 1st of the same month, using the default time zone. For
     * example, a time on the 14th at 15:20:07.500 becomes the 1st at 00:00:00.000 of that month,
     * in epoch milliseconds. Entries in one month therefore share this value, though the same
     * instant can map differently under another time zone.
     */
    private static long getDateMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The order here must match the Parcel constructor. The time is stored as epoch milliseconds
     * and selected as byte 1 or 0; associatedFile is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type.ordinal());
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(modificationTime.getTime());
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }
    
    /**
     * Compares size, selected, path, type, name and modification time. Derived fields are skipped
     * because they follow from type and time, and associatedFile is skipped too. Two entries for
     * the same file differ if only one is selected.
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
     * Combines exactly the fields equals compares, with the 31-multiplier pattern; the long size
     * is folded into an int by XOR-ing its high and low halves.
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
    
    public String getPath() {
        return path;
    }
    
    public Type getType() {
        return type;
    }
    
    public HighLevelType getHighLevelType() {
        return highLevelType;
    }
    
    /**
     * Both plain folder types and the eight library-folder types count as folders; every file type
     * returns false.
     */
    public boolean isFolder() {
        switch (type) {
            case STANDARD_FOLDER:
                // fall through
            case EMPTY_FOLDER:
                // high level folders:
                // fall through
            case IMAGE_FILE_FOLDER:
                // fall through
            case VIDEO_FILE_FOLDER:
                // fall through
            case APK_FILE_FOLDER:
                // fall through
            case DOCUMENT_FILE_FOLDER:
                // fall through
            case COMIC_FILE_FOLDER:
                // fall through
            case EBOOK_FILE_FOLDER:
                // fall through
            case AUDIO_FILE_FOLDER:
                // fall through
            case OTHER_FILE_FOLDER:
                return true;
            default:
                return false;
        }
    }
    
    /**
     * Only images, videos and audio are treated as having a thumbnail; documents, archives and
     * folders are not.
     */
    public static boolean hasThumbnail(Type type) {
        switch (type) {
            case IMAGE_FILE:
                // fall through
            case VIDEO_FILE:
                // fall through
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
     * If the file is an image or a video.
     *
     * @return {@code true} if the file is visual media
     */
    public boolean isVisualMedia() {
        switch (type) {
            case IMAGE_FILE:
                // fall through
            case VIDEO_FILE:
                return true;
            default:
                return false;
        }
    }
    
    public String getName() {
        return name;
    }
    
    public long getSize() {
        return size;
    }
    
    public Date getModificationTime() {
        return modificationTime;
    }
    
    public long getModificationMonth() {
        return modificationMonth;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    /**
     * Changes equality and hash code, since selected is compared in both.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public FileInfo getAssociatedFile() {
        return associatedFile;
    }
    
    public void setAssociatedFile(FileInfo associatedFile) {
        this.associatedFile = associatedFile;
    }
    
}
