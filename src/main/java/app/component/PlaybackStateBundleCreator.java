package app.component;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.gms.internal.mlkit_vision_barcode.zzdf;
import com.google.firebase.encoders.FieldDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.function.FailableObjDoubleConsumer;
import org.chromium.content.browser.input.ImeAdapterImpl;
import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;

/**
 * Restores AdPlaybackState from a Bundle and creates ImeAdapterImpl per WebContents; the static
 * helpers append to Compose paths.
 */
public final class PlaybackStateBundleCreator implements Bundleable.Creator, FailableObjDoubleConsumer, WebContentsImpl.UserDataFactory {
    public static PathBuilder buildCornerPath(float x1, float y1, float x2, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.horizontalLineTo(x2);
        pathBuilder.verticalLineTo(y2);
        return pathBuilder;
    }

    public static PathBuilder buildStepPath(float moveX, float moveY, float horizontalX, float verticalY, float horizontalX2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(moveX, moveY);
        pathBuilder.horizontalLineTo(horizontalX);
        pathBuilder.verticalLineToRelative(verticalY);
        pathBuilder.horizontalLineToRelative(horizontalX2);
        return pathBuilder;
    }

    public static FieldDescriptor encodeProperty(int intValue, FieldDescriptor.Builder descriptorBuilder) {
        zzdf property = new zzdf();
        property.zza(intValue);
        return descriptorBuilder.withProperty(property.zzb()).build();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * Returns the builder unfinished so callers can keep appending.
     */
    public static StringBuilder concatStringsBuilder(int initialCapacity, String str1, String str2, String str3, String str4) {
        return new StringBuilder(initialCapacity).append(str1).append(str2).append(str3).append(str4);
    }

    public static List appendClosedLine(PathBuilder pathBuilder, float dy) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * x1 is an absolute x, then the line goes to the absolute point (x2, y) before closing.
     */
    public static List appendLineSegments(PathBuilder pathBuilder, float x1, float x2, float y) {
        pathBuilder.horizontalLineTo(x1);
        pathBuilder.lineTo(x2, y);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void appendLoopSegment(PathBuilder pathBuilder, float x, float y, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
    }

    /**
     * x1 is applied as an absolute y coordinate.
     */
    public static void appendQuadSegments(PathBuilder pathBuilder, float dx, float x1, float x2, float y) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineTo(x1);
        pathBuilder.lineTo(x2, y);
        pathBuilder.close();
    }

    public static void appendZigzag(PathBuilder pathBuilder, float dy1, float x1, float y1, float dx2) {
        pathBuilder.verticalLineToRelative(dy1);
        pathBuilder.lineTo(x1, y1);
        // dx2 is used as an absolute x, not a relative offset.
        pathBuilder.horizontalLineTo(dx2);
    }

    @Override // Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // A missing key yields null, which becomes an empty ad group array rather than an error.
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.keyForField(1));
        int i = 0;
        AdPlaybackState.AdGroup[] adGroups;
        if (parcelableArrayList == null) {
            adGroups = new AdPlaybackState.AdGroup[0];
        } else {
            adGroups = new AdPlaybackState.AdGroup[parcelableArrayList.size()];
            while (i < parcelableArrayList.size()) {
                // Each element must be a Bundle; any other parcelable fails the cast.
                adGroups[i] = AdPlaybackState.AdGroup.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i));
                i++;
            }
        }
        // Missing keys fall back to 0 for field 2, Long.MIN_VALUE + 1 for field 3 and 0 for field
        // 4; the first constructor argument is always null.
        return new AdPlaybackState(null, adGroups, bundle.getLong(AdPlaybackState.keyForField(2), 0L), bundle.getLong(AdPlaybackState.keyForField(3), -9223372036854775807L), bundle.getInt(AdPlaybackState.keyForField(4)));
    }

    @Override // FailableObjDoubleConsumer
    public final void accept(Object obj, double d) {
    }

    @Override // WebContentsImpl.UserDataFactory
    public final Object create(WebContents webContents) {
        return new ImeAdapterImpl(webContents);
    }
}
