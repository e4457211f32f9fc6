package com.avast.android.utils.logging;

import androidx.annotation.NonNull;

import com.avast.android.logging.AlfLogger;

/**
 * Set of parameters required for {@link FileAlfLogger}.
 */
public class FileAlfLoggerConfig {


    /**
     * Obtains the log level.
     *
     */
    @NonNull
    public final AlfLogger.Level level;

    /**
     * Obtains the absolute path to the folder where logs should be written.
     */
    @NonNull
    public final String folderPath;

    /**
     * Obtains the base name of the log file.
     */
    @NonNull
    public final String baseName;

    /**
     * Obtains the limit of bytes for the log file. When it's reached, a rotation will occur.
     */
    public final int fileSize;

    /**
     * Obtains the limit of log files.
     */
    public final int fileCount;

    /**
     * No checks here; only Builder.build() validates the values.
     */
    public FileAlfLoggerConfig(@NonNull AlfLogger.Level level, @NonNull String folderPath, @NonNull String baseName, int fileSize, int fileCount) {
        this.level = level;
        this.folderPath = folderPath;
        this.baseName = baseName;
        this.fileSize = fileSize;
        this.fileCount = fileCount;
    }

    /**
     * Builder for {@link FileAlfLoggerConfig}.
     */
    public static final class Builder {
        /**
         * Defaults: ERROR level, 1,000,000 bytes per file and 3 files, so about 3 MB in total.
         */
        public AlfLogger.Level level = AlfLogger.Level.ERROR;
        public String folderPath;
        public String baseName;
        public int fileSize = 1000000;
        public int fileCount = 3;

        /**
         * Sets the level.
         */
        public Builder setLogLevel(@NonNull AlfLogger.Level level) {
            this.level = level;
            return this;
        }

        /**
         * Sets the absolute path to the folder where logs should be written.
         */
        public Builder setLogFolderAbsolutePath(@NonNull String folderPath) {
            this.folderPath = folderPath;
            return this;
        }

        /**
         * Sets the base name of the log file.
         */
        public Builder setLogFileBaseName(@NonNull String baseName) {
            this.baseName = baseName;
            return this;
        }

        /**
         * Sets the limit of bytes for the log file. When it's reached, a rotation will occur.
         */
        public Builder setFileSize(int fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * Sets the limit of log files.
         */
        public Builder setFileCount(int fileCount) {
            this.fileCount = fileCount;
            return this;
        }

        public FileAlfLoggerConfig build() {
            // Folder path and base name have no defaults and must be set before building.
            if (folderPath == null || folderPath.isEmpty()) {
                throw new IllegalArgumentException("logFolderAbsolutePath must not be empty!");
            }
            if (baseName == null || baseName.isEmpty()) {
                throw new IllegalArgumentException("logFileBaseName must not be empty!");
            }
            // Checked because the public field can be set to null directly, bypassing setLogLevel.
            if (level == null) {
                throw new IllegalArgumentException("logLevel must not be null!");
            }
            // Zero passes, and FileHandler treats a limit of 0 as no size limit, so no rotation
            // occurs.
            if (fileSize < 0) {
                throw new IllegalArgumentException("fileSize must not be negative");
            }
            // At least one file is required.
            if (fileCount < 1) {
                throw new IllegalArgumentException("fileSize must be above one");
            }
            return new FileAlfLoggerConfig(level, folderPath, baseName, fileSize, fileCount);
        }
    }


}
