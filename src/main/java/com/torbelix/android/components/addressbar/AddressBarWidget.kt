package com.torbelix.android.components.addressbar

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import com.torbelix.android.R
import com.torbelix.android.components.AppBarTheme
import com.torbelix.android.components.BadgedImageButton

/**
 * An icon widget of the [AddressBar]. The bar activates the widgets its owner uses, themes them and
 * forwards clicks; each widget draws its icon in [applyIcon] for the current [theme].
 */
abstract class AddressBarWidget : BadgedImageButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The bar holding this widget, set by the bar when it is inflated. */
    @JvmField
    protected var addressBar: AddressBar? = null

    @JvmField
    protected var active: Boolean = false

    /** True while the bar's owner uses this widget. */
    var isActive: Boolean
        get() = active
        set(value) {
            active = value
        }

    @JvmField
    protected var theme: AppBarTheme = AppBarTheme.DEFAULT

    fun setAddressBar(addressBar: AddressBar) {
        this.addressBar = addressBar
    }

    open fun init(context: Context) {
        isClickable = true
        isFocusable = true
        applyIcon()
    }

    fun setTheme(theme: AppBarTheme) {
        this.theme = theme
        applyIcon()
    }

    /** Draws the icon for the widget's state and [theme]. */
    protected abstract fun applyIcon()

    /** Redraws the icon (the older widgets' name for [applyIcon]). */
    protected fun refresh() = applyIcon()

    /** Draws [drawableRes] in the widget style of the current theme. */
    protected fun setThemedDrawable(@DrawableRes drawableRes: Int) {
        val styleRes = when (theme) {
            AppBarTheme.LIGHT -> R.style.AddressBarWidget_Light
            AppBarTheme.DARK -> R.style.AddressBarWidget_Dark
            AppBarTheme.DEFAULT -> R.style.AddressBarWidget_Default
        }
        setStyledDrawable(styleRes, drawableRes)
    }

    /** Draws [drawableRes] in [styleRes] (the older widgets' form of [setStyledDrawable]). */
    protected fun setThemedDrawable(@StyleRes styleRes: Int, @DrawableRes drawableRes: Int) =
        setStyledDrawable(styleRes, drawableRes)

    /** Draws [drawableRes] resolved against [styleRes], so its theme attributes take the style's colors. */
    protected fun setStyledDrawable(@StyleRes styleRes: Int, @DrawableRes drawableRes: Int) {
        setImageDrawable(AppCompatResources.getDrawable(ContextThemeWrapper(context, styleRes), drawableRes))
    }
}
