/*
 * Renders a dismissible home-screen card from LoveTentaCardData, with a header image, a title, an
 * HTML body and one or two buttons. Whether it is shown is held in remembered state that starts
 * from shouldHide(context). Tapping the card or either button sets that state to true and then
 * runs the caller's callback, so AnimatedVisibility fades the card out. Tapping the card and
 * tapping the positive button both run onPositiveAction. The negative button shows only when
 * pageCount is 1 and the card is unread.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.home

import android.view.View
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.text.HtmlCompat
import androidx.compose.ui.viewinterop.AndroidView
import com.torbelix.android.R
import com.torbelix.android.foreground.cards.LoveTentaCardData
import com.torbelix.android.ui.theme.ASBTheme
import com.torbelix.android.ui.theme.BlackRippleTheme
import com.torbelix.android.ui.theme.GreenRippleTheme
import com.torbelix.android.ui.theme.homeScreenCardType

@ExperimentalMaterialApi
@Composable
fun LoveTentaCard(staticCardData: LoveTentaCardData,
                  onPositiveAction: () -> Unit,
                  onNegativeAction: () -> Unit) {

    // Get current context
    val context = LocalContext.current

    // True only when pageCount is exactly 1. For example, pageCount 2 hides the negative button
    // whether or not the card is read.
    val showGreen   = staticCardData.pageCount == 1
    // A null body becomes an empty string, so fromHtml gets "" and the TextView shows no text.
    val htmlContent = staticCardData.getContent(context)  ?: ""
    // Read here, outside the AndroidView factory, because the factory is not a composable and
    // cannot read the theme itself.
    val htmlColor   = ASBTheme.colors.homeColors.tentaCardDescription
    // remember has no key, so shouldHide runs only on the first composition. A new staticCardData
    // passed later does not re-check it. In this code hide only ever changes from false to true.
    val hide        = remember { mutableStateOf(staticCardData.shouldHide(context))}

    // If hide starts true, nothing is drawn. When it becomes true, the content fades out over 300
    // ms and then leaves the composition.
    AnimatedVisibility(visible = !hide.value,
                       modifier = Modifier,
                       enter = fadeIn(animationSpec = tween(300)),
                       exit = fadeOut(animationSpec = tween(300)),
    ) {
        // Card is not hidden
        val cardColor = if (staticCardData.isRead) ASBTheme.colors.homeColors.cardIsReadBg
                        else ASBTheme.colors.homeColors.cardIsNotReadBg

        // A tap anywhere on the card counts as the positive action. It hides the card and calls
        // onPositiveAction, just as the positive button does.
        Card(
            onClick   = {
                hide.value = true
                onPositiveAction()
            },
            modifier  = Modifier.padding(dimensionResource(R.dimen.card_component_separator)),
            shape     = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius)),
            backgroundColor = cardColor
        ) {
            // Fills the card's width and paints the theme surface colour over its own area.
            Column(
                modifier = Modifier
                    .background(ASBTheme.colors.surface)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {

                // Love Tenta Header Image
                Image(
                    painter            = painterResource(id = R.drawable.card_header_rateus),
                    contentDescription = null,
                    modifier           = Modifier.fillMaxWidth(),
                    contentScale       = ContentScale.Crop
                )

                // Title
                val cardTitle = staticCardData.getTitle(context)  ?: ""
                // Falls back to an empty title when getTitle returns null. Its padding matches the
                // body so the two align.
                Text(
                    text     = cardTitle,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.card_padding_horizontal),
                            top   = dimensionResource(R.dimen.card_padding_vertical),
                            end   = dimensionResource(R.dimen.card_padding_horizontal)
                        )
                        .fillMaxWidth(),
                    color = ASBTheme.colors.homeColors.tentaCardTitle,
                    style = homeScreenCardType.body1
                )

                // Content
                AndroidView(
                    factory = { TextView(it).apply {
                        // The factory runs once, when the TextView is created, and no update block
                        // is given. Later changes to htmlContent or htmlColor are not pushed into
                        // the existing view. COMPACT mode separates block elements with single
                        // line breaks.
                        text = HtmlCompat.fromHtml(htmlContent, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        // TextView.textSize is taken in sp, so this is 16sp.
                        textSize = 16f
                        setTextColor(htmlColor.hashCode())
                    } },
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.card_padding_horizontal),
                            top   = dimensionResource(R.dimen.card_padding_vertical),
                            end   = dimensionResource(R.dimen.card_padding_horizontal)
                        )
                        .fillMaxWidth()
                )

                // Buttons
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top    = dimensionResource(R.dimen.card_padding_horizontal),
                            end    = dimensionResource(R.dimen.card_padding_horizontal),
                            bottom = dimensionResource(R.dimen.card_padding_horizontal)
                        ),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    // Negative button (green ripple)
                    if(showGreen && !staticCardData.isRead) {
                        // The green ripple applies only inside this provider, so the positive
                        // button's ripple is unaffected.
                        CompositionLocalProvider(
                            LocalRippleTheme provides GreenRippleTheme
                        ) {
                            // Like the card, this sets hide first and then runs the negative
                            // callback. Its label is "no thanks".
                            TextButton(
                                onClick = {
                                    hide.value = true
                                    onNegativeAction()
                                },
                                modifier = Modifier
                                    .padding(end = dimensionResource(R.dimen.card_padding_horizontal)),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.reset_dialog_button_corner_shape)),
                                content = ComposableSingletonsLoveTentaCardKt.`lambda-1`
                            )
                        }
                    }
                    // Positive button
                    CompositionLocalProvider(
                        LocalRippleTheme provides BlackRippleTheme
                    ) {
                        // Does the same as a tap on the card: it sets hide and calls
                        // onPositiveAction, and it is shown whatever pageCount or isRead hold.
                        Button(
                            onClick = {
                                hide.value = true
                                onPositiveAction()
                            },
                            shape = RoundedCornerShape(dimensionResource(R.dimen.reset_dialog_button_corner_shape)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor =  ASBTheme.colors.colorAccent,
                                contentColor    =  ASBTheme.colors.homeColors.buttonText
                            )
                        ) {
                            // The label falls back to an empty string when getPositiveButton
                            // returns null.
                            Text(staticCardData.getPositiveButton(context) ?: "")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview entry for the card, passing no-op lambdas for both actions.
 */
@ExperimentalMaterialApi
@Composable
@Preview(showBackground = true)
fun PreviewLoveTentaCard() {
    lateinit var staticCardData: LoveTentaCardData
    LoveTentaCard(staticCardData      = staticCardData,
        onPositiveAction    = {},
        onNegativeAction    = {},
    )
}
