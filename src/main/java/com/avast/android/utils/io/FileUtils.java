/*
 * Reads, writes, copies, moves and deletes files and directories on the local file system, reads
 * text from app assets and extracts zip archives. Byte transfers go through StreamUtils.copy, and
 * text reading goes through the StreamUtils string helpers. The write methods and
 * copyFileWithBuffer first create a missing parent folder via makeDirectoriesLogged, whose failure
 * is only logged, so the following open throws instead. Recursive deletion is split across
 * cleanDirectory, forceDelete and deleteDirectory, which call each other for nested folders.
 */
package com.avast.android.utils.io;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.avast.android.utils.LH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {

	@NonNull
	@WorkerThread
	public static String readTextFile(@NonNull File file, @Nullable String encoding) throws IOException {
		// A null encoding falls back to the platform default charset, unlike writeTextFile, which
		// defaults to UTF-8, so a file written and read back with null encodings may decode
		// differently.
		if (encoding == null) {
			encoding = Charset.defaultCharset().name();
		}

		// The byte length only presizes the builder; the decoded text may be shorter or longer,
		// and a missing file gives capacity 0 before the open throws.
		StringBuilder content = new StringBuilder((int) file.length());
		try (InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encoding)) {
			char[] buffer = new char[50 * 1024];
			int count;
			// Appends each chunk of up to 50K chars until read returns -1; try-with-resources
			// closes the reader and the file stream even if decoding fails.
			while ((count = isr.read(buffer)) != -1) {
				content.append(buffer, 0, count);
			}
		}
		return content.toString();
	}

	@NonNull
	@WorkerThread
	public static String[] readTextFileAsArray(@NonNull File file, @Nullable String encoding) throws IOException {
		if (encoding == null) {
			encoding = Charset.defaultCharset().name();
		}

		// The reader is handed over unclosed; streamToStringArray closes it through its
		// BufferedReader when reading ends or fails.
		InputStreamReader isr = new InputStreamReader(new FileInputStream(file), encoding);
		return StreamUtils.streamToStringArray(isr);
	}

	@WorkerThread
	public static void copy(@NonNull File srcFile, @NonNull File destFile) throws IOException {
		byte[] buffer = new byte[50 * 1024];
		copyFileWithBuffer(srcFile, destFile, buffer);
	}

	@WorkerThread
	public static void copyFileWithBuffer(@NonNull File srcFile, @NonNull File destFile, @NonNull byte[] buffer) throws IOException {
		// If creating the folder fails, that is only logged, and the FileOutputStream below then
		// throws FileNotFoundException.
		File destFolder = destFile.getParentFile();
		if (destFolder != null && !destFolder.exists()) {
			makeDirectoriesLogged(destFolder);
		}

		try (InputStream is = new FileInputStream(srcFile)) {
			try (OutputStream os = new FileOutputStream(destFile)) {
				// Copies in chunks the size of the caller's buffer; the destination is truncated,
				// not appended, and both streams are closed even when the copy throws.
				StreamUtils.copy(is, os, buffer);
			}
		}
	}

	@WorkerThread
	public static void copy(@NonNull File[] files, @NonNull File toDirectory) throws IOException {
		// Each destination is the target directory plus the source's bare name, so a/x.txt and
		// b/x.txt both land on toDirectory/x.txt and the later one wins.
		String dir = toDirectory.getAbsolutePath() + File.separatorChar;
		int length = files.length;
		// One 50K buffer is reused for every file; the first failing copy throws and leaves the
		// later files uncopied.
		byte[] buffer = new byte[50 * 1024];
		for (int i = 0; i < length; i++) {
			File file = files[i];
			File dest = new File(new StringBuilder(dir).append(file.getName()).toString());
			copyFileWithBuffer(file, dest, buffer);
		}
	}

	/**
	 * Copies the contents of a directory recursively. When {@code onlyNewer} is set, an existing
	 * destination file is overwritten only if the source file was modified later.
	 */
	@WorkerThread
	public static void copyDirectory(@NonNull File sourceDir, @NonNull String destPath, boolean onlyNewer) throws IOException {
		if (!sourceDir.isDirectory()) {
			throw new IllegalArgumentException("Cannot copy contents of the file [" + sourceDir.getAbsolutePath()
					+ "]: specify a directory instead.");
		}

		// With the directory already checked, a null listing means an I/O error, and then nothing
		// is copied and no exception is raised.
		String[] names = sourceDir.list();
		if (names != null) {
			int length = names.length;
			for (int i = 0; i < length; i++) {
				String name = names[i];
				File source = new File(sourceDir.getAbsolutePath() + File.separatorChar + name);
				if (source.isDirectory()) {
					// Destination folders are only created as a side effect of copying a file into
					// them, so empty source subdirectories are not recreated.
					copyDirectory(source, destPath + File.separatorChar + name, onlyNewer);
				} else {
					File dest = new File(destPath + File.separatorChar + name);
					if (onlyNewer) {
						// Example: a source modified at 2000 ms over a destination at 1000 ms is
						// copied; equal timestamps or a newer destination are skipped, and a
						// missing destination is always copied.
						if (!dest.exists() || source.lastModified() > dest.lastModified()) {
							copy(source, dest);
						}
					} else {
						copy(source, dest);
					}
				}
			}
		}
	}

	@WorkerThread
	public static boolean fileExists(@NonNull String path) {
		return new File(path).exists();
	}

	@WorkerThread
	public static boolean delete(@NonNull String path) {
		return delete(new File(path));
	}

	@WorkerThread
	public static boolean delete(@NonNull File file) {
		// Children are deleted depth-first before the folder itself, since File.delete removes
		// only empty directories.
		if (file.isDirectory()) {
			String[] files = file.list();
			if (files != null) {
				int length = files.length;
				for (int i = 0; i < length; i++) {
					// Stops at the first child that cannot be deleted and returns false, leaving
					// that child, the remaining siblings and the folder in place.
					if (!delete(new File(file, files[i]))) {
						return false;
					}
				}
			}
		}

		// Also returns false when the path does not exist.
		return file.delete();
	}

	public static void deleteDirectory(File directory) throws IOException {
		// A missing directory is not an error here, unlike cleanDirectory, which throws for it.
		if (!directory.exists()) {
			return;
		}

		cleanDirectory(directory);
		if (!directory.delete()) {
			String message = "Unable to delete directory " + directory + ".";
			throw new IOException(message);
		}
	}

	public static boolean deleteQuietly(File file) {
		if (file == null) {
			return false;
		}
		try {
			// Any failure while emptying a directory is swallowed so the final delete still runs;
			// that delete then returns false if children remain.
			if (file.isDirectory()) {
				cleanDirectory(file);
			}
		} catch (Exception ignored) {
		}

		try {
			return file.delete();
		} catch (Exception ignored) {
			return false;
		}
	}

	public static void cleanDirectory(File directory) throws IOException {
		if (!directory.exists()) {
			String message = directory + " does not exist";
			throw new IllegalArgumentException(message);
		}

		if (!directory.isDirectory()) {
			String message = directory + " is not a directory";
			throw new IllegalArgumentException(message);
		}

		// listFiles returns null when the listing fails, which is reported as an IOException
		// rather than treated as an empty folder.
		File[] files = directory.listFiles();

		if (files == null) {
			throw new IOException("Failed to list contents of " + directory);
		}

		// Keeps going after a failed child so every entry gets a delete attempt; only the last
		// IOException is rethrown and earlier ones are dropped.
		IOException exception = null;
		for (File file : files) {
			try {
				forceDelete(file);
			} catch (IOException ioe) {
				exception = ioe;
			}
		}

		if (null != exception) {
			throw exception;
		}
	}

	public static void forceDelete(File file) throws IOException {
		if (file.isDirectory()) {
			deleteDirectory(file);
		} else {
			// Existence is sampled before deleting because after a failed delete the two causes
			// look alike: a missing file yields FileNotFoundException, an existing undeletable one
			// a plain IOException.
			boolean filePresent = file.exists();
			if (!file.delete()) {
				if (!filePresent) {
					throw new FileNotFoundException("File does not exist: " + file);
				}
				String message = "Unable to delete file: " + file;
				throw new IOException(message);
			}
		}
	}

	/**
	 * Makes directories in the path to the file - just shorthand.
	 */
	@WorkerThread
	public static void makeDirectoriesLogged(@NonNull File dir) {
		// mkdirs also returns false when the folder already exists, so this log fires in that case
		// too; only the last path segment is logged.
		if (!dir.mkdirs()) {
			LH.utils.v("Directories not created [%s]", dir.getName());
		}
	}

	/**
	 * Deletes file - just shorthand.
	 */
	@WorkerThread
	public static void deleteFileLogged(@NonNull File file) {
		// Failure is only logged, so callers such as moveFileOrDirectory carry on as if the delete
		// succeeded.
		if (!file.delete()) {
			LH.utils.v("File [%s] not deleted", file.getName());
		}
	}

	@WorkerThread
	public static void moveFileOrDirectory(@NonNull File source, @NonNull File dest, @NonNull byte[] buffer) throws IOException {
		if (source.isDirectory()) {
			// If dest exists as a regular file, isDirectory below is false and nothing is moved or
			// deleted.
			if (!dest.exists()) {
				makeDirectoriesLogged(dest);
			}

			if (dest.isDirectory()) {
				final File[] listFiles = source.listFiles();
				if (listFiles != null) {
					int length = listFiles.length;
					for (int i = 0; i < length; i++) {
						final File file = listFiles[i];
						final File newDest = new File(dest, file.getName());

						if (file.isFile()) {
							// An existing target file is removed first so the rename can take its
							// place.
							if (newDest.exists()) {
								deleteFileLogged(newDest);
							}
							// When the rename fails, the file is copied and the source deleted
							// instead; a failing copy throws and leaves the source in place.
							if (!file.renameTo(newDest)) {
								copyFileWithBuffer(file, newDest, buffer);
								deleteFileLogged(file);
							}
						} else {
							moveFileOrDirectory(file, newDest, buffer);
						}
					}
				}
				// Removes the emptied source folder; this succeeds only if every child was moved,
				// and otherwise just logs.
				deleteFileLogged(source);
			}
		} else {
			// A file moved onto an existing directory keeps its name inside it, e.g. a.txt moved
			// onto dir becomes dir/a.txt.
			if (dest.isDirectory()) {
				dest = new File(dest, source.getName());
			}

			if (!source.renameTo(dest)) {
				copyFileWithBuffer(source, dest, buffer);
				deleteFileLogged(source);
			}
		}
	}

	@WorkerThread
	public static void move(@NonNull File source, @NonNull File dest) throws IOException {
		byte[] buffer = new byte[50 * 1024];
		moveFileOrDirectory(source, dest, buffer);
	}

	@NonNull
	@WorkerThread
	public static String readTextFile(@NonNull String path, @Nullable String encoding) throws IOException {
		return readTextFile(new File(path), encoding);
	}

	@NonNull
	@WorkerThread
	public static String[] readTextFileAsArray(@NonNull String path, @Nullable String encoding) throws IOException {
		return readTextFileAsArray(new File(path), encoding);
	}

	@NonNull
	@WorkerThread
	public static byte[] readFileToByteArray(@NonNull File file) throws IOException {
		try (FileInputStream is = new FileInputStream(file)) {
			try (FileChannel channel = is.getChannel()) {
				// The channel size is cast to int and the whole file is memory-mapped read-only,
				// then copied into a fresh array of that size; an empty file gives an empty array.
				int fileSize = (int) channel.size();
				ByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
				byte[] bytes = new byte[fileSize];
				buffer.get(bytes);
				return bytes;
			}
		}
	}

	@WorkerThread
	public static void writeBinaryFile(@NonNull File file, @NonNull byte[] data) throws IOException {
		writeBinaryFile(file, data, false);
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @NonNull Collection<String> lines) throws IOException {
		writeTextFile(file, lines.toArray(new String[lines.size()]));
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @NonNull Collection<String> lines, boolean append) throws IOException {
		writeTextFile(file, lines.toArray(new String[lines.size()]), append);
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @NonNull String[] lines) throws IOException {
		writeTextFile(file, lines, false);
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @NonNull String[] lines, boolean append) throws IOException {
		writeTextFile(file, lines, append, null);
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @Nullable String content) throws IOException {
		writeTextFile(file, content, false);
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @Nullable String content, boolean append) throws IOException {
		writeTextFile(file, content, append, null);
	}

	@WorkerThread
	public static void writeBinaryFile(@NonNull File file, @NonNull byte[] data, boolean append) throws IOException {
		File folder = file.getParentFile();

		// Create folder of file if it does not exist already
		if (folder != null && !folder.exists()) {
			makeDirectoriesLogged(folder);
		}

		// append false truncates an existing file, true adds the data at its end, and a missing
		// file is created either way.
		try (FileOutputStream fos = new FileOutputStream(file, append)) {
			fos.write(data);
		}
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @NonNull String[] lines, boolean append, @Nullable String encoding) throws IOException {
		File folder = file.getParentFile();

		// Create folder of file if it does not exist already
		if (folder != null && !folder.exists()) {
			makeDirectoriesLogged(folder);
		}

		PrintWriter pw = null;
		try {
			if (encoding == null) {
				encoding = "UTF-8";
			}
			pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), encoding));
			// println ends every line, including the last, with the platform line separator; an
			// empty array gives an empty file, or leaves the file unchanged when appending.
			for (int i = 0, len = lines.length; i < len; i++) {
				pw.println(lines[i]);
			}
			// PrintWriter swallows IOExceptions, so checkError, which also flushes, is the only
			// way a write failure surfaces; it must run before the writer is closed.
			if (pw.checkError()) {
				throw new IOException("Failed to write file " + file);
			}
		}
		finally {
			IOUtils.close(pw);
		}
	}

	@WorkerThread
	public static void writeTextFile(@NonNull File file, @Nullable String content, boolean append, @Nullable String encoding) throws IOException {
		File folder = file.getParentFile();

		// Create folder of file if it does not exist already
		if (folder != null && !folder.exists()) {
			makeDirectoriesLogged(folder);
		}

		if (encoding == null) {
			encoding = "UTF-8";
		}
		try (PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), encoding))) {
			// A null content is printed as the four characters null, as PrintWriter.print does for
			// null strings.
			pw.print(content);
			if (pw.checkError()) {
				throw new IOException("Failed to write file " + file);
			}
		}
	}

	@NonNull
	@WorkerThread
	public static String readTextFileFromAssets(@NonNull Context context, @NonNull String filePath) throws IOException {
		InputStream inputStream = null;
		try {
			// An open failure is logged with the asset path and rethrown; an opened stream is
			// decoded as UTF-8 and closed by streamToString.
			inputStream = context.getAssets().open(filePath);
		} catch (IOException e) {
			LH.utils.e(e, "Error opening file '%s' in assets.", filePath);
			throw e;
		}

		return StreamUtils.streamToString(inputStream);
	}

	@WorkerThread
	public static void unzipFile(@NonNull String zipFilePath, @NonNull String destDirectory) throws IOException {
		try {
			try (FileInputStream fileInputStream = new FileInputStream(zipFilePath)) {
				try (ZipInputStream zipInputStream = new ZipInputStream(fileInputStream)) {
					if (!fileExists(destDirectory)) {
						// create a directory if not exists
						makeDirectoriesLogged(new File(destDirectory));
					}

					// Canonical paths resolve dot-dot segments and symbolic links, so the test
					// below compares the real locations.
					String destCanonicalPath = new File(destDirectory).getCanonicalPath();
					ZipEntry zipEntry;
					while ((zipEntry = zipInputStream.getNextEntry()) != null) {
						String filePath = zipEntry.getName();
						File newFile = new File(destDirectory + File.separator + filePath);

						// reject entries that would resolve outside of the target directory
						String newCanonicalPath = newFile.getCanonicalPath();
						// Example: with destDirectory /data/out, an entry ../x.txt resolves to
						// /data/x.txt, so extraction stops with an IOException and entries written
						// earlier stay on disk; the appended separator keeps /data/outside from
						// passing as a prefix.
						if (!newCanonicalPath.equals(destCanonicalPath)
								&& !newCanonicalPath.startsWith(destCanonicalPath + File.separator)) {
							throw new IOException("Zip entry is outside of the target directory: " + filePath);
						}

						if (zipEntry.isDirectory()) {
							// create a directory
							makeDirectoriesLogged(newFile);
						} else {
							LH.utils.v("current unzip file name : " + newFile.getAbsoluteFile());
							File parentDir = newFile.getParentFile();
							// Parent folders are created here too, because an archive may list a
							// file without a preceding directory entry for its folder.
							if (parentDir != null && !parentDir.exists()) {
								makeDirectoriesLogged(parentDir);
							}
							FileOutputStream fileOutputStream = new FileOutputStream(newFile);
							try {
								// ZipInputStream reads return -1 at the end of the current entry,
								// so exactly one entry is copied; only the output is closed,
								// leaving the zip stream open for getNextEntry.
								StreamUtils.copy(zipInputStream, fileOutputStream);
							} finally {
								IOUtils.close(fileOutputStream);
							}
						}
					}

					LH.utils.v("Success unzip " + zipFilePath + " to " + destDirectory);
				}
			}
		} catch (IOException e) {
			// Any I/O failure, including a rejected entry, is logged and rethrown unchanged.
			LH.utils.e(e, "Unzip file failed");
			throw e;
		}
	}

}
