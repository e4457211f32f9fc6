/*
 * Builds the address bar row inside a Compose ConstraintLayout. The row has a leading
 * search-engine icon or back button, then an EditText hosted through AndroidView. It may add a
 * transparent overlay that swallows taps on the field, a more button, and a QR scanner with an
 * optional microphone. The top-level composable turns nullable callbacks into no-ops and picks the
 * back painter. It adapts its single editor-action callback into key, focus and submit callbacks,
 * builds the class with its own ConstraintLayoutScope receiver and calls it straight away.
 * showSearchEngine and hideBackButton decide which children are composed and where the field's
 * ends attach, so the composed children and the constraints have to change together.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.torbelix.android.composables.commons

import android.content.Context
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.foundation.layout.fillMaxSize
import android.widget.TextView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.torbelix.android.R
import com.torbelix.android.fragments.main.HomeFragment
import com.torbelix.android.repo.main.SecurityPresetDefaults
import com.torbelix.android.repo.main.models.SearchEngine
import com.torbelix.android.repo.main.models.ZoneModel
import com.torbelix.android.ui.theme.ASBTheme

/**
 * Content of the address bar's constraint layout.
 */
internal class AddressBarContent(
    private val constraintScope: ConstraintLayoutScope,
    private val showSearchEngine: Boolean,
    private val onSearchClick: () -> Unit,
    private val hideBackButton: Boolean,
    private val onBackClick: () -> Unit,
    private val showSecondaryAction: Boolean,
    private val textFieldState: Any?,
    private val onSecondaryClick: () -> Unit,
    private val onScanClick: () -> Unit,
    private val context: Context,
    private val onMicClick: () -> Unit,
    private val zoneModel: ZoneModel?,
    private val painter: Painter,
    private val colorValue: Color,
    private val homeViewModel: HomeFragment.HomeViewModel,
    private val queryText: String,
    private val addressText: String,
    private val onTextFieldKey: (View, Int, KeyEvent) -> Boolean,
    private val onFocused: () -> Unit,
    private val onSubmit: (String) -> Unit,
    private val onFocusLost: () -> Unit,
) {

    /**
     * Composes every child in one pass over the stored scope; the constructor only keeps
     * arguments, so nothing is laid out until this operator runs. The text field is composed in
     * every case, while the leading item, overlay, secondary button, scanner and mic each depend
     * on the flags.
     */
    @Composable
    operator fun invoke() {
        // with makes constraintScope the receiver, so constrainAs, createRefs and parent all
        // belong to the layout the caller opened.
        with(constraintScope) {
            // References are created fresh on every composition. A reference that no
            // branch constrains stays unplaced, so each link to another reference must come from a
            // branch where that reference is laid out.
            val (constraintSearch, constraintBack, constraintTextField, constraintSecondaryAction, constraintScanner, constraintMic, constraintTextFieldClickable) = createRefs()

            // The search-engine icon takes precedence over the back button: when showSearchEngine
            // is true no back button is drawn, even if hideBackButton is false.
            when {
                showSearchEngine -> {
                    // With one engine or none there is no engine icon at all, and the text field
                    // then uses the wider hmargin start padding instead of the half separator.
                    if (SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size > 1) {
                        val iconModifier = Modifier
                            .constrainAs(constraintSearch) {
                                // Anchored to the parent start and centred vertically between the
                                // parent's top and bottom.
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                            }
                            .padding(start = dimensionResource(id = R.dimen.addressbar_ic_search_padding_start))
                            .background(color = Color.Transparent, shape = CircleShape)
                        // remember keeps one interaction source across recompositions, so the
                        // press and ripple state survives when the bar recomposes.
                        val interactionSource = remember { MutableInteractionSource() }
                        // Unbounded ripple with a radius of gs_menu_item_padding_large;
                        // accessibility reports the box as a button that runs onSearchClick.
                        val addressbar = iconModifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rememberRipple(
                                    bounded = false,
                                    radius = dimensionResource(id = R.dimen.gs_menu_item_padding_large)
                                ),
                                enabled = true,
                                role = Role.Button,
                                onClick = onSearchClick,
                            )
                        Box(modifier = addressbar, contentAlignment = Alignment.Center) {
                            // The preference is read on every composition of this box; a missing
                            // key yields false, which selects the generic search icon.
                            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                            val isUseDefaultSe = sharedPref.getBoolean("Tenta.SearchEngine.Default", false)
                            if (!isUseDefaultSe) {
                                // Generic icon, tinted with the theme's address bar item color
                                // like the scanner and mic icons.
                                val icon = R.drawable.ic_search_realdeal
                                val modifier = Modifier
                                    .padding(dimensionResource(id = R.dimen.addressbar_separator_half))
                                    .size(dimensionResource(id = R.dimen.addressbar_widget_size))
                                Icon(
                                    painterResource(id = icon),
                                    stringResource(R.string.acc_addressbar_search), modifier,
                                    ASBTheme.colors.homeColors.addressBarItemColor
                                )
                            } else {
                                // A null zone model becomes id -1, which getIconResource receives
                                // together with the generic icon as its fallback; the returned id
                                // can still be null.
                                val iconId = SearchEngine.getIconResource(
                                    zoneModel?.searchEngineId ?: -1L,
                                    R.drawable.ic_search_realdeal
                                )
                                // When no resource id comes back, nothing is drawn inside the box,
                                // but the box keeps its place in the layout and its click
                                // handling.
                                val iconPainter = iconId?.let { painterResource(id = it) }
                                iconPainter?.let {
                                    val modifier = Modifier
                                        .padding(dimensionResource(id = R.dimen.addressbar_separator_half))
                                        .size(dimensionResource(id = R.dimen.addressbar_widget_size))
                                    // Image applies no tint, unlike Icon, so the engine's own icon
                                    // colours are kept.
                                    Image(
                                        it,
                                        stringResource(R.string.acc_addressbar_search),
                                        modifier
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {
                    when {
                        // When the back button is hidden and no search icon shows, the leading
                        // slot stays empty and the field starts at the parent's start.
                        !hideBackButton -> {
                            IconButton(
                                onClick = onBackClick,
                                modifier = Modifier
                                    .constrainAs(constraintBack) {
                                        bottom.linkTo(parent.bottom)
                                        start.linkTo(parent.start)
                                        top.linkTo(parent.top)
                                    }
                            ) {
                                // Uses IconButton's default content colour rather than the theme
                                // item colour the other icons receive.
                                Icon(
                                    painter,
                                    stringResource(R.string.acc_addressbar_search),
                                )
                            }
                        }
                    }
                }
            }

            // Start padding follows the engine count, not showSearchEngine. For example,
            // hideBackButton true with three engines still gives the half separator, and a single
            // engine gives hmargin.
            val textFieldModifier = Modifier
                .padding(
                    start = when {
                        SecurityPresetDefaults.AVAILABLE_SEARCH_ENGINES.size > 1 -> {
                            dimensionResource(id = R.dimen.addressbar_separator_half)
                        }
                        else -> {
                            dimensionResource(id = R.dimen.addressbar_hmargin)
                        }
                    },
                    end = dimensionResource(id = R.dimen.addressbar_separator_half)
                )
                .constrainAs(constraintTextField) {
                    bottom.linkTo(parent.bottom)
                    top.linkTo(parent.top)
                    // These three cases mirror the leading-slot branches. The end goes to the
                    // scanner whenever the scanner is composed (showSearchEngine or
                    // hideBackButton), and otherwise to the secondary button or the parent end.
                    when {
                        showSearchEngine -> {
                            start.linkTo(constraintSearch.end)
                            end.linkTo(constraintScanner.start)
                        }
                        hideBackButton -> {
                            start.linkTo(parent.start)
                            end.linkTo(constraintScanner.start)
                        }
                        else -> {
                            start.linkTo(constraintBack.end)
                            end.linkTo(if (showSecondaryAction) constraintSecondaryAction.start else parent.end)
                        }
                    }
                    // fillToConstraints stretches the field across the whole span between its two
                    // anchors, so its width follows whichever leading and trailing items are
                    // present.
                    width = Dimension.fillToConstraints
                }

            // Hosts a view-based EditText so its key, focus and editor-action listeners can be
            // used inside Compose.
            AndroidView(
                factory = { ctx: Context ->
                    LayoutInflater.from(ctx)
                        .inflate(R.layout.fragment_home_addressbar_content_edittext, null)
                        .apply {
                            // The factory runs only when the view is created, so the background
                            // tint and the first hint come from the values at that moment. update
                            // never sets the tint again and replaces the hint only in the
                            // watermark case.
                            findViewById<AppCompatEditText>(R.id.addressbar_et_content)
                                .apply {
                                    // Tint the field's background with the address bar color
                                    background?.colorFilter = BlendModeColorFilterCompat
                                        .createBlendModeColorFilterCompat(
                                            colorValue.toArgb(), BlendModeCompat.SRC_ATOP
                                        )
                                    hint = queryText
                                }
                        }
                },
                modifier = textFieldModifier,
                update = { view: View ->
                    view.findViewById<AppCompatEditText>(R.id.addressbar_et_content).apply {
                        // Comparing first avoids calling setText with unchanged content on every
                        // recomposition, which would reset the cursor and selection while the user
                        // types.
                        if (text?.toString() != addressText) {
                            setText(addressText)
                        }
                        // Watermark hint
                        if (!showSearchEngine && hideBackButton) {
                            // Only when there is neither a search icon nor a back button does the
                            // hint become this watermark, replacing queryText; the legacy mode
                            // turns the string resource's HTML markup into styled text.
                            hint = HtmlCompat.fromHtml(
                                context.getString(R.string.hmi_addressbar_watermark),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        }
                        // Listeners are set again on each update, so they call the callbacks of
                        // the current instance and not those captured when the view was created.
                        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) onFocused() else onFocusLost()
                        }
                        // The returned Boolean decides whether the EditText still handles the key;
                        // the top-level wrapper always returns false, so keys pass through.
                        setOnKeyListener { v, keyCode, event -> onTextFieldKey(v, keyCode, event) }
                        // Only the IME search action is consumed: it submits the current text, or
                        // an empty string when the text is null, and returns true. Any other
                        // action, such as IME_ACTION_DONE, returns false and is left to default
                        // handling.
                        setOnEditorActionListener { _, actionId, _ ->
                            val kbSearch = actionId == EditorInfo.IME_ACTION_SEARCH
                            // Keyboard search action
                            if (kbSearch) {
                                onSubmit(text?.toString().orEmpty())
                            }
                            kbSearch
                        }
                    }
                }
            )

            // Swallows clicks over the text field
            if (textFieldState == null) {
                // Composed after the field with the same constraints, so it covers the field
                // exactly and receives its taps first. The empty handler with no indication
                // consumes them without feedback. It appears only when textFieldState is null,
                // which the wrapper passes in from menuItem.
                Box(
                    Modifier
                        .background(color = Color.Transparent)
                        .constrainAs(constraintTextFieldClickable) {
                            bottom.linkTo(parent.bottom)
                            top.linkTo(parent.top)
                            // These branches must stay identical to the text field's, or the
                            // overlay would stop lining up with the field.
                            when {
                                showSearchEngine -> {
                                    start.linkTo(constraintSearch.end)
                                    end.linkTo(constraintScanner.start)
                                }
                                hideBackButton -> {
                                    start.linkTo(parent.start)
                                    end.linkTo(constraintScanner.start)
                                }
                                else -> {
                                    start.linkTo(constraintBack.end)
                                    end.linkTo(if (showSecondaryAction) constraintSecondaryAction.start else parent.end)
                                }
                            }
                            width = Dimension.fillToConstraints
                        }
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {}
                )
            }

            when {
                // The button's start is tied to the field's end. The field's end points back at
                // this button only when there is no search icon and the back button shows, so that
                // is the one case where the two link to each other.
                showSecondaryAction -> {
                    // Secondary action (settings/more)
                    IconButton(
                        onClick = onSecondaryClick,
                        modifier = Modifier
                            .constrainAs(constraintSecondaryAction) {
                                bottom.linkTo(parent.bottom)
                                start.linkTo(constraintTextField.end)
                                top.linkTo(parent.top)
                            }
                    ) {
                        Icon(
                            Icons.Default.MoreVert,
                            stringResource(id = R.string.acc_addressbar_secondary_option)
                        )
                    }
                }
            }

            when {
                // The condition reduces to showSearchEngine || hideBackButton. For example, false
                // and true gives a scanner, while both false gives none, leaving the field to end
                // at the secondary button or the parent.
                showSearchEngine || !showSearchEngine && hideBackButton -> {
                    // QRScan
                    Modifier
                        .background(color = Color.Transparent, shape = CircleShape)
                        .constrainAs(constraintScanner) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(constraintTextField.end)
                            // The mic branch below tests the same call, so the scanner ends at the
                            // mic only when the mic is composed too; otherwise it ends at the
                            // parent.
                            end.linkTo(if (isSpeechRecognitionSupported(context)) constraintMic.start else parent.end)
                            top.linkTo(parent.top)
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(
                                bounded = false,
                                radius = dimensionResource(id = R.dimen.gs_menu_item_padding_large)
                            ),
                            enabled = true,
                            role = Role.Button,
                            onClick = onScanClick
                        )
                        .run {
                            Box(
                                modifier = this,
                                contentAlignment = Alignment.Center
                            ) {
                                val icon = R.drawable.ic_qr_code
                                // Horizontal separator padding spaces the QR icon from both
                                // neighbours, while the mic gets only end padding.
                                Modifier
                                    .padding(horizontal = dimensionResource(id = R.dimen.addressbar_icon_separator))
                                    .size(dimensionResource(id = R.dimen.addressbar_widget_size))
                                    .let {
                                        Icon(
                                            painterResource(id = icon),
                                            stringResource(R.string.acc_addressbar_scanner),
                                            it,
                                            ASBTheme.colors.homeColors.addressBarItemColor
                                        )
                                    }
                            }
                        }

                    when {
                        // Mic
                        isSpeechRecognitionSupported(context) -> {
                            // Pinned to the parent's end as the last item of the row; the
                            // scanner's end attaches to its start.
                            Modifier
                                .background(color = Color.Transparent, shape = CircleShape)
                                .constrainAs(constraintMic) {
                                    bottom.linkTo(parent.bottom)
                                    end.linkTo(parent.end)
                                    top.linkTo(parent.top)
                                }
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = rememberRipple(
                                        bounded = false,
                                        radius = dimensionResource(id = R.dimen.gs_menu_item_padding_large)
                                    ),
                                    enabled = isSpeechRecognitionSupported(context),
                                    role = Role.Button,
                                    onClick = onMicClick,
                                )
                                .run {
                                    Box(
                                        modifier = this,
                                        contentAlignment = Alignment.Center
                                    ) {
                                        val icon = R.drawable.ic_mic
                                        Modifier
                                            .padding(end = dimensionResource(id = R.dimen.addressbar_icon_separator))
                                            .size(dimensionResource(id = R.dimen.addressbar_widget_size))
                                            .let {
                                                Icon(
                                                    painterResource(id = icon),
                                                    stringResource(R.string.acc_addressbar_mic),
                                                    it,
                                                    ASBTheme.colors.homeColors.addressBarItemColor
                                                )
                                            }
                                    }
                                }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Composable that fills all available space and only forwards its arguments into a
 * ConstraintLayout; it adds no state or logic of its own. A missing back or secondary action does
 * nothing when tapped, and a missing painter falls back to the back arrow.
 */
@Composable
internal fun AddressBarContent(
    showSearch: Boolean, onSearchClick: () -> Unit, hideBackButton: Boolean,
    onBackClick: (() -> Unit)?, showToolbar: Boolean, menuItem: Any?,
    onToolbarClick: (() -> Unit)?, onScanClick: () -> Unit, context: Context, onMicClick: () -> Unit, zoneItem: ZoneModel?,
    qrIcon: Painter?, qrTint: Color, homeViewModel: HomeFragment.HomeViewModel, query: String, address: String,
    onEditorAction: (TextView?, Int, KeyEvent?) -> Unit, onSearch: () -> Unit, onQueryChange: (String) -> Unit,
    onRemoveQuery: () -> Unit,
) {
    // The caller's qrIcon is used as the back button's painter; rememberVectorPainter is composed
    // only when qrIcon is null.
    val backPainter = qrIcon ?: rememberVectorPainter(Icons.Filled.ArrowBack)
    // Arguments go in by position. showToolbar becomes showSecondaryAction, and menuItem becomes
    // textFieldState, so a null menuItem adds the click-swallowing overlay. qrTint tints the
    // field, query becomes the hint and address becomes the field text. onSearch runs on focus
    // gain and onRemoveQuery on focus loss. The key wrapper casts the View to TextView, passing
    // null for any other view type, and always returns false. The trailing () calls invoke on the
    // new instance.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // this is the ConstraintLayoutScope receiver, which constraint references have to be
        // created from, so the children are placed within this layout.
        AddressBarContent(
            this, showSearch, onSearchClick, hideBackButton, { onBackClick?.invoke() }, showToolbar, menuItem,
            { onToolbarClick?.invoke() }, onScanClick, context, onMicClick, zoneItem, backPainter, qrTint,
            homeViewModel, query, address,
            { view, keyCode, event -> onEditorAction(view as? TextView, keyCode, event); false },
            onSearch,
            // the keyboard's Search hands over the text: it goes on as the editor action of a field holding it
            { text -> onEditorAction(TextView(context).apply { setText(text) }, EditorInfo.IME_ACTION_SEARCH, null) },
            onRemoveQuery
        )()
    }
}
