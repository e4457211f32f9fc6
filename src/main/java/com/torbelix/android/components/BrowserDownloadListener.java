/*
 * Handles download requests from the web view. It works out a file name, then either starts the
 * download at once or first asks through a browser dialog, depending on a per-zone preference. The
 * name comes from the extended filename* parameter of Content-Disposition when that parses.
 * Otherwise it comes from URLUtil.guessFileName, with an extension added from the MIME type when
 * the name lacks one. Choosing yes with the checkbox ticked stores the preference for the current
 * tab's zone.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.CheckBox;

import com.torbelix.android.R;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.props.PrefProps;
import com.torbelix.xwalk.refactor.XWalkDownloadListener;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserDownloadListener extends XWalkDownloadListener {

    /**
     * Matches filename*=charset'language'value: group 1 is the charset, the language part is
     * skipped, and group 2 runs up to the next semicolon or newline. For example,
     * filename*=UTF-8''report%20v2.pdf yields UTF-8 and report%20v2.pdf.
     */
    private static final Pattern CONTENT_DISPOSITION_EXT_FILENAME_PATTERN = Pattern.compile(
            "filename\\*\\s*=\\s*([^']+?)'[^']*?'([^;\\n]+)", Pattern.CASE_INSENSITIVE);

    private final BrowserBridge browserBridge;
    private final BrowserDownloadService browserDownloadService;
    private final Context context;

    public interface BrowserDownloadService {
        void download(@NonNull String url, @Nullable String fileName);
    }

    public interface BrowserBridge extends BrowserDialogFragment.BrowserDialogSupplier {
        Tab getTab();
    }

    public BrowserDownloadListener(@NonNull Context context, @NonNull BrowserBridge browserBridge,
                                   @NonNull BrowserDownloadService browserDownloadService) {
        super(context);
        this.context = context;
        this.browserBridge = browserBridge;
        this.browserDownloadService = browserDownloadService;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

        // Computed once because it serves both the direct download and the prompt title.
        final String fileName = getFileName(url, contentDisposition, mimeType);

        if (canDownloadWithoutAsking()) {
            browserDownloadService.download(url, fileName);
        } else {
            BrowserDialogFragment.BrowserDialogListener fragmentListener =
                    new BrowserDialogFragment.BrowserDialogListener() {

                        // Assigned in setupContent, which runs while the dialog view is built,
                        // before any button can be pressed.
                        private CheckBox cbDownloadWithoutAsking;

                        @Override
                        public void onPositiveClicked(DialogFragment dialog) {
                            browserDownloadService.download(url, fileName);
                            // The checkbox is honoured on yes only: later downloads in this zone
                            // skip the prompt. The checkbox is found in setupContent, which runs
                            // when the dialog view is built.
                            if (cbDownloadWithoutAsking.isChecked()) {
                                enableDownloadWithoutAsking();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClicked(DialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDismissed(DialogFragment dialog) {

                        }

                        @Override
                        public void setupContent(View content) {
                            cbDownloadWithoutAsking = (CheckBox) content.findViewById(R.id.cb_download_without_asking);
                        }
                    };

            // The layout id makes BrowserDialogFragment inflate the prompt and hand it to
            // setupContent, and the title embeds the file name.
            browserBridge.openBrowserDialog(fragmentListener,
                    context.getString(R.string.download_confirm_title, fileName),
                    R.layout.download_confirm_dialog,
                    R.string.no,
                    R.string.yes
            );
        }
    }

    private String getFileName(String url, final String contentDisposition, final String mimeType) {
        String fileName = null;
        if (contentDisposition != null) {
            fileName = getExtFileName(contentDisposition);
        }
        // The fallback applies when there is no extended parameter or it failed to decode.
        if (fileName == null || fileName.isEmpty()) {
            fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        }

        final int dotPos = fileName.lastIndexOf(".");
        // dotPos < 1 covers a name with no dot (-1) and one that starts with a dot. For example,
        // "download" with mimeType application/pdf becomes "download.pdf". An unknown MIME type
        // leaves the name unchanged.
        if (dotPos < 1 || dotPos >= fileName.length()) {
            String mimeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (mimeExt != null) {
                fileName = fileName + "." + mimeExt;
            }
        }
        return fileName;
    }

    private String getExtFileName(@NonNull String contentDisposition) {
        try {
            Matcher m = CONTENT_DISPOSITION_EXT_FILENAME_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                String charset = m.group(1);
                String fileName = m.group(2);
                // URLDecoder also turns '+' into a space and throws on an unknown charset, so the
                // catch below then makes this method return null.
                fileName = URLDecoder.decode(fileName, charset);
                if (fileName != null) {
                    // Keeps only the text after the last slash, so "a/b/c.txt" becomes "c.txt".
                    // With no slash, posSlash is 0 and the name is kept whole.
                    final int posSlash = fileName.lastIndexOf('/') + 1;
                    if (posSlash > 0) {
                        fileName = fileName.substring(posSlash);
                    }
                }
                return fileName;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * The key is per zone of the current tab, so zone 3 reads "zone.3.download_without_asking". A
     * missing key means false, so asking is the default.
     */
    private boolean canDownloadWithoutAsking() {
        return PrefProps.getBoolean(context,
                String.format("zone.%1$d.download_without_asking", browserBridge.getTab().getZoneId()),
                false);
    }

    /**
     * Writes true to the same per-zone key that canDownloadWithoutAsking reads.
     */
    void enableDownloadWithoutAsking() {
        PrefProps.put(context,
                String.format("zone.%1$d.download_without_asking", browserBridge.getTab().getZoneId()),
                true);
    }
}
