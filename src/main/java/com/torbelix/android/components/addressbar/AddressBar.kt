package com.torbelix.android.components.addressbar

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.speech.RecognizerIntent
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.R
import com.torbelix.android.components.AppBarTheme
import com.torbelix.android.components.BadgedImageButton
import com.torbelix.android.fragments.main.ATentaFragment
import com.torbelix.android.fragments.main.BrowserFragment
import com.torbelix.android.utils.TentaImageUtils

/**
 * These opt-in annotations spread to every caller, which must opt in as well.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@ExperimentalPagerApi
class AddressBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), AddressBarEditor.Listener {

    /** Indicates which fragment owns the address bar */
    enum class Owner {
        Browser
    }
    /**
     * This stays null until setupFor. While it is null, onEditingChanged changes nothing.
     */
    private var owner: Owner? = null

    val editor: AddressBarEditor?
    var securityIndicator: SecurityIndicator?
    var downloaderWidget: DownloaderWidget?
    private var scanWidget: ScanWidget?
    private val microphoneAvailable: Boolean
    var microphoneWidget: MicrophoneWidget?
    private val widgets: Array<AddressBarWidget>

    /** The appbar theme color set via #setTheme */
    @ColorInt
    private var themeColor: Int = 0

    /** Told as the bar snaps above the keypad and as it leaves it (the older screens). */
    interface KeypadVisibilityCallback {
        fun onSnapToKeypadStart()
        fun onSnapToKeypadEnd()
        fun onLeaveKeypadStart()
        fun onLeaveKeypadEnd()
    }

    /** A screen of the older appbar (components.appbar.AppbarTarget), as far as the bar needs it. */
    interface Target {
        fun hasAddressbar(): Boolean
    }

    private var keypadCallback: KeypadVisibilityCallback? = null
    private var keypadVisible = false
    /** The direction of the move still under way (true: toward the keypad), null when none is. */
    private var keypadMovePending: Boolean? = null
    private var animDuration = 200L


    init {
        inflate(context, R.layout.addressbar, this)

        setBackgroundResource(R.drawable.addressbar_bg)
        clipToOutline = true

        editor = findViewById(R.id.editor)
        val engineWidget: AddressBarWidget = findViewById<SearchEngineWidget>(R.id.search_engine)
        securityIndicator = findViewById(R.id.security)
        downloaderWidget = findViewById(R.id.downloader)
        scanWidget = findViewById(R.id.scan)
        val microphone = findViewById<MicrophoneWidget>(R.id.microphone)
        val packageManager = context.packageManager
        // The microphone counts as available only if some activity handles speech recognition. It
        // is false when no package manager is present.
        microphoneAvailable = packageManager
            ?.queryIntentActivities(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0)
            ?.isNotEmpty()
            ?: false
        microphone.visibility = if (microphoneAvailable) View.VISIBLE else View.GONE
        microphoneWidget = microphone

        // The `!!` here throw if the layout lacks any of these ids. setupFor never activates the
        // engine widget, so after setup it stays hidden.
        widgets = arrayOf<AddressBarWidget>(engineWidget,
                securityIndicator!!,
                downloaderWidget!!,
                scanWidget!!,
                microphoneWidget!!)

        editor!!.addListener(this)
        widgets.forEach { it.setAddressBar(this) }
    }

    /**
     * Editing hides the security and download widgets and shows scan and microphone. The
     * microphone stays gone when no recognizer exists.
     */
    override fun onEditingChanged(started: Boolean) {
        val visibilityFixed = if (started) View.GONE else View.VISIBLE
        val visibilityEditable = if (started) View.VISIBLE else View.GONE
        when (owner) {
            Owner.Browser -> {
                securityIndicator!!.visibility = visibilityFixed
                downloaderWidget!!.visibility = visibilityFixed
                scanWidget!!.visibility = visibilityEditable
                microphoneWidget!!.visibility = if (microphoneAvailable) visibilityEditable else View.GONE
            }
            else -> { }
        }
    }

    /**
     * Clicks are wired to every widget, not to the bar's own view.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        widgets.forEach { it.setOnClickListener(l) }
    }

    fun setTheme(@ColorInt primaryColor: Int, isGoldTheme: Boolean) {
        // With the same color the call returns at once, so changing only isGoldTheme has no
        // effect.
        if (this.themeColor == primaryColor) {
            val message = { String.format("theme color stays %x", primaryColor) }
            return
        }

        this.themeColor = primaryColor
        val theme = AppBarTheme.forColor(this.themeColor)
        val message = { String.format("for color %x setting theme %s", primaryColor, theme) }

        // Gold keeps the exact color. Light colors are darkened by 7% and dark colors are
        // lightened by 10% so the bar stands out from the appbar.
        val showLightColor = if (isGoldTheme) {
            themeColor
        } else {
            if (AppBarTheme.isLight(primaryColor)) {
                TentaImageUtils.adjustColorLuminosity(themeColor, -0.07f)
            } else {
                TentaImageUtils.adjustColorLuminosity(themeColor, 0.10f)
            }
        }

        // A background of any other drawable type keeps its current color.
        when (val drawable = this.background) {
            is GradientDrawable -> drawable.setColor(showLightColor)
            is ShapeDrawable -> drawable.paint.color = showLightColor
            is ColorDrawable -> drawable.color = showLightColor
        }

        editor!!.setThemeColor(this.themeColor, theme)
        widgets.forEach {
            // Inactive widgets are skipped here. setupFor themes them when they become active.
            if (it.isActive) it.setTheme(theme)
        }
    }

    /**
     * Every call resets all widgets first. It also adds another lifecycle observer to the fragment
     * each time.
     */
    fun setupFor(fragment: ATentaFragment) {
        widgets.forEach {
            it.visibility = View.GONE
            it.isActive = false
        }

        if (fragment is BrowserFragment) {
            owner = Owner.Browser
            securityIndicator?.isActive = true
            downloaderWidget?.isActive = true
            scanWidget?.isActive = true
            microphoneWidget?.isActive = microphoneAvailable
        }
        
        // This uses the last color passed to setTheme, which is 0 before the first call.
        val theme = AppBarTheme.forColor(themeColor)
        widgets.forEach { w -> w.takeIf { it.isActive }?.let {
            it.init(fragment.requireContext())
            it.setTheme(theme)
            it.visibility = View.VISIBLE
        }}

        // Setup always starts out of editing mode.
        onEditingChanged(false)

        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                editor!!.toggleEditing(false)
            }
        })
    }

    /** Shows [letter] as the badge of the button [buttonId] that stands beside the bar. */
    fun showLetter(@IdRes buttonId: Int, letter: String) {
        (parent as View).findViewById<BadgedImageButton>(buttonId)?.setBadgeText(letter)
    }

    fun hideLetter(@IdRes buttonId: Int) {
        (parent as View).findViewById<BadgedImageButton>(buttonId)?.setBadgeText(null)
    }

    @ColorInt
    fun getThemeColor(): Int = themeColor

    /** Themes the bar for the appbar [color] (the older screens' form of [setTheme]). */
    fun setThemeColor(@ColorInt color: Int) = setTheme(color, false)

    /** The bar shows only on the screens that have one. */
    fun setTarget(target: Target) {
        visibility = if (target.hasAddressbar()) View.VISIBLE else View.GONE
    }

    /** The card the older layouts wrap the bar's content in, null where there is none. */
    fun getCard(): CardView? = findViewById(R.id.card)

    /** The VPN indicator (VpnIndicator) of the older layouts, null where there is none. */
    fun <T : AddressBarWidget> getVpnIndicator(): T? = findViewById(R.id.vpn)

    fun setKeypadCallback(callback: KeypadVisibilityCallback?) {
        keypadCallback = callback
    }

    fun setAnimDuration(duration: Int) {
        animDuration = duration.toLong()
    }

    fun isKeypadVisible(): Boolean = keypadVisible

    /**
     * Slides the bar above the keypad while it shows (the bar's top goes to [anchorY] of the
     * window, whose content starts at [windowTop]) and back to its place once it is gone; the
     * callback hears the start and the end of each move.
     */
    fun onKeyboardVisibilityChanged(visible: Boolean, anchorY: Int, windowTop: Int) {
        keypadVisible = visible
        animate().cancel()
        keypadMovePending?.let { if (it) keypadCallback?.onSnapToKeypadEnd() else keypadCallback?.onLeaveKeypadEnd() }
        keypadMovePending = visible
        if (visible) keypadCallback?.onSnapToKeypadStart() else keypadCallback?.onLeaveKeypadStart()
        val target = if (visible) (anchorY - windowTop - top).toFloat() else 0f
        animate().translationY(target).setDuration(animDuration).withEndAction {
            keypadMovePending = null
            if (visible) keypadCallback?.onSnapToKeypadEnd() else keypadCallback?.onLeaveKeypadEnd()
        }.start()
    }

    /** Puts the bar back in its place at once, as if the keypad had not been shown. */
    fun resetKeypadlessState() {
        animate().cancel()
        translationY = 0f
        keypadVisible = false
        keypadMovePending = null
    }

    fun toggleEditing() {
        editor?.let {
            // These bounds are the editor's position in its parent, passed as the focus origin.
            val area = Rect(it.left, it.top, it.right, it.bottom)
            // simulate user focusing on the editor by pressing arrow down :
            if (it.requestFocus(FOCUS_DOWN, area)) {
                // Posting lets the focus change settle before editing starts.
                post {
                    it.toggleEditing(true)
                }
            }
        } ?: EditorNotInitializedMessage()
    }
}
