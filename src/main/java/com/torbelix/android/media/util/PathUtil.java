/*
 * Builds and splits app paths whose first segment names a file system, and maps them to physical
 * locations. It also stores per-type default download paths in GlobalProps under a shared key
 * prefix.
 */
package com.torbelix.android.media.util;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.media.data.FileInfo;
import com.torbelix.android.media.data.FileManager;
import com.torbelix.android.media.data.VaultFileManager;

import java.io.File;

/**
 * Static file path utility methods.
 */
public class PathUtil {

  public static final String GPROP_DEFAULT_DOWNLOAD_PATH_PREFIX = "vault.defaultdownloadpath.";

  @NonNull
  public static String getRootFolderByType(@NonNull final FileInfo.HighLevelType type) {
    return getRootedPath(FileManager.FileSystem.VAULT, VaultFileManager.ROOT_FOLDERS_BY_TYPE.get(type));
  }

  @NonNull
  public static String getDownloadPathByType(@NonNull final Context context, @NonNull final FileInfo.HighLevelType type) {
    // The key is the prefix plus the type name; when nothing is stored, the vault root folder for
    // that type is returned.
    return GlobalProps.getString(context,GPROP_DEFAULT_DOWNLOAD_PATH_PREFIX  +type.name(), getRootFolderByType(type));
  }

  public static void saveDownloadPathByType(@NonNull final Context context, @NonNull final FileInfo.HighLevelType type, @NonNull final String downloadPath) {
    GlobalProps.put(context, GPROP_DEFAULT_DOWNLOAD_PATH_PREFIX  +type.name(), downloadPath);
  }

  /**
   * Splitting with a limit of 2 separates the root from the rest, so "X/a/b" gives the root "X".
   */
  public static String getPathRoot(@NonNull final String path) {
    return path.split(File.separator, 2)[0];
  }

  /**
   * For "X/a/b" this returns "a/b"; a path with no separator trims to an empty string.
   */
  public static String trimPathRoot(@NonNull final String path) {
    String[] parts = path.split(File.separator, 2);
    return parts.length > 1 ? parts[1] : "";
  }

  public static String getRootedPath(@NonNull final FileManager.FileSystem fileSystem, @NonNull final String path) {
    // Joins the file system's root path with the given relative path.
    return new File(fileSystem.getRootPath(), path).getPath();
  }

  public static String getPhysicalPath(@NonNull final String path) {
    FileManager.FileSystem fileSystem = FileManager.FileSystem.getFor(path);
    switch (fileSystem) {
      case LOCAL:
        // Local paths are mapped under external storage, while vault and any other file system use
        // the path with its root removed.
        return new File(Environment.getExternalStorageDirectory(), trimPathRoot(path)).getPath();
      case VAULT:
      default:
        return trimPathRoot(path);
    }
  }

  /**
   * Replaces the root segment with its localized name and joins the remaining segments with '/'.
   */
  public static String localizePath(@NonNull final Context context, @NonNull final String path) {
    final String[] parts = path.split(File.separator);
    final StringBuilder localPath = new StringBuilder();
    localPath.append(context.getString(FileManager.FileSystem.getFor(parts[0]).getNameResource()));
    for (int i = 1; i < parts.length; i++) {
      localPath.append('/').append(parts[i]);
    }
    return localPath.toString();
  }

  /**
   * Drops the last segment, so "X/a/b.jpg" gives "X/a"; the path needs at least two segments,
   * since parts.length - 2 is used as an index.
   */
  public static String extractFileFolder(@NonNull final String filePath) {
    final String[] parts = filePath.split(File.separator);
    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i< parts.length - 2; i++) {
      sb.append(parts[i]).append('/');
    }
    sb.append(parts[parts.length - 2]);
    return sb.toString();
  }
}
