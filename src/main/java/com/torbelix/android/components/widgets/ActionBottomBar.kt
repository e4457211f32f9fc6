package com.torbelix.android.components.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.torbelix.android.R
import org.apache.commons.lang3.StringUtils

/**
 * Designed as an action selectable button in a bottom bar
 *
 */
class ActionBottomBar @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.bottomBarStyle)
    : MaterialCardView(context, attrs, defStyleAttr) {

    private val itemHolder: LinearLayoutCompat

    /**
     * Access close button
     *
     * @return close button
     */
    val closeButton: AppCompatImageView
    /**
     * One shared handler serves every generated action item.
     */
    private val itemClickHandler: View.OnClickListener = ItemClickHandler()
    /**
     *
     * Is bar cancelable (e.g. close button?)
     *
     * @return Cancelable
     */
    val isCancelable: Boolean
        get() = cancelable
    private var cancelable = false
    private var barHeight = 0
    private var closeListener: ActionCloseListener? = null
    private var actionItemListener: ActionItemListener?
    private val titleView: MaterialTextView
    /**
     * Close the bar
     */
    fun close() {
        // Closing an already hidden bar does nothing, so the listener fires once per
        // visible-to-hidden change.
        if (visibility != View.VISIBLE) return
        setVisibilityAnimated(View.GONE)
        // Reports false; the close button reports its own closes as user-initiated.
        if (closeListener != null) closeListener!!.onActionBottomBarClosed(false)
    }

    /**
     * Toggle the visibility of the view, but with some smooth change
     *
     * @param visibility visibility state
     */
    fun setVisibilityAnimated(visibility: Int) {
        // Without a ViewGroup parent the visibility changes immediately, with no animation.
        if (parent is ViewGroup) {
            val parent = parent as ViewGroup
            // Animates the parent's child bounds over 200 ms as space is taken or released.
            TransitionManager.beginDelayedTransition(parent, ChangeBounds().setDuration(200))
        }
        setVisibility(visibility)
    }

    /**
     * Provide the smooth visibility toggle API as well
     */
    fun show() {
        // Already visible: do nothing, so no transition is started.
        if (visibility == View.VISIBLE) return
        setVisibilityAnimated(View.VISIBLE)
    }

    /**
     * Controls what listener we have to send actions
     *
     * @param actionItemListener Listener for selectable actions
     */
    fun setActionItemListener(actionItemListener: ActionItemListener?) {
        this.actionItemListener = actionItemListener
    }

    /**
     * Apply fixed bar height
     *
     * @param height bar height. If not positive, wrap content based on the contents
     */
    fun setBarHeight(height: Int) {
        barHeight = height
        // This only updates state; the height reaches existing layout params on the next
        // setLayoutParams call.
        minimumHeight = height
    }

    /**
     * Controls how the bottom bar can be closed
     *
     * @param cancelable Cancelable (e.g. close button?)
     */
    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
        // The close button is shown only while the bar is cancelable.
        closeButton.visibility = if (cancelable) View.VISIBLE else View.GONE
    }

    /**
     * Draw custom cancel button
     *
     * @param iconRes drawable resource for the close button
     */
    fun setCloseIcon(@DrawableRes iconRes: Int) {
        closeButton.setImageResource(iconRes)
    }

    /**
     * Controls how the UI reacts when closed
     *
     * @param closeListener Optional close listener to accept closing events
     */
    fun setCloseListener(closeListener: ActionCloseListener?) {
        this.closeListener = closeListener
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        // A positive bar height overrides whatever height the incoming params carry, including
        // values from XML.
        if (barHeight > 0) params.height = barHeight
        super.setLayoutParams(params)
    }

    /**
     * Apply new title
     *
     * @param title Title
     */
    fun setTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Allow the client to react to action selections
     */
    interface ActionItemListener {
        /**
         * Client action has been selected by the user
         *
         * @param menuId Menu Id as described in the used menu source XML resource
         */
        fun onItemClicked(@IdRes menuId: Int)
    }

    /**
     * Allow the client to react when this bar is closed
     */
    interface ActionCloseListener {
        /**
         * Notifies the client that the bar has been closed
         *
         * @param userInteraction Status whether the hiding has been commanded from manually UI interaction
         */
        fun onActionBottomBarClosed(userInteraction: Boolean)
    }

    /**
     * A selectable item
     */
    class ActionItem @JvmOverloads constructor(
            context: Context?,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0,
            defStyleRes: Int = R.style.TentaWidget_BottomAction
    ) : ConstraintLayout(
            context!!,
            attrs,
            defStyleAttr,
            defStyleRes
    ) {
        /**
         * Item Icon
         *
         * @return icon
         */
        val icon: AppCompatImageView
        private val title: MaterialTextView
        /**
         * Set custom global padding to calculate the internal hit boxing to the inner icon
         */
        var pad = 0

        /**
         * The generic OnClickListener setter is disabled on purpose; use [setOnClick] instead.
         *
         * @param listener ignored
         */
        override fun setOnClickListener(listener: View.OnClickListener?) {}

        /**
         * Access the item custom setter.
         *
         * @param listener click listener
         */
        fun setOnClick(listener: View.OnClickListener?) {
            // Calls super because the override above deliberately ignores generic listeners.
            super.setOnClickListener(listener)
        }

        /**
         * Access item title
         *
         * @param titleText Text
         */
        fun setTitle(titleText: CharSequence?) {
            title.text = titleText
            // The title is hidden when it is null, empty or whitespace only.
            title.visibility = if (StringUtils.isNoneBlank(titleText)) View.VISIBLE else View.GONE
        }

        /**
         * In order to make the hit boxing a bit more precise, we determine the hotspot bounds based
         * on the Pad value so they align with the inner icon component
         *
         */
        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val overlay = background
            // Insets the touch-feedback hotspot by pad so the ripple lines up with the inner icon.
            overlay?.setHotspotBounds(pad, pad, width - pad, height - pad)
        }

        /**
         * Default constructor
         *
         * @param context Current context
         * @param attrs   Attribute set
         */
        init {
            // Must inflate before the findViewById lookups below.
            inflate(context, R.layout.action_bottom_bar_item, this)
            icon = findViewById(R.id.action_icon)
            title = findViewById(R.id.action_title)
        }
    }

    /**
     * Forwards clicks on action items to the [ActionItemListener] with the id of the clicked item.
     */
    private inner class ItemClickHandler : View.OnClickListener {
        override fun onClick(v: View) {
            // Clicks from views other than ActionItem are ignored. item.id holds the menu item id
            // set during construction.
            val item = if (v is ActionItem) v else null ?: return
            if (actionItemListener != null) actionItemListener!!.onItemClicked(item.id)
        }
    }

    /**
     *
     * Bar default constructor
     *
     */
    init {
        inflate(context, R.layout.action_bottom_bar, this)
        // Indices 0-3 are positions in the ActionBottomBar styleable and must match its attribute
        // order.
        val a = this.context.obtainStyledAttributes(attrs, com.torbelix.android.ui.R.styleable.ActionBottomBar, defStyleAttr, 0)
        val height = a.getDimensionPixelSize(2, 0)
        val menuRes = a.getResourceId(3, 0)
        val titleRes = a.getResourceId(1, 0)
        // A missing attribute defaults to cancelable.
        val cancelable = a.getBoolean(0, true)
        // Recycled before any further work; the TypedArray must not be read after this.
        a.recycle()
        itemHolder = findViewById(R.id.action_item_holder)
        closeButton = findViewById(R.id.action_btn_close)
        closeButton.setOnClickListener {
            if (visibility == View.VISIBLE) {
                setVisibilityAnimated(View.GONE)
                closeListener?.onActionBottomBarClosed(true)
            }
        }
        titleView = findViewById(R.id.action_head)
        if (titleRes != 0) titleView.setText(titleRes)
        // The listener is assigned here because its declaration has no initializer.
        actionItemListener = null
        setBarHeight(height)
        setCancelable(cancelable)
        // Without a menu resource the bar holds no action items.
        if (menuRes != 0) {
            val inflater: MenuInflater = SupportMenuInflater(this.context)
            val menu: Menu = MenuBuilder(this.context)
            inflater.inflate(menuRes, menu)

            // construct action items from the inflated menu
            val width = this.context.resources.getDimensionPixelSize(R.dimen.actionbottombar_item_width)
            val pad = this.context.resources.getDimensionPixelSize(R.dimen.actionbottombar_item_padding_horizontal)
            var item: ActionItem
            var params: LinearLayoutCompat.LayoutParams
            var ref: MenuItem
            var i = 0
            val count = menu.size()
            // Each menu entry becomes one ActionItem in menu order. Disabled entries are not
            // clickable, and invisible entries take no space.
            while (i < count) {
                ref = menu.getItem(i)
                item = ActionItem(this.context)
                // The view id carries the menu item id that ItemClickHandler forwards.
                item.id = ref.itemId
                item.setTitle(ref.title)
                item.icon.setImageDrawable(ref.icon)
                item.pad = pad
                item.isEnabled = ref.isEnabled
                item.isClickable = ref.isEnabled
                item.visibility = if (ref.isVisible) View.VISIBLE else View.GONE
                item.setOnClick(itemClickHandler)
                // The fixed width is the base size; weight 1 then shares any leftover space
                // equally between items.
                params = LinearLayoutCompat.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = 1f
                params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                itemHolder.addView(item, params)
                i++
            }
        }
    }
}
