package com.torbelix.android.components.addressbar

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.torbelix.android.R
import com.torbelix.android.components.AppBarTheme

/**
 * An icon widget of the [AddressBar]. The bar activates the widgets its owner uses, themes them and
 * forwards clicks; each widget draws its icon in [applyIcon] for the current [theme].
 */
abstract class AddressBarWidget : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var bar: AddressBar? = null

    /** The bar holding this widget, set by the bar when it is inflated. */
    val addressBar: AddressBar?
        get() = bar

    /** True while the bar's owner uses this widget. */
    var isActive: Boolean = false

    private var appBarTheme: AppBarTheme = AppBarTheme.DEFAULT

    val theme: AppBarTheme
        get() = appBarTheme

    fun setAddressBar(addressBar: AddressBar) {
        bar = addressBar
    }

    open fun init(context: Context) {
        isClickable = true
        isFocusable = true
        applyIcon()
    }

    fun setTheme(theme: AppBarTheme) {
        appBarTheme = theme
        applyIcon()
    }

    /** Draws the icon for the widget's state and [theme]. */
    protected abstract fun applyIcon()

    /** Draws [drawableRes] in the widget style of the current theme. */
    protected fun setThemedDrawable(@DrawableRes drawableRes: Int) {
        val styleRes = when (theme) {
            AppBarTheme.LIGHT -> R.style.AddressBarWidget_Light
            AppBarTheme.DARK -> R.style.AddressBarWidget_Dark
            AppBarTheme.DEFAULT -> R.style.AddressBarWidget_Default
        }
        setStyledDrawable(styleRes, drawableRes)
    }

    /** Draws [drawableRes] resolved against [styleRes], so its theme attributes take the style's colors. */
    protected fun setStyledDrawable(@StyleRes styleRes: Int, @DrawableRes drawableRes: Int) {
        setImageDrawable(AppCompatResources.getDrawable(ContextThemeWrapper(context, styleRes), drawableRes))
    }
}
