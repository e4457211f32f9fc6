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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.torbelix.android.composables.commons.LinkifyString
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.cmPageType
import unnamed.figmaStatusPink

/**
 * Lays out the landscape page's text half: title and icon, then subtitle, then one body. Each
 * position is set relative to a guideline at half the width.
 */
private class CmPageLandscapeContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val title: String?,
    private val titleColor: Color?,
    private val icon: Painter?,
    private val subtitle: String?,
    @param:StringRes private val linkResId: Int?,
    private val onLinkClick: ((String) -> Unit)?,
    private val htmlText: SpannableStringBuilder?,
    private val plainText: String?,
) {
    @Composable
    fun paint() {
        // Helpers are rebuilt on every pass; a changed hash means the layout has to be updated.
        val scopeStateBeforeUpdate = with(scope) { helpersHashCode }

        // Clears the helpers from the previous pass so that the guideline and refs below are
        // created again, not added on top.
        scope.reset()

        with(scope) {
            val guideline = scope.createGuidelineFromStart(.5f)

            // Title and icon constrain against each other, and subtitle and body against each
            // other, so all four refs must exist before any constrainAs call.
            val (titleRef, iconRef, subtitleRef, bodyRef) = scope.createRefs()

            // title
            Text(
                text = title?.toUpperCase(Locale.current) ?: "",
                modifier = Modifier.constrainAs(
                    titleRef,
                    remember(guideline, iconRef) { TitleConstraints(iconRef, guideline) }
                ),
                style = cmPageType.h1,
                color = titleColor ?: figmaStatusPink,
            )
            // icon
            icon?.run {
                Image(
                    painter = this,
                    null,
                    modifier = Modifier
                        .constrainAs(
                            iconRef,
                            remember(guideline, titleRef) { IconConstraints(titleRef, guideline) }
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
                        SubtitleConstraints(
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
                LinkifyString(
                    Modifier.constrainAs(
                        bodyRef,
                        remember(guideline, subtitleRef) { LinkConstraints(subtitleRef, guideline) }
                    ),
                    textResId = linkResId,
                    textSize = 16f,
                    textColor = ASBTheme.colors.onBackground,
                    onLinkPressed = onLinkClick,
                )
            } else if (htmlText != null) {
                AndroidView(
                    HtmlTextView(htmlText, ASBTheme.colors.onBackground.hashCode()),
                    modifier = Modifier.constrainAs(
                        bodyRef,
                        remember(guideline, subtitleRef) { HtmlTextConstraints(subtitleRef, guideline) }
                    )
                )
            } else {
                Text(
                    plainText ?: "",
                    modifier = Modifier.constrainAs(
                        bodyRef,
                        remember(guideline, subtitleRef) { BodyConstraints(subtitleRef, guideline) }
                    ),
                    style = cmPageType.body1,
                    color = ASBTheme.colors.onBackground,
                )
            }
        }

        // The hash differs only if the helpers built in this pass differ from the last one.
        // Otherwise no layout update is requested.
        if (scope.helpersHashCode != scopeStateBeforeUpdate) {
            onLayoutChanged()
        }
    }
}
