package com.avast.android.utils.logging;

import androidx.annotation.NonNull;

import com.avast.android.utils.LH;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class can be used to obtain logs saved by FileAlfLogger.
 *
 * Logs should be read from the newest ones to the oldest ones.
 */
public class FileAlfLogReader {
    /**
     * Obtains the folder path.
     */
    @NonNull
    public final String folderPath;

    /**
     * Obtains the base name.
     */
    @NonNull
    public final String baseName;

    /**
     * Both values are used as given; baseName is matched as a file name prefix inside folderPath.
     */
    public FileAlfLogReader(@NonNull String folderPath, @NonNull String baseName) {
        this.folderPath = folderPath;
        this.baseName = baseName;
    }

    /**
     * Retrieves all log files specified by current folder path and base name
     *
     * @return collection of log files or an empty collection
     */
    public List<File> getLogFiles() {
        File folder = new File(folderPath);
        // listFiles() returns null when the folder is missing or unreadable, which leaves the
        // result empty.
        final File[] listFiles = folder.listFiles();
        List<File> result = new ArrayList<>();
        if (listFiles != null) {
            for (File file : listFiles) {
                final String fileName = file.getName();
                // Requiring a trailing digit keeps the ".N" generation files FileHandler writes
                // and leaves out its ".lck" lock files.
                // A single-file handler writes the base name without a generation suffix.
                if (fileName.equals(baseName) || (fileName.startsWith(baseName) && Character.isDigit(fileName.charAt(fileName.length() - 1)))) {
                    result.add(file);
                }
            }
            // Lexicographic order by path, e.g. base.0, base.1, base.2, so the newest generation comes first.
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Reads available logs. The newest ones will be first.
     */
    public String readAllLogs() {
        StringBuilder result = new StringBuilder();
        for (File file : getLogFiles()) {
            // A file that cannot be read is logged and skipped; the others are still read. Every
            // line gets '\n', so "\r\n" endings become "\n".
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                    result.append('\n');
                }
            } catch (IOException e) {
                LH.utils.w(e, "Unable to read the log file: %s", file.getAbsolutePath());
            }
        }
        return result.toString();
    }
}
