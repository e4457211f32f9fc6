/*
 * Lays out a landscape content page inside a caller's ConstraintLayout, split by a vertical
 * guideline at half the width. Title, icon, subtitle and body each get a constraint object that is
 * passed the guideline and a sibling reference and is remembered under those keys. The title is
 * upper-cased in the current locale, falling back to figmaStatusPink when no colour is given. The
 * body is chosen in priority order: a string resource with links, then HTML spannable text shown
 * in a classic view, then plain text.
 */
package com.torbelix.android.composables.cm

import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.cmPageType
import unnamed.figmaStatusPink

internal class CmPageLandscapeContent(
    private val scope: ConstraintLayoutScope,
    private val title: String?,
    private val titleColor: Color?,
    private val icon: Painter?,
    private val subtitle: String?,
    @param:StringRes private val linkResId: Int?,
    private val onLinkClick: (String) -> Unit,
    private val htmlText: SpannableStringBuilder?,
    private val plainText: String?,
) {
    /**
     * Must run inside the ConstraintLayout content that owns scope, since the guideline and
     * references come from it.
     */
    @Composable
    fun paint() {
        with(scope) {
            // The fraction is relative to the layout width, so on an 800 px wide layout the
            // guideline sits at 400 px.
            val guideline = scope.createGuidelineFromStart(.5f)

            // Creating all references first lets the subtitle name bodyRef before the body is
            // composed.
            val (titleRef, iconRef, subtitleRef, bodyRef) = scope.createRefs()

            // title
            Text(
                text = title?.toUpperCase(Locale.current) ?: "",
                modifier = Modifier.constrainAs(
                    titleRef,
                    remember(guideline, iconRef) { CmPageLandscapeEndAnchored(iconRef, guideline) }
                ),
                style = cmPageType.h1,
                color = titleColor ?: figmaStatusPink,
            )
            // icon
            icon?.run {
                // Composed only when a painter was given; with no icon nothing is bound to
                // iconRef. The null content description gives the image no accessibility label.
                Image(
                    painter = this,
                    null,
                    modifier = Modifier
                        .constrainAs(
                            iconRef,
                            remember(guideline, titleRef) { CmPageLandscapeBelowReferenceEndAnchored(titleRef, guideline) }
                        ),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
            }
            // subtitle
            Text(
                text = subtitle ?: "",
                modifier = Modifier.constrainAs(
                    subtitleRef,
                    remember(guideline, titleRef, bodyRef) {
                        // This object captures three keys, so it is rebuilt when the guideline,
                        // titleRef or bodyRef changes.
                        CmPageLandscapeStartAnchoredBetween(
                            guideline,
                            titleRef,
                            bodyRef
                        )
                    }
                ),
                style = cmPageType.h2,
                color = ASBTheme.colors.cmColors.text,
            )
            // body
            if (linkResId != null) {
                // A non-null linkResId wins even when htmlText or plainText is also set.
                LinkifyString(
                    Modifier.constrainAs(
                        bodyRef,
                        remember(guideline, subtitleRef) { CmPageLandscapeStartAnchoredBelow(subtitleRef, guideline) }
                    ),
                    textResId = linkResId,
                    textSize = 16f,
                    textColor = ASBTheme.colors.onBackground,
                    onLinkPressed = onLinkClick,
                )
            } else if (htmlText != null) {
                // The spannable text and the onBackground colour, converted to an ARGB int, go to
                // CmPageLandscapeTextView, which supplies the classic view hosted here.
                AndroidView(
                    CmPageLandscapeTextView(htmlText, ASBTheme.colors.onBackground.toArgb()),
                    modifier = Modifier.constrainAs(
                        bodyRef,
                        remember(guideline, subtitleRef) { CmPageLandscapeStartAnchoredBelowOther(subtitleRef, guideline) }
                    )
                )
            } else {
                // Used when both linkResId and htmlText are null; a null plainText shows an empty
                // string.
                Text(
                    plainText ?: "",
                    modifier = Modifier.constrainAs(
                        bodyRef,
                        remember(guideline, subtitleRef) { CmPageLandscapeStartAnchoredBelowLast(subtitleRef, guideline) }
                    ),
                    style = cmPageType.body1,
                    color = ASBTheme.colors.onBackground,
                )
            }
        }
    }
}
