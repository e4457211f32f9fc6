/*
 * Address bar widget whose icon follows a VideoDownloaderState. Setting the state redraws only
 * when it changes, and applyIcon then shows no icon, a progress icon or a download icon, enabling
 * clicks only in the available state.
 */
package com.torbelix.android.components.addressbar

import android.content.Context
import android.util.AttributeSet
import com.torbelix.android.R
import com.torbelix.android.components.AppBarTheme
import com.torbelix.android.vault.videodownloader.VideoDownloaderState

/**
 * Address bar widget showing whether the page's video can be downloaded.
 */
class DownloaderWidget : AddressBarWidget {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * An equal value returns early, so repeated updates with the same state cost no redraw.
     */
    var state: VideoDownloaderState = VideoDownloaderState.NOT_AVAILABLE
        set(value) {
            if (field == value) return
            field = value
            applyIcon()
        }

    override fun applyIcon() {
        when (state) {
            VideoDownloaderState.NOT_AVAILABLE -> setImageDrawable(null)
            VideoDownloaderState.LOADING -> setThemedDrawable(R.drawable.ic_download_progress)
            // In the default theme the available icon takes the downloader's own style; the light
            // and dark themes use the theme's widget style like the other icons.
            VideoDownloaderState.AVAILABLE -> if (theme == AppBarTheme.DEFAULT) {
                setStyledDrawable(R.style.AddressBarWidget_Default_Downloader, R.drawable.ic_file_download_cyan_24px)
            } else {
                setThemedDrawable(R.drawable.ic_file_download_cyan_24px)
            }
        }
        // Only a downloadable video takes clicks.
        isEnabled = state == VideoDownloaderState.AVAILABLE
    }
}
