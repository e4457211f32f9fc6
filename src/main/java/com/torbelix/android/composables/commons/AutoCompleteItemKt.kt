/*
 * Renders one row of the address-bar autocomplete list in Compose: a leading icon, one or two
 * single-line labels with the typed input shown in bold, and a trailing button, all placed in a
 * ConstraintLayout. The suggestion's flags pick the row's shape. Search-term rows show one label
 * and a search or history icon. History rows load a favicon through FaviconUtils into a wrapped
 * view. Other rows fetch a favicon over the network only when the zone's search engine id equals
 * SearchEngine.GOOGLE's id. A tap passes the suggestion value to onAutoCompleteItem, while a long
 * press or the trailing button passes it to onCopyUp; a preview drives the row with fixed sample
 * data.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import android.content.Context
import android.graphics.PorterDuff
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.torbelix.android.R
import com.torbelix.android.metafs.bitmap.RemoteImageModel
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.searchtermsuggestions.AutoCompleteSuggestions
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.autoCompleteItemType
import com.torbelix.android.utils.bitmap.FaviconUtils

/**
 * Holds no state: every value comes from parameters, so a new suggestion or addressBarValue
 * recomposes the row and rebuilds both highlights. value is the string handed to both callbacks
 * and used for favicon lookups, while title fills the upper label. zoneModel may be null, in which
 * case the safe call yields null for the engine comparison.
 */
@ExperimentalFoundationApi
@Composable
fun AutoCompleteItem(
    modifier: Modifier = Modifier,
    zoneModel: ZoneModel?,
    suggestion: AutoCompleteSuggestions.Suggestion,
    addressBarValue: String,
    onAutoCompleteItem: (String) -> Unit,
    onCopyUp: (String) -> Unit,
) {
    // Both strings are read once per composition and reused by the highlights, the callbacks and
    // the favicon loaders.
    val title = suggestion.title
    val value = suggestion.value

    // The two flags are tested in this order below, so a suggestion with both set is drawn as a
    // search-term row.
    val isSearchTermSuggestion = suggestion.isSearchTermSuggestion
    val isHistorySuggestion = suggestion.isHistorySuggestion

    // Favicon service base; the suggestion value is appended as the domain
    val url = "https://www.google.com/s2/favicons?sz=96&client=YOUR_CLIENT_ID&domain_url="

    // Ripples drawn inside this block use GreenRippleTheme instead of the default theme.
    CompositionLocalProvider(LocalRippleTheme provides GreenRippleTheme) {
        // The click and long-click handlers sit on the layout itself, so the full row width is the
        // touch target; the trailing button repeats the long-click action.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .combinedClickable(
                    onLongClick = { onCopyUp(value) },
                    onClick = { onAutoCompleteItem(value) }
                )
                .padding(vertical = dimensionResource(R.dimen.autocomplete_separator_half))
        ) {
            // All four references are created even for search-term rows, where
            // autoCompleteTitleLabel is never attached to a composable; in that case no emitted
            // constraint refers to it.
            val (autoCompleteItemLabel, autoCompleteTitleLabel, autoCompleteRightImage, autoCompleteLeftImage) = createRefs()

            // Highlight the part of the title that matches the address bar input
            val position = title.indexOf(addressBarValue)
            // Matching is case-sensitive and finds only the first occurrence. Example: title
            // "Example Domain" with input "Domain" gives start 8 and end 14, so characters 8 to 13
            // turn bold. Input "domain" gives -1, and no bold span is added. An empty input gives
            // start 0 and end 0, which is an empty span.
            val range = title.indexOf(addressBarValue)
            val range2 = range + addressBarValue.length
            // The baseline shift covers the whole title but lives only in this builder. When no
            // match is found, the plain string is rendered instead, so unmatched titles are drawn
            // without the shift.
            val annotatedString = AnnotatedString.Builder(title).apply {
                addStyle(
                    style = SpanStyle(baselineShift = BaselineShift(0.2f)),
                    start = 0,
                    end = title.length
                )
                if (position != -1 && range2 != -1) {
                    addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = position,
                        end = range2
                    )
                }
            }
            // Highlight the part of the value that matches the address bar input
            val position1 = value.indexOf(addressBarValue)
            // The value line uses the same first-match, case-sensitive search. Example: value
            // "example.com" with input "exa" bolds characters 0 to 2, since the end is 3.
            val range1 = value.indexOf(addressBarValue)
            val range3 = range1 + addressBarValue.length
            val annotatedString1 = AnnotatedString.Builder(value).apply {
                addStyle(
                    style = SpanStyle(baselineShift = BaselineShift(0.2f)),
                    start = 0,
                    end = value.length
                )
                if (position1 != -1 && range3 != -1) {
                    addStyle(
                        style = SpanStyle(fontWeight = FontWeight.Bold),
                        start = position1,
                        end = range3
                    )
                }
            }
            // Search-term rows show a history icon when the term was searched before and a search
            // icon otherwise. The icon is centred vertically against the whole row.
            if (isSearchTermSuggestion) {
                Image(
                    painter = painterResource(
                        id = if (suggestion.searchTermSuggestionSearched)
                            R.drawable.ic_autocomplete_history
                        else R.drawable.ic_search_realdeal
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.addressbar_icon_hmargin))
                        .size(dimensionResource(R.dimen.icon_size_default))
                        .constrainAs(autoCompleteLeftImage) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                        }
                )
            } else if (isHistorySuggestion) {
                // History rows wrap an AppCompatImageView so that FaviconUtils can load into a
                // classic view. The trailing lambda is the update block, so the load runs again on
                // each recomposition with the current value, title and favicon. The height is
                // stretched between the parent's top and bottom.
                AndroidView(
                    factory = { context: Context ->
                        AppCompatImageView(context)
                    }, modifier = Modifier
                        .background(color = ASBTheme.colors.background)
                        .padding(start = dimensionResource(R.dimen.addressbar_icon_hmargin))
                        .size(dimensionResource(R.dimen.icon_size_default))
                        .constrainAs(autoCompleteLeftImage) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            height = Dimension.fillToConstraints
                        }
                ) {
                    FaviconUtils.load(
                        value,
                        title,
                        suggestion.favicon,
                        it,
                        false
                    )
                }
            } else {
                // Only the engine id decides between a network favicon and the static placeholder.
                // Both span from the top label's top to the subtitle's bottom; the subtitle always
                // exists here, because search-term rows never reach this branch.
                if (zoneModel?.searchEngineId == SearchEngine.GOOGLE.id) {
                    AndroidView(
                        factory = { context: Context ->
                            AppCompatImageView(context)
                        }, update = { view: AppCompatImageView ->
                            val context = view.context
                            view.apply {
                                // A new spinner is built on each update call and started at once,
                                // so it animates as the placeholder while the request is in
                                // flight. Its stroke width and radius are in pixels.
                                val circularProgressDrawable = CircularProgressDrawable(context).apply {
                                    strokeWidth = 5f
                                    centerRadius = 20f
                                    // SRC_IN tints the spinner's stroke with the accent colour.
                                    setColorFilter(
                                        context.resources.getColor(R.color.color_accent),
                                        PorterDuff.Mode.SRC_IN
                                    )
                                    start()
                                }
                                // The request URL is the service base plus the raw value. For
                                // value "example.com" the URL ends in "domain_url=example.com".
                                // This load sits in the update lambda, so it runs again when the value changes.
                                Glide.with(context).load(RemoteImageModel(url + value))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(circularProgressDrawable)
                                    .error(R.drawable.ic_autocomplete_no_resource).into(this)
                            }
                        }, modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.addressbar_icon_hmargin))
                            .size(dimensionResource(R.dimen.icon_size_default))
                            .constrainAs(autoCompleteLeftImage) {
                                top.linkTo(autoCompleteItemLabel.top)
                                bottom.linkTo(autoCompleteTitleLabel.bottom)
                                start.linkTo(parent.start)
                            }
                    )
                } else {
                    Image(
                        painter = painterResource(id = R.drawable.ic_autocomplete_no_resource),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = dimensionResource(R.dimen.addressbar_icon_hmargin))
                            .size(dimensionResource(R.dimen.icon_size_default))
                            .constrainAs(autoCompleteLeftImage) {
                                top.linkTo(autoCompleteItemLabel.top)
                                bottom.linkTo(autoCompleteTitleLabel.bottom)
                                start.linkTo(parent.start)
                            }
                    )
                }
            }

            // The top label's bottom depends on the row type. Search-term rows have one line, so
            // the label links to the parent's bottom; other rows chain it above the subtitle.
            // fillToConstraints gives it the width between the icon and the trailing button, so
            // Ellipsis cuts long text at one line.
            Text(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.addressbar_vmargin),
                        end = dimensionResource(R.dimen.autocomplete_separator_half)
                    )
                    .constrainAs(autoCompleteItemLabel) {
                        start.linkTo(autoCompleteLeftImage.end)
                        end.linkTo(autoCompleteRightImage.start)
                        top.linkTo(parent.top)
                        if (!isSearchTermSuggestion) {
                            bottom.linkTo(autoCompleteTitleLabel.top)
                        } else {
                            bottom.linkTo(parent.bottom)
                        }
                        width = Dimension.fillToConstraints
                    },
                text = if (position == -1 || range2 == -1) buildAnnotatedString { append(title) } else annotatedString.toAnnotatedString(),
                style = autoCompleteItemType.caption,
                color = ASBTheme.colors.homeColors.autocompleteItemText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // The value line is emitted only for non-search-term rows. The top label's bottom
            // constraint branches on this same flag.
            if (!isSearchTermSuggestion) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.addressbar_vmargin),
                            end = dimensionResource(R.dimen.autocomplete_separator_half)
                        )
                        .constrainAs(autoCompleteTitleLabel) {
                            start.linkTo(autoCompleteLeftImage.end)
                            end.linkTo(autoCompleteRightImage.start)
                            top.linkTo(autoCompleteItemLabel.bottom)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                        },
                    text = if (position1 == -1 || range3 == -1) buildAnnotatedString { append(value) } else annotatedString1.toAnnotatedString(),
                    style = autoCompleteItemType.subtitle1,
                    color = ASBTheme.colors.homeColors.autocompleteItemText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // The button's content slot is empty, so it draws no icon. It still takes its touch
            // area at the row's end and forwards value to onCopyUp, the same action as a long
            // press on the row.
            IconButton(
                onClick = {
                    onCopyUp(value)
                },
                modifier = Modifier
                    .padding(end = dimensionResource(R.dimen.autocomplete_copyup_hmargin))
                    .constrainAs(autoCompleteRightImage) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
            ) {
            }
        }
    }
}

/**
 * Uses a sample title and value and no zone. With an empty address-bar input, indexOf returns 0
 * for both strings, so both labels take the annotated path with an empty bold span.
 */
@ExperimentalFoundationApi
@Composable
@Preview
fun AutoCompleteItemPreview() {
    val zoneModel: ZoneModel? = null
    AutoCompleteItem(
        modifier = Modifier,
        zoneModel = zoneModel,
        suggestion = AutoCompleteSuggestions.Suggestion(
            title = "title",
            value = "value"
        ),
        addressBarValue = "",
        onAutoCompleteItem = {},
        onCopyUp = {}
    )
}
