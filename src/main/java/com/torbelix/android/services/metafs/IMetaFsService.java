package com.torbelix.android.services.metafs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.MetaFsDownload;
import com.torbelix.android.data.metafs.MetaFsHelper;
import com.torbelix.android.services.metafs.callback.MetaFsBatchCallback;
import com.torbelix.android.services.metafs.callback.MetaFsCallback;
import com.torbelix.android.services.metafs.callback.MetaFsListCallback;
import com.torbelix.android.services.metafs.callback.MetaFsReadCallback;
import com.torbelix.android.services.metafs.callback.MetaFsResultCallback;
import com.torbelix.android.services.metafs.callback.MetaFsWriteCallback;

import java.util.ArrayList;

/**
 * Contract for MetaDataFs requests. Each file request returns a long operation ID, which cancel,
 * pause and resume take later. Most callbacks are nullable, so callers may pass null when they
 * only need the ID.
 */
public interface IMetaFsService {
	
	// Intent specifics
	String ACTION_OPERATION_UPDATED = "com.torbelix.android.services.metafs.MetaFsService.OPERATION_UPDATED";
	/**
	 * Intent keys for operation update broadcasts. These string values are the only link between
	 * sender and receivers, so renaming them breaks any receiver that still uses the old names.
	 */
	String EXTRA_OPERATION_ID = "EXTRA_OPERATION_ID";
	/**
	 * The value stored under this key is expected to be a MetaFsOperationSnapshot, which is
	 * Parcelable and so fits in an Intent.
	 */
	String EXTRA_OPERATION_SNAPSHOT = "EXTRA_OPERATION_SNAPSHOT";
	
	// Metadata identifiers
	@SuppressWarnings("unused") String METADATA_ZONE = "zone";
	/**
	 * Identifiers passed as the metadata argument of getFileMetadata. The string value is the key
	 * that gets looked up, so changing it changes which metadata comes back.
	 */
	String METADATA_ORIGIN = "origin";
	
	/**
	 * Binds the service to the given MetaFsHelper.
	 */
	IMetaFsService with(@NonNull MetaFsHelper helper);
	
	/**
	 * Requests the current MFS operations.
	 * @param callback Return callback.
	 */
	void snapshot(@NonNull MetaFsResultCallback<ArrayList<MetaFsOperationSnapshot>> callback);
	/**
	 * Allows for batching multiple ops together.
	 * @param callback Callback.
	 */
	void batch(@NonNull MetaFsBatchCallback callback);
	/**
	 * Re-keys.
	 * @param oldKey Old key.
	 * @param newKey New key.
	 */
	void reKey(@NonNull String oldKey, @NonNull String newKey);
	
	/**
	 * Cancels an operation.
	 * @param operationId Operation ID.
	 */
	void cancel(long operationId);
	/**
	 * Resumes an operation.
	 * @param operationId Operation ID.
	 */
	void resume(long operationId);
	/**
	 * Pauses an operation.
	 * @param operationId Operation ID.
	 */
	void pause(long operationId);
	
	/**
	 * Requests the listing of files of the MetaDataFs.
	 * @param prefix File paths filter.
	 * @param callback Return callback.
	 */
	long list(@Nullable String prefix, @NonNull MetaFsListCallback callback);
	/**
	 * Requests to create a new empty directory.
	 * @param path Directory path.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long createFolder(@NonNull String path, @Nullable MetaFsCallback callback);
	/**
	 * Attempts to rename an existing directory.
	 * @param oldPath Old directory path.
	 * @param newPath New directory path (new name).
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long renameFolder(@NonNull String oldPath, @NonNull String newPath, @Nullable MetaFsCallback callback);
	/**
	 * Requests a directory to be deleted.
	 * @param path Directory path.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long deleteFolder(@NonNull String path, @Nullable MetaFsCallback callback);
	/**
	 * Requests a file to be renamed.
	 * @param path File path.
	 * @param newPath File new name/path.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long renameFile(@NonNull String path, @NonNull String newPath, @Nullable MetaFsCallback callback);
	/**
	 * Requests a file to be deleted.
	 * @param path File path.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long deleteFile(@NonNull String path, @Nullable MetaFsCallback callback);
	/**
	 * Copies/moves one or more files/directories.
	 * @param srcPaths Source paths.
	 * @param move Move operation (not copy).
	 * @param destPath Destination directory path.
	 * @param overwrite Whether to overwrite already existing files.
	 * @param skip Specifies how many files to skip before starting the copy process on the rest of them.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long copy(@NonNull ArrayList<MetaFsFileArgs> srcPaths, boolean move, @NonNull String destPath, boolean overwrite, int skip, @Nullable MetaFsResultCallback<ArrayList<MetaFsFileArgs>> callback);
	/**
	 * Copies/moves a single file.
	 * @param srcPath Source path.
	 * @param move Move operation (not copy).
	 * @param destPath Destination directory path.
	 * @param overwrite Whether to overwrite destination file.
	 * @param bufferSize Buffer size.
	 * @param callback Callback.
	 * @return Operation ID.
	 */
	long copyFile(@NonNull String srcPath, boolean move, @NonNull String destPath, boolean overwrite, int bufferSize, @Nullable MetaFsCallback callback);
	/**
	 * Writes given data to a file in the MetaDataFs.
	 * @param destPath Destination path.
	 * @param append Append to existing file instead of overwriting it.
	 * @param callback Stream callback.
	 * @return Operation ID.
	 */
	long writeFile(@NonNull String destPath, boolean append, @NonNull MetaFsWriteCallback callback);
	/**
	 * Reads back a file from the MetaDataFs.
	 * @param srcPath Source path.
	 * @param callback Stream callback.
	 * @return Operation ID.
	 */
	long readFile(@NonNull String srcPath, @NonNull MetaFsReadCallback callback);
	/**
	 * Encrypts one or more files at once.
	 * @param srcPaths Source paths.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long encrypt(@NonNull ArrayList<MetaFsFileArgs> srcPaths, @Nullable MetaFsResultCallback<ArrayList<MetaFsFileArgs>> callback);
	/**
	 * Decrypts one or more files at once.
	 * @param srcPaths Source paths.
	 * @param callback Completion callback.
	 * @return Operation ID.
	 */
	long decrypt(@NonNull ArrayList<MetaFsFileArgs> srcPaths, @Nullable MetaFsResultCallback<ArrayList<MetaFsFileArgs>> callback);
	/**
	 * Downloads a file into the MetaDataFs.
	 * @param url Download URL.
	 * @param saveTo Save path in MetaDataFS.
	 * @param resumable Whether the download should be resumable.
	 * @param manualConnections Number of download connections.
	 * @param user Basic auth user (may be null).
	 * @param pass Basic auth pass (may be null).
	 * @param callback Operation callback.
	 * @return Operation ID;
	 */
	long download(@NonNull String url, @NonNull String saveTo, boolean resumable, int manualConnections, @Nullable String user, @Nullable String pass, @Nullable MetaFsCallback callback);
	/**
	 * Same as the other method, but with the addition of showing a notification.
	 */
	long download(@NonNull String url, @NonNull String saveTo, boolean resumable, int manualConnections, @Nullable String user, @Nullable String pass, @Nullable MetaFsCallback callback, boolean showNotification);
	/**
	 * Downloads a file into the MetaDataFs.
	 * @param download Download info.
	 * @param callback Operation callback.
	 * @return Operation ID.
	 */
	long download(@NonNull MetaFsDownload download, @Nullable MetaFsCallback callback);
	/**
	 * Requests the metadata of a given file from MetaDataFs.
	 * @param path File path.
	 * @param metadata Metadata identifier.
	 * @return Operation ID.
	 */
	long getFileMetadata(@NonNull String path, @NonNull String metadata, @NonNull MetaFsResultCallback<String> callback);
}
