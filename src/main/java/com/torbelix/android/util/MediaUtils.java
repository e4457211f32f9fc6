package com.torbelix.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Media utils static methods container.
 *
 * Provides utility methods for reading media thumbnails from the media store, and for creating thumbnails dynamically.
 */
public class MediaUtils
{
    /**
     * Side length of thumbnail for mini type.
     */
    private static final int MINI_SIZE = 320;

    /**
     * Side length of thumbnail for micro type.
     */
    private static final int MICRO_SIZE = 96;

    /**
     * Interface for creating input stream instances on demand.
     */
    @FunctionalInterface
    public interface InputStreamFactory
    {
        /**
         * Obtains a new instance of input stream.
         * @return New input stream.
         * @throws IOException Underlying stream implementation I/O errors.
         */
        InputStream getInputStream() throws IOException;
    }

    /**
     * Checks the provided filename indicates container support for thumbnailing.
     * @param name A name of (presumably) media file. Must not be null or empty.
     * @return {@code true} if a thumbnail can be created for given file name. {@code false} - otherwise.
     */
    public static boolean hasThumbnail(@NonNull String name)
    {
        // A name whose type cannot be guessed gives false, except a ".flv" name, which isVideo
        // accepts on its extension alone.
        return isImage(name) || isVideo(name) || isAudio(name);
    }

    /**
     * Checks the provided {@code name} is an image.
     * @param name A filename of media file. Must not be null or empty.
     * @return {@code true} if {@code name} indicates a file of image type. {@code false} - otherwise.
     */
    public static boolean isImage(@NonNull String name)
    {
        String type = guessContentType(name);
        // An unrecognised extension gives a null type, which counts as not an image.
        return type != null && type.toLowerCase().contains("image/");
    }

    /**
     * Checks the provided {@code name} is a video.
     * @param name A filename of media file. Must not be null or empty.
     * @return {@code true} if {@code name} indicates a file of video type. {@code false} - otherwise.
     */
    public static boolean isVideo(@NonNull String name)
    {
        // .flv files are treated as video regardless of the guessed content type
        if(name.toLowerCase().endsWith(".flv"))
            return true;

        String type = guessContentType(name);
        return type != null && type.toLowerCase().contains("video/");
    }

    /**
     * Checks the provided {@code name} is an audio.
     * @param name A filename of media file. Must not be null or empty.
     * @return {@code true} if {@code name} indicates a file of audio type. {@code false} - otherwise.
     */
    public static boolean isAudio(@NonNull String name)
    {
        String type = guessContentType(name);
        return type != null && type.toLowerCase().contains("audio/");
    }

    /**
     * Guesses a media content type and media type from its name.
     * @param name Media file name with extension.
     * @return A valid content type. Returns {@code null} if the name cannot be identified.
     */
    public static String guessContentType(@NonNull String name)
    {
        // Each '#' becomes '_' before the lookup, so "clip#1.mp4" is looked up as "clip_1.mp4" and
        // keeps its extension.
        return URLConnection.guessContentTypeFromName(name.replace('#', '_'));
    }

    /**
     * Returns a thumbnail for a local media file, either from the media store or created locally.
     *
     * Image thumbnails are always created of micro type.
     *
     * @param context A context. Must not be null.
     * @param fileUri Path of a local media file.
     * @param isMicro Indicates if the requested thumbnail type is micro. Mini thumbnail otherwise.
     * @return A thumbnail, or {@code null} if none could be obtained.
     */
    @Nullable
    public static Bitmap getOrCreateThumbnail(@NonNull final Context context, @NonNull final String fileUri,
                                              boolean isMicro)
    {
        // First try MediaStore provider for a cached one
        final Bitmap thumbnail = getThumbnailFromMediaStore(context, fileUri, isMicro);

        if (thumbnail != null)
            return thumbnail;
        else
        {
            // Only the last path segment is used for the type checks, so dots in directory names
            // do not affect them.
            File localFile = new File(fileUri);

            String name = localFile.getName();
            // The factory opens a fresh stream on each call because createImageThumbnail reads the
            // file twice.
            if (isImage(name))
                return createImageThumbnail((InputStreamFactory) () -> new BufferedInputStream(new FileInputStream(fileUri)),
                                            true);
            else if (isVideo(name))
                return ThumbnailUtils.createVideoThumbnail(fileUri,
                        isMicro ? MediaStore.Images.Thumbnails.MICRO_KIND
                                : MediaStore.Images.Thumbnails.MINI_KIND);
            else if (isAudio(name))
                return createAudioThumbnail(fileUri, isMicro);
        }

        // Names that are none of image, video or audio get no thumbnail.
        return null;
    }

    /**
     * Requests a media thumbnail from the media store content provider.
     * Returned thumbnail may be of a different scale than requested.
     * @param context A context. Must not be null.
     * @param fileUri Path of a file. Must not be null or empty.
     * @param isMicro Indicates the requested thumbnail is of micro size. Request mini thumbnail instead.
     * @return Cached thumbnail for a media file found in MediaStore. Returns {@code null} if either a media is
     * not cataloged in media store, or there is no thumbnail cached for a media.
     */
    @Nullable
    private static Bitmap getThumbnailFromMediaStore(@NonNull final Context context,
                                                     @NonNull final String fileUri, boolean isMicro)
    {
        Bitmap thumbnail = null;

        // Only image names use the image table; every other name, audio included, is looked up in
        // the video table.
        final boolean isImage = isImage(new File(fileUri).getName());
        final ContentResolver resolver = context.getContentResolver();
        // The Video column constants serve both tables, since _ID and DATA name the same columns
        // ("_id", "_data") in images and video. A row matches only on its exact stored path.
        try(Cursor cursor = resolver.query(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                   : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.VideoColumns.DATA + " = ? ",
                new String[]{fileUri}, null))
        {
            // Only the first matching row is used; no row leaves the result null.
            if (cursor != null && cursor.moveToFirst())
            {
                final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                int kind = isImage ? (isMicro ? MediaStore.Images.Thumbnails.MICRO_KIND
                                              : MediaStore.Images.Thumbnails.MINI_KIND)
                                   : (isMicro ? MediaStore.Video.Thumbnails.MICRO_KIND
                                              : MediaStore.Video.Thumbnails.MINI_KIND);

                thumbnail = isImage ? MediaStore.Images.Thumbnails.getThumbnail(resolver, id, kind, null)
                                    : MediaStore.Video.Thumbnails.getThumbnail(resolver, id, kind, null);
            }
        }
        catch(Exception e)
        {
            // Any failure of the query or thumbnail lookup gives null, so the caller falls back to
            // creating a thumbnail locally.
            thumbnail = null;
        }

        return thumbnail;
    }

    /**
     * Decodes the image twice, from two streams of the factory: first bounds only, then subsampled
     * by a power of two, and finally crops it to a square. The factory must hand out a new stream
     * positioned at the start on every call. Returns null on any failure, undecodable data
     * included.
     */
    @Nullable
    public static Bitmap createImageThumbnail(@NonNull InputStreamFactory streamFactory, boolean isMicro)
    {
        InputStream is = null;

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Obtain image size
            options.inJustDecodeBounds = true;
            is = streamFactory.getInputStream();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
            // allocated.
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            int minSide = isMicro ? MICRO_SIZE : MINI_SIZE;

            // Picks the largest power of 2 sample size not above the smaller of the two side ratios

            int width = options.outWidth;
            int height = options.outHeight;
            // Example: a 4000x3000 image with MINI_SIZE 320 gives ratios 12.5 and 9.375, so scale
            // is 9.375 and the loop below ends at inSampleSize 8. If the bounds pass could not
            // read the image, both sides are -1, scale is negative and the sample size stays 1.
            float scale = Math.min( width / (float) minSide, height / (float) minSide);

            int inSampleSize = 1;
            // An image no larger than the target (scale at most 1) is decoded at full size.
            while (inSampleSize * 2 <= scale)
                inSampleSize *= 2;
            options.inSampleSize = inSampleSize;

            // Read the same data and decode with the computed sample size
            options.inJustDecodeBounds = false;
            is = streamFactory.getInputStream();
            final Bitmap scaledBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            // scaledBitmap is null if the second decode fails; otherwise it is recycled when the
            // square thumbnail is a new bitmap.
            return getDownscaledThumbnail(scaledBitmap, isMicro);
        }
        catch(Exception e)
        {
            // Nothing to do return null
            return null;
        }
        finally
        {
            // Closes a stream left open by an exception between open and close. Closing an already
            // closed stream has no effect.
            if(is != null)
            {
                try { is.close(); }
                catch(IOException e) { /* ok */ }
            }
        }
    }

    /**
     * Creates a thumbnail bitmap for a raw video file.
     *
     * This is an alternative for api 23 and higher.
     * @param dataSource Video file access interface.
     * @param isMicro Specifies the requested thumbnail type is of micro type. Mini type otherwise.
     * @return Bitmap - downscaled preview frame image. If failed to extract a frame returns {@code null}.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public static Bitmap createVideoThumbnail(@NonNull MediaDataSource dataSource, boolean isMicro)
    {
        Bitmap bitmap;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try
        {
            mmr.setDataSource(dataSource);
            // A negative time lets the retriever return any frame it considers representative.
            bitmap = mmr.getFrameAtTime(-1);
            bitmap = getDownscaledThumbnail(bitmap, isMicro);
        }
        catch(Exception e)
        {
            bitmap = null;  // Nothing to do
        }
        finally
        {
            // Released on success and failure alike so the native retriever is never left open.
            try { mmr.release(); } catch (IOException ignored) { /* the retriever is closed either way */ }
        }

        return bitmap;
    }

    /**
     * Creates an image thumbnail from audio source
     * @param file Path of audio file
     * @param isMicro Indicates thumbnail request type
     * @return An image thumbnail of the audio file
     */
    @Nullable
    public static Bitmap createAudioThumbnail(@NonNull String file, boolean isMicro)
    {
        Bitmap thumbnail = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try
        {
            retriever.setDataSource(file);
            // A file without embedded artwork gives null here and so a null thumbnail.
            byte[] imageData = retriever.getEmbeddedPicture();
            thumbnail = imageData != null ? BitmapFactory.decodeByteArray(imageData, 0, imageData.length) : null;
            thumbnail = getDownscaledThumbnail(thumbnail, isMicro);
        }
        catch (Exception e)
        {
            thumbnail = null;
        }
        finally
        {
            try { retriever.release(); } catch (IOException ignored) { /* the retriever is closed either way */ }
        }

        return thumbnail;
    }

    /**
     * Creates an image thumbnail from audio source.
     *
     * This is an alternative for api 23 and higher.
     *
     * @param dataSource Audio file access interface.
     * @param isMicro Indicates thumbnail request type
     * @return An image thumbnail of the audio file
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    public static Bitmap createAudioThumbnail(@NonNull MediaDataSource dataSource, boolean isMicro)
    {
        Bitmap thumbnail;
        final MediaMetadataRetriever retriever  = new MediaMetadataRetriever();

        try
        {
            retriever.setDataSource(dataSource);
            byte[] imageData = retriever.getEmbeddedPicture();
            thumbnail = imageData != null ? BitmapFactory.decodeByteArray(imageData, 0, imageData.length) : null;
            thumbnail = getDownscaledThumbnail(thumbnail, isMicro);
        }
        catch (Exception e)
        {
            // Nothing to do
            thumbnail = null;
        }
        finally
        {
            try { retriever.release(); } catch (IOException ignored) { /* the retriever is closed either way */ }
        }

        return thumbnail;
    }

    /**
     * Creates a downscaled image from bitmap.
     *
     * Resulting thumbnail image is a square of {@link #MICRO_SIZE} or {@link #MINI_SIZE} side.
     *
     * NOTE: the source bitmap is recycled unless it is returned as the thumbnail itself.
     *
     * @param source Source bitmap.
     * @param isMicro {@code true} if thumbnail is of micro size. {@code false} - if mini.
     * @return A square thumbnail image or {@code null} if source is {@code null}.
     */
    @Nullable
    private static Bitmap getDownscaledThumbnail(@Nullable Bitmap source, boolean isMicro)
    {
        Bitmap result = null;

        // A null source, such as a failed decode, gives null without calling ThumbnailUtils.
        if(source == null)
            result = null;
        else
        {
            int criticalSize = isMicro ? MICRO_SIZE : MINI_SIZE;
            // Scales and center-crops to a square; OPTIONS_RECYCLE_INPUT recycles the source
            // unless the source itself is returned.
            result = ThumbnailUtils.extractThumbnail(source, criticalSize, criticalSize,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return result;
    }
}
