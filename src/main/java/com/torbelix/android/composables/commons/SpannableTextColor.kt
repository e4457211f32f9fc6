/*
 * Builds a single colored span over the first match of spannableString inside simpleString, to be
 * used as annotated-string span styles. The analyze resource text gets analyzeColor and any other
 * substring gets color.
 */
package com.torbelix.android.composables.commons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.torbelix.android.R

@Composable
fun SpannableTextColor(
    simpleString: String,
    spannableString: String,
    color: Color,
    analyzeColor: Color,
): List<AnnotatedString.Range<SpanStyle>> {

    // For example, "bold" in "be bold" gives start 3 and end 7; with no match, indexOf gives -1
    // and the range becomes -1 to length minus 1.
    val start = simpleString.indexOf(spannableString)

    // This compares against the localized resource text, so it matches only when the caller passes
    // exactly that string.
    return if (spannableString == stringResource(id = R.string.ssp_analyze)) {
        listOf(
            AnnotatedString.Range(
                item = SpanStyle(
                    color = analyzeColor
                ),
                start = start,
                end = spannableString.length + start
            )
        )
    } else {
        listOf(
            AnnotatedString.Range(
                item = SpanStyle(
                    color = color
                ),
                start = start,
                end = spannableString.length + start
            )
        )
    }


}
