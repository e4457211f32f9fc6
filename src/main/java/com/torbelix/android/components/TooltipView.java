package com.torbelix.android.components;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.util.ArrayList;

/**
 * <b>TooltipView</b> is a self-sufficient View widget allowing to
 * create and display tooltips over any target Views. Its main goal is
 * to hightlight UI components to give extra information that would
 * otherwise be impossible or that would overcrowd the app with on-screen
 * instructions. Multiples tooltips can be used in the same app, displayed
 * one at a time, and still be linked to a common ID to ensure to not
 * display the same tooltip multiple times.
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class TooltipView extends RelativeLayout implements View.OnLayoutChangeListener, View.OnClickListener {

    public static final String KEY_TOOLTIP = "Tenta.Key.Tooltip";
    private static final String INVALID_KEY = "invalid_tooltip_key";

    // Component references //
    private final Paint spotPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // Spotlighting paint
    private final Paint wirePaint = new Paint(Paint.ANTI_ALIAS_FLAG); // Wiring paint
    private final Path wire = new Path(); // Wiring path
    private final Rect
            targetRect = new Rect(), // Target's bounds
            anchorRect = new Rect(); // Wire anchor's bounds
    private final RectF targetRectF = new RectF(); // Cut of the spotlight
    // CLEAR erases pixels where spotPaint fills, which is the spotlight hole.
    private final Xfermode clear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR); // Maker for the spotlight cut
    private int targetId, targetRadius = 0, defaultRadius; // Target's view and geometric references
    private int tooltipGravity, buttonGravity, wireGravity, force; // Anchor gravity data
    private float wireLength; // Wire rendering pointer
    private String key; // Tooltip ID for prefs

    // Content references //
    private AppCompatTextView titleView, bodyView; // Content text views
    private AppCompatButton   buttonView; // Button views
    private boolean contentBiult = false; // Builder switch to make sure we only build once
    private View target, // Target view
                 wireAnchor; // Content view the wire ends at

    // External references //
    private boolean attached = false; // Attached boolean for delayed start
    private TooltipCallback callback; // Callbacking behavior references
    private TooltipDismissedHandler handler; // Outer refs to monitor dismissal behaviors

    /** Force modes **/
    @SuppressWarnings("PointlessBooleanExpression")
    public static final int FORCE_NONE = 0 & 0xF,
                            FORCE_RECTANGLE = 1 & 0xF,
                            FORCE_CIRCLE = 2 & 0xF;

    /** Tooltip gravity **/
    public static final int GRAVITY_TOP = 1, // Above the target
                            GRAVITY_BOTTOM = 2; // Below the target

    /** Button and wiring gravity **/
    public static final int WIRING_NONE = 0, // Default, no wiring
                            BUTTON_TOP = GRAVITY_TOP, // Put button on the top of the tooltip
                            BUTTON_BOTTOM = GRAVITY_BOTTOM, // Put button on the bottom on the tooltip
                            WIRING_LEFT = 1, // Align to the left of the target via wire
                            WIRING_RIGHT = 2, // Align to the right of the target via wire
                            WIRING_CENTER = 3; // Wire goes straight to the anchor's top or bottom center

    @ColorRes private static final int DEFAULT_BACKGROUND = R.color.cyan_85;

    public TooltipView(Context context) {
        this(context, null);
    }

    public TooltipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TooltipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        contentBiult = false;
        Resources res = context.getResources();
        // Corner radius used when the spotlight hugs the target as a rounded rectangle.
        defaultRadius = getResources().getDimensionPixelSize(R.dimen.card_corner_radius_large);

        // Obtain a typed array of attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TooltipView, defStyle, 0);

        // Extract config
        String key = a.getString(6),
                title = a.getString(9),
                body = a.getString(1),
                btn = a.getString(3);
        // The indices are positions within R.styleable.TooltipView and must match its attribute
        // order.
        int textColor = a.getColor(8, res.getColor(R.color.white)),
                targetId = a.getResourceId(7, 0),
                tooltipGravity = a.getInt(5, GRAVITY_TOP),
                buttonGravity = a.getInt(4, BUTTON_BOTTOM),
                wireGravity = a.getInt(10, WIRING_LEFT);
        Drawable bg;
        if (a.hasValue(0)) bg = a.getDrawable(0);
        else bg = getBackground();
        float titleSize = res.getDimensionPixelSize(R.dimen.tooltip_title_size),
                bodySize = a.getDimension(2, res.getDimensionPixelSize(R.dimen.tooltip_body_size));

        a.recycle();

        // Return gracefully on error
        if (key == null) return;

        // Without a key in XML, setup is skipped and the view has no children.
        setup(context, key, title, body, btn, bg, textColor, titleSize, bodySize, targetId, tooltipGravity, buttonGravity, wireGravity, null, FORCE_NONE);
    }

    /**
     * Self-setup the tooltip through a configuration object supplying all
     * the data that needs to be set for it to be displayed.
     * @param context The current context.
     * @param config The tooltip configuration object.
     */
    public void setup(@NonNull Context context, @NonNull Config config) {
        // Helpers
        Resources res = context.getResources();

        // Extracting all literal values
        String key = res.getString(config.key, TooltipView.INVALID_KEY);
        // A 0 title or body becomes null, and initText then makes that view GONE. Config has
        // already replaced a 0 button with R.string.got_it.
        String title = config.title == 0 ? null : res.getString(config.title),
               body = config.body == 0 ? null : res.getString(config.body),
               btnText = config.button == 0 ? "" : res.getString(config.button);

        // Setting it up
        setup(context,
                key, title, body, btnText,
                res.getDrawable(config.background), res.getColor(config.textColor),
                res.getDimensionPixelSize(config.titleSize), res.getDimensionPixelSize(config.bodySize),
                config.targetId,
                config.tooltipGravity, config.buttonGravity, config.wireGravity,
                config.callback, config.force);
    }

    /**
     * Setup the tooltip with the following parameters.<br>
     *
     * @param context The execution context.
     * @param key Key storing the "dismissed" state of this tooltip.
     * @param title [OPTIONNAL] Title string. If empty, implies a bodyonly display.
     * @param body [OPTIONNAL] Body text.
     * @param buttonText [OPTIONNAL] Button text. If null, default value is "Got it"
     * @param background [OPTIONNAL] Background for the whole card. If null, use a cyan 85%
     * @param textColorRes Text color. The wire defaults to white if 0.
     * @param targetId [OPTIONNAL] Target ID to attach the tour tooltip to.
     * @param tooltipGravity [OPTIONNAL] Tooltip Y position.
     * @param buttonGravity [OPTIONNAL] Button Y position.
     * @param wireGravity [OPTIONNAL] Wire gravity. If 0, no wire are displayed.
     */
    public void setup(@NonNull Context context, @NonNull String key,
                      @Nullable String title, @Nullable String body, @Nullable String buttonText,
                      @Nullable Drawable background, int textColorRes,
                      float titleSize, float bodySize, @IdRes int targetId,
                      int tooltipGravity, int buttonGravity, int wireGravity, @Nullable TooltipCallback callback, int force) {
        // Cleared so the next buildContent applies the display-frame shift again.
        contentBiult = false;
        // Callback
        this.callback = callback == null ? defaultCallback : callback;

        // Clean previous data
        removeAllViews();

        // Update vars
        this.key = key;
        this.targetId = targetId;
        this.tooltipGravity = tooltipGravity;
        this.buttonGravity = buttonGravity;
        this.wireGravity = wireGravity;
        this.force = force;

        // Helpers
        Resources res = context.getResources();

        // Set configured background or default one
        if (background == null) setBackgroundColor(res.getColor(DEFAULT_BACKGROUND));
        else setBackground(background);
        setPadding(0, 0, 0, 0); // No padding

        // Elevate to provide contrast with surrounding content
        ViewCompat.setElevation(this, res.getDimension(R.dimen.tooltip_elevation));

        // Prepare spotight painting
        spotPaint.setStyle(Paint.Style.FILL);
        spotPaint.setXfermode(clear);

        // Prepare wiring painting
        wirePaint.setStyle(Paint.Style.STROKE);
        // textColorRes holds a color value, not a resource ID. Only 0 falls back to white for the
        // wire; the text views use the value as given.
        wirePaint.setColor(textColorRes == 0 ? res.getColor(R.color.white) : textColorRes);
        wirePaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.tooltip_wire_width));

        // Prepare content
        titleView = initText(context, res, R.id.tooltip_title, title, titleSize, textColorRes);
        bodyView = initText(context, res, R.id.tooltip_body, body, bodySize, textColorRes);
        buttonView = initButton(context, res, buttonText, bodySize);

        // Override button's visibility (comes after setupping it
        // otherwise it's overwritten)
        boolean hideButton = callback != null && callback.mayClickTarget;

        // Position title
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Position body
        LayoutParams topParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Position button
        LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(CENTER_HORIZONTAL);

        // Add views to the layout
        addView(titleView, centerParams);
        addView(bodyView, topParams);
        addView(buttonView, btnParams);
        buttonView.setVisibility(hideButton ? INVISIBLE : VISIBLE);
        updateWireAnchor();

        // Call for positioning of the subviews
        if (attached) onAttached(); // Retrigger if already attached
        else setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * On attach, position the tooltip's content around its target.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (target != null) target.removeOnLayoutChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // targetRadius stays 0 until buildContent has run, so nothing is cut or wired before the
        // target geometry is known.
        if (targetRadius <= 0) return;
        // Spotlight and wiring, if any
        canvas.drawRoundRect(targetRectF, targetRadius, targetRadius, spotPaint);
        // Wiring
        if (wireGravity != WIRING_NONE) canvas.drawPath(wire, wirePaint);
    }

    /**
     * Close the tour upon button click
     */
    @Override
    public void onClick(View v) {
        callback.closeTooltip(this);
    }

    /**
     * Tracks layout changes of the target and of the content views, to build
     * the content and the wiring once their bounds are known.
     */
    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b, int oL, int oT, int oR, int oB) {
        switch (view.getId()) {
            case R.id.tooltip_title:
            case R.id.tooltip_body:
            case R.id.tooltip_button:
                // anchorRect only tracks the current wire anchor. The listener is removed once the
                // anchor has a positive top, so wiring is built once per layout of that anchor.
                // buildWiring is posted so it runs after the current layout pass.
                if (wireAnchor != null && view.getId() == wireAnchor.getId()) {
                    anchorRect.set(l, t, r, b);
                    // We should always have a valid top value as it should
                    // be positionned right above the wire.
                    if (t > 0) {
                        wireAnchor.removeOnLayoutChangeListener(this);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                buildWiring();
                            }
                        });
                    }
                }
                break;

            default:
                // Only the target reaches this branch. The build is delayed 100 ms so the target's
                // bounds have settled.
                if (b > 0) {
                    // Build the content once the target has been laid out
                    view.removeOnLayoutChangeListener(this);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            buildContent();
                        }
                    }, 100);
                }
                break;
        }
    }

    public void close() {
        // Dismiss its related key to not show it again
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean(key, true)
                .apply();
        // The dismissed flag is written before the handler is asked. A handler that returns false
        // keeps this view in its parent so it can be set up again.
        if (handler == null || handler.onTooltipDismissed(key)) removeSelf();
    }

    private void removeSelf() {
        if (getParent() == null) return;
        // If the parent refuses the removal and throws, the view is hidden instead.
        try { ((ViewGroup) getParent()).removeView(this); }
        catch (Exception ex) { setVisibility(GONE); }
    }

    // _____ SUPPORT ROUTINES _____ //

    private void onAttached() {
        // Nothing to show until setup has run
        if (callback == null) return;
        if (target != null) target.removeOnLayoutChangeListener(this);
        wire.reset();
        // Retrieve target view
        // from the Parent activity root layout
        target = ((ViewGroup) getParent()).findViewById(targetId);
        // If we don't have any target, close the tooltip
        if (target == null) {
            // With no target, closing goes through the same path as a button click. With the
            // default callback, the key is marked dismissed and a queue moves on.
            onClick(buttonView);
            return;
        }

        // Ignore registered tooltips
        SharedPreferences dataStore = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (dataStore.getBoolean(key, false)) {
            // Already dismissed keys close at once through the callback. This also lets a
            // ConfigQueue advance to its next config.
            onClick(null);
            return;
        }

        // Retrieve target position
        target.getGlobalVisibleRect(targetRect);

        if (wireGravity != WIRING_NONE) {
            titleView.addOnLayoutChangeListener(this);
            bodyView.addOnLayoutChangeListener(this);
            buttonView.addOnLayoutChangeListener(this);
        }

        // Only add the tooltip once everything is in place and ready
        if (targetRect.bottom <= 0) target.addOnLayoutChangeListener(this);
        else {
            // Not measured yet: hide the content and build it a bit later
            if (getMeasuredWidth() <= 0) {
                toggleViews(false);
                // Wait to ensure sizes are now right
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleViews(true);
                        if (callback.mayClickTarget) buttonView.setVisibility(INVISIBLE);
                        buildContent();
                    }
                }, 100);
            }
            else buildContent();
        }
    }

    private void toggleViews(boolean show) {
        int visibility = show ? VISIBLE : INVISIBLE;
        View[] views = new View[] {titleView, bodyView, buttonView};
        View v;
        for (int i = 0; i < views.length; i++) {
            v = views[i];
            // GONE views are left GONE, so children without text stay out of the layout.
            if (v.getVisibility() != GONE) v.setVisibility(visibility);
        }
    }

    /**
     * Build the main content once attached to its target, and within
     * and activity.
     */
    private void buildContent() {
        // Reads the bounds again if the read in onAttached found no visible area.
        if (targetRect.bottom <= 0) target.getGlobalVisibleRect(targetRect);
        // Helpers
        Resources res = getContext().getResources();

        // Get display metrics for adjusting target rectangle
        if (!contentBiult && getContext() instanceof Activity) {
            Rect screenRect = new Rect();
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            targetRect.offset(0, -screenRect.top);
            contentBiult = true;
        }

        // Padding, etc
        int hpad = res.getDimensionPixelSize(R.dimen.tooltip_horiz_padding),
                vpad = res.getDimensionPixelSize(R.dimen.tooltip_vert_padding);

        // If force rectangle, then set rect width as view's
        if (force == FORCE_RECTANGLE) {
            // FORCE_RECTANGLE stretches the spot across the full width minus padding. For example,
            // a width of 1080 with hpad 48 gives 984 px, which makes the radius large enough to
            // take the rounded-rectangle branch below.
            targetRect.left = hpad;
            targetRect.right = getMeasuredWidth() - hpad;
        }

        // Initialize spotting radius: half of the target's longest side, plus a separator
        targetRadius = Math.max(targetRect.width(), targetRect.height()) / 2 + res.getDimensionPixelSize(R.dimen.card_component_separator_large);

        // Tooltip gravity depends on whether target's center Y is on viewport upper half
        tooltipGravity = targetRect.centerY() < getMeasuredHeight() / 2f ? GRAVITY_TOP: GRAVITY_BOTTOM;

        // Adjust layout parameters to adapt to target's position and tooltip position
        View host = (View) target.getParent();

        // Determine if should present as rectangle or circle (or forced to)
        boolean circle = targetRadius * 2 > getMeasuredWidth() / 2;
        int xAnchor;
        if (circle) {
            // Rounded rectangle spotlight slightly larger than the target
            int ext = getResources().getDimensionPixelSize(R.dimen.card_component_separator);
            targetRadius = defaultRadius;
            targetRectF.top = targetRect.top - ext;
            targetRectF.bottom = targetRect.bottom + ext;
            targetRectF.left = targetRect.left - ext;
            targetRectF.right = targetRect.right + ext;
            xAnchor = (int) targetRect.centerX();
        }
        else {
            targetRectF.top = targetRect.centerY() - targetRadius;
            targetRectF.bottom = targetRect.centerY() + targetRadius;
            targetRectF.left = targetRect.centerX() - targetRadius;
            targetRectF.right = targetRect.centerX() + targetRadius;
            xAnchor = (int) targetRect.centerX();
        }

        // If wiring gravity is defined, then we align the bottom end of the wire with the
        // end of the corresponding anchor.
        // Align right/left means the wire will anchor to the corresponding side-end of its anchor
        if (wireGravity != WIRING_NONE) {
            int pad = res.getDimensionPixelSize(R.dimen.tooltip_padding_half);
            // For now simply adjust this with the rect, either aligning on left or right end
            if (targetRect.centerX() < anchorRect.left - pad) wireGravity = WIRING_LEFT;
            else if (targetRect.centerX() > anchorRect.right + pad) wireGravity = WIRING_RIGHT;
            else {
                wireGravity = WIRING_CENTER;
                // Put the button on the side of the wire
                buttonGravity = tooltipGravity == GRAVITY_TOP ? BUTTON_TOP : BUTTON_BOTTOM;
            }
        }

        // Update wire anchor
        updateWireAnchor();

        // Build configs
        LayoutConfig
                topConf = new LayoutConfig(titleView),
                centerConf = new LayoutConfig(bodyView),
                btnConf = new LayoutConfig(buttonView);

        // Set default components paddings
        topConf.setPaddings(hpad, vpad, hpad, vpad);
        centerConf.setVerticalPaddings(vpad, vpad);
        btnConf.setPaddings(hpad, buttonView.getPaddingTop(), hpad, buttonView.getPaddingBottom());

        // Set default components margins
        int leftMargin = hpad,
                rightMargin = hpad,
                topMargin = 0,
                bottomMargin = 0;

        // Adjust text's gravity depending on anchor gravity
        switch (wireGravity) {
            case WIRING_LEFT:
                // The content starts right of the target centre, leaving room for the wire on the
                // left. For example, with xAnchor 300 and hpad 32 the left margin is 332.
                leftMargin = xAnchor + hpad;
                topConf.setGravity(Gravity.START, Gravity.NO_GRAVITY);
                centerConf.setGravity(Gravity.START, Gravity.CENTER_HORIZONTAL);
                break;
            case WIRING_RIGHT:
                // This mirrors WIRING_LEFT, measured from the right edge. For example, with a
                // width of 1080, a centre of 800 and hpad 32 the right margin is 312.
                rightMargin = getMeasuredWidth() - (int) targetRect.centerX() + hpad;
                topConf.setGravity(Gravity.END, Gravity.NO_GRAVITY);
                centerConf.setGravity(Gravity.END, Gravity.CENTER_HORIZONTAL);
                break;

            case WIRING_CENTER:
            default:
                topConf.setGravity(Gravity.CENTER_HORIZONTAL, Gravity.NO_GRAVITY);
                break;
        }

        // Adapt position depending on gravity config
        // We consider Y-Position to be a priority. Body text then Button are positionned
        // based on it.
        // Top gravity (tooltip is above anchored target)
        if (tooltipGravity == GRAVITY_TOP) {
            // For example, with a spot bottom of 400 and vpad 24 the title starts at 448.
            topMargin = (int) targetRectF.bottom + vpad * 2;
            centerConf.addRule(RelativeLayout.BELOW, titleView.getId());
        }
        // Bottom gravity (tooltip is below anchored target)
        else {
            // The distance from the parent's bottom to 2*vpad above the spot top. For example,
            // with a height of 1800, a spot top of 1200 and vpad 24 this gives 648.
            bottomMargin = getMeasuredHeight() - (int) targetRectF.top + vpad * 2;
        }

        // Apply values determined above
        topConf.setHorizontalMargins(leftMargin, rightMargin);
        centerConf.setHorizontalMargins(leftMargin, rightMargin);

        // Button below the body text
        if (buttonGravity == BUTTON_BOTTOM) {
            // Top gravity
            if (tooltipGravity == GRAVITY_TOP) {
                btnConf.addRule(RelativeLayout.BELOW, bodyView.getId());
                // Adjust margins otherwise
                if (topMargin > getMeasuredHeight() / 3) {
                    topConf.setHorizontalMargins(leftMargin > rightMargin ? leftMargin + targetRadius : leftMargin,
                            leftMargin <= rightMargin ? rightMargin + targetRadius : rightMargin);
                    topConf.setVerticallMargins(topMargin / 2, 0);

                }
                // Keep domain of responsibility small, and push title to keep some air between it and the button
                else topConf.setVerticallMargins(topMargin, 0);
            }
            // Bottom gravity
            else {
                btnConf.addRule(ALIGN_PARENT_BOTTOM);
                centerConf.addRule(RelativeLayout.ABOVE, buttonView.getId());
                topConf.addRule(RelativeLayout.ABOVE, bodyView.getId());
                // topMargin is still 0 in bottom gravity, so only bottomMargin lifts the button.
                btnConf.setVerticallMargins(topMargin, bottomMargin);
            }
        }
        // Else, the button is above or below everything else depending on gravity
        else {
            // Top gravity
            if (tooltipGravity == GRAVITY_TOP) {
                btnConf.addRule(ALIGN_PARENT_TOP);
                topConf.addRule(RelativeLayout.BELOW, buttonView.getId());
                // bottomMargin is still 0 in top gravity; the extra vpad pushes the button further
                // below the spot.
                btnConf.setVerticallMargins(topMargin + vpad, bottomMargin);
            }
            // Bottom gravity
            else {
                centerConf.addRule(ALIGN_PARENT_BOTTOM);
                topConf.addRule(RelativeLayout.ABOVE, bodyView.getId());
                btnConf.addRule(RelativeLayout.ABOVE, titleView.getId());
                topConf.setVerticallMargins(topMargin, 0);
                centerConf.setVerticallMargins(0, bottomMargin);
            }
        }

        // Build each layout configuration to their corresponding text views
        topConf.build();
        centerConf.build();
        btnConf.build();

        // On LOLLIPOP and earlier, remove then re-add the child views so the new
        // layout parameters are taken into account.
        // This has to be done after building so we don't loose the new layout updates.
        if (Build.VERSION.SDK_INT <= 21) {
            removeAllViews();
            addView(titleView, titleView.getLayoutParams());
            addView(bodyView, bodyView.getLayoutParams());
            addView(buttonView, buttonView.getLayoutParams());
        }

        // Target close on tap
        if (callback.mayClickTarget) {
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event == null) return true;
                    if (targetRectF.contains(event.getX(), event.getY())) {
                        TooltipView.this.setOnTouchListener(null);
                        callback.closeTooltip(TooltipView.this);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Get the tooltip's primary anchor for wiring.<br>
     * Try to use the button as anchor (it should be the most reliable)
     * then the text views.
     */
    private void updateWireAnchor() {
        // Button first, if it is VISIBLE. It is INVISIBLE when the target may be clicked. Next
        // comes the body when the button belongs below it or there is no title, and otherwise the
        // title.
        if (buttonView.getVisibility() == VISIBLE) wireAnchor = buttonView;
        else if (bodyView.getVisibility() == VISIBLE
                && (buttonGravity == BUTTON_BOTTOM || titleView.getVisibility() != VISIBLE)) wireAnchor = bodyView;
        else wireAnchor = titleView;
    }

    private void buildWiring() {
        // Helpers
        Resources res = getContext().getResources();

        // Prepare wire rect
        int pad = res.getDimensionPixelSize(R.dimen.tooltip_padding_half),
                xWire, yWire;
        boolean top = tooltipGravity == GRAVITY_TOP;

        // Note: use official targetRect here as anchor determination should
        // go give the same result as buildContent() (since call order
        // of onLayout/buildContent/buildWiring can be different)
        if (targetRect.centerX() < anchorRect.left - pad) wireGravity = WIRING_LEFT;
        else if (targetRect.centerX() > anchorRect.right + pad) wireGravity = WIRING_RIGHT;
        else wireGravity = WIRING_CENTER;

        updateWireAnchor();

        // Prepare anchor end of wire
        switch (wireGravity) {
            case WIRING_LEFT: // Align to wire anchor's left end
                xWire = anchorRect.left - pad;
                yWire = anchorRect.centerY();
                break;

            case WIRING_RIGHT: // Align to wire anchor's right end
                xWire = anchorRect.right + pad;
                yWire = anchorRect.centerY();
                break;

            default: // Align with the bottom center of wire anchor
                // For a centre wire, the tip is horizontally level with the spotlight centre and
                // pad away from the anchor's edge that faces the target.
                xWire = (int) targetRectF.centerX();
                // Align based on gravity
                yWire = top ? anchorRect.top - pad : anchorRect.bottom + pad;
                break;
        }

        // Draw wire from host's opposite edge from the anchor
        float xStart = targetRectF.centerX(),
                yStart = top ? targetRectF.bottom + 1 : targetRectF.top - 1;
        wire.moveTo(xStart, yStart);

        // If spot rect is a circle, just draw a circular arc around it
        // Still using RectF because of allocation opti
        if (targetRadius > defaultRadius) {
            // A sweep just under 360 degrees keeps the outline one open contour that the wire
            // continues from. The start angle, 90 or 270, is the point facing the content.
            wire.arcTo(targetRectF, top ? 90 : 270, 359.999f, false);
        }
        // Rectangle, draw its rounded outline
        else {
            // Traces the rounded-rectangle spotlight as four quarter arcs. width and height are
            // the straight edge lengths left after removing both corners. For example, a 100x60
            // rect with radius 20 gives width 60 and height 20. When top is true the sweep runs
            // clockwise from the bottom-left corner; otherwise it runs counter-clockwise from the
            // top-left corner.
            float upperCir = top ? 90 : -90,
                    otherCir = top ? 90 : -90,
                    width = targetRectF.width() - targetRadius * 2,
                    height = targetRectF.height() - targetRadius * 2,
                    vOffset = (top ? -1 : 1) * height;
            // Add 4 quarters of circles, one for each corner
            float startAngle = top ? 90 : 270,
                    radius = targetRectF.left + targetRadius,
                    ySTart = yStart - (top ? targetRadius * 2 : 0);
            RectF tmpRect = new RectF(radius - targetRadius, ySTart, radius + targetRadius, ySTart + targetRadius * 2);
            // Bottom arc
            wire.arcTo(tmpRect, startAngle, upperCir, false);
            // vOffset is negative when top is true, so the first shift moves the oval up from the
            // bottom corner to the top corner. The later shifts move it right by width and then
            // back down.
            tmpRect.top += vOffset;
            tmpRect.bottom += vOffset;
            wire.arcTo(tmpRect, startAngle += otherCir, upperCir, false);
            tmpRect.left += width;
            tmpRect.right += width;
            wire.arcTo(tmpRect, startAngle += otherCir, upperCir, false);
            tmpRect.top -= vOffset;
            tmpRect.bottom -= vOffset;
            wire.arcTo(tmpRect, startAngle += otherCir, upperCir, false);
            wire.lineTo(xStart, yStart);
        }

        // Draw line to the destination
        int r = res.getDimensionPixelSize(R.dimen.tooltip_wire_circleradius);

        // Draw the wire to its corner, and a little circle at it origin
        switch (wireGravity) {

            case WIRING_LEFT:
                wire.lineTo(targetRectF.centerX(), yWire);
                wire.lineTo(xWire, yWire);
                // Draw a little circle for the tip of the wire
                RectF arcRect = new RectF(xWire, yWire - r, xWire + r * 2, yWire + r);
                wire.arcTo(arcRect, 180, 359.999f, false);
                break;

            case WIRING_RIGHT:
                wire.lineTo(targetRectF.centerX(), yWire);
                wire.lineTo(xWire, yWire);
                arcRect = new RectF(xWire - r * 2, yWire - r, xWire, yWire + r);
                wire.arcTo(arcRect, 0, 359.999f, false);
                break;

            case WIRING_CENTER:
            default:
                wire.lineTo(xWire, yWire);
                arcRect = top ?
                        new RectF(xWire - r, yWire, xWire + r, yWire + r * 2) :
                        new RectF(xWire - r, yWire - r * 2, xWire + r, yWire);
                wire.arcTo(arcRect, top ? 270 : 90, 359.999f, false);
                break;
        }

        // Measure the wire to animate its drawing
        PathMeasure wireInfo = new PathMeasure(wire, true);
        wireLength = wireInfo.getLength();

        // "wireProgress" is found by reflection as setWireProgress(float). Renaming that setter
        // stops the animation without any compile error. The values go from 1 to 0, so the wire
        // grows from its start.
        ObjectAnimator wireAnim = ObjectAnimator.ofFloat(this, "wireProgress", 1, 0);
        wireAnim.setDuration(750);
        wireAnim.start();
    }

    public void setWireProgress(float f) {
        // The dash and the gap are both wireLength long, and the phase runs from wireLength down
        // to 0. For example, with wireLength 400 and f 0.25 the phase is 100, so the first 300 px
        // of the wire are drawn and the rest falls in the gap. At f 1 nothing shows; at f 0 the
        // whole wire shows. Math.max keeps the phase from going negative.
        wirePaint.setPathEffect(new DashPathEffect(new float[] {wireLength, wireLength}, Math.max(f * wireLength, 0)));
        invalidate();
    }

    // _____ FORMATTING HELPERS _____ //

    private AppCompatTextView initText(@NonNull Context context, @NonNull Resources res,
                                       @IdRes int target, @Nullable String value,
                                       float textSize, int textColorRes) {
        // Take advantage of app themeing to initialize default colors, etc...
        AppCompatTextView v = new AppCompatTextView(context, null, R.style.TentaTheme_Tour_Text);
        v.setId(target);

        // If text is empty, simply make the view disappear
        if (value == null) {
            v.setVisibility(GONE);
            return v; // No other formatting is required
        }

        switch (target) {
            case R.id.tooltip_title:
                TextViewCompat.setTextAppearance(v, R.style.TextAppearance_AppCompat_Headline);
                break;

            case R.id.tooltip_body:
                TextViewCompat.setTextAppearance(v, R.style.TextAppearance_AppCompat_Medium);
                break;
        }

        // Set text displayed
        v.setVisibility(VISIBLE);
        // Title and body strings may carry HTML markup. A leading "<span>" selects START gravity
        // below instead of centred text.
        v.setText(Html.fromHtml(value));
        // Set text color
        v.setTextColor(textColorRes);
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Set shadow
        v.setShadowLayer(2, 1.5f, 1.5f, res.getColor(R.color.black_45));
        // Center text or not based on specific content ("<span>" marker)
        v.setGravity(value.startsWith("<span>") ? Gravity.START : Gravity.CENTER_HORIZONTAL);

        return v;
    }

    @SuppressLint("RestrictedApi")
    private AppCompatButton initButton(@NonNull Context context,@NonNull Resources res,
                                       @Nullable String text, float textSize) {
        // Create view
        AppCompatButton b = new AppCompatButton(context);
        b.setId(R.id.tooltip_button);
        // Only null falls back to "Got it". An empty string stays empty, and LayoutConfig.build
        // then hides the button.
        b.setText(text == null ? context.getString(R.string.got_it) : text);

        // Tint view so that user knows what he can click
        int[][] states = new int[][] {
                new int[]{ android.R.attr.state_pressed}, // pressed
                new int[]{ android.R.attr.state_enabled}, // enabled
                new int[]{-android.R.attr.state_enabled}, // disabled
                new int[]{-android.R.attr.state_checked}  // unchecked
        };

        int[] colors = new int[] {
                res.getColor(R.color.cyan),
                res.getColor(R.color.blue_button_bg),
                res.getColor(R.color.grey),
                res.getColor(R.color.blue_button_bg)
        };

        b.setSupportBackgroundTintList(new ColorStateList(states, colors));
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Bind to self
        b.setOnClickListener(this);
        return b;
    }

    // _____ HANDLER CONTROLS ______ //

    /**
     * Define an outer handler that will be called when tooltip is dismissed
     * by the user.
     * @param handler The handler to recieve callbacks. If null, handler is disabled.
     */
    public void setHandler(TooltipDismissedHandler handler) {
        this.handler = handler;
    }

    /**
     * Interface to implement to provide onTooltipDismiss handlers to this tooltip.
     */
    public interface TooltipDismissedHandler {

        /**
         * Called upon tooltip dismissal.
         * @param key Specific key that was used to dismiss the tooltip.
         * @return True if it should still close the tooltip, False to stop closing
         * (which then enables external tooltip management when using a {@link ConfigQueue}.
         */
        boolean onTooltipDismissed(@NonNull String key);
    }

    // _____ INNER MECHANICS _____ //

    /**
     * Consume all touch events on this view.
     * @param event The event to track.
     * @return Always true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) { return true; }

    // Shared by all tooltips without a callback: the button keeps its place and clicks close the
    // tooltip.
    private static final TooltipCallback defaultCallback = new TooltipCallback(false) {
        @Override
        protected void onCloseTooltip(@NonNull TooltipView view) {
            view.close();
        }
    };

    // _____ INNER DATA CLASSES ______ //

    private static final class LayoutConfig {

        @NonNull private final TextView component;
        private final SparseIntArray rules = new SparseIntArray(); // Set corresponding proper layout configs
        private int paddingLeft, paddingRight, paddingTop, paddingBottom, // Set text paddings
                marginLeft, marginRight, marginTop, marginBottom; // Set text margins
        private int gravity = Gravity.NO_GRAVITY; // Gravity for the text

        private LayoutConfig(@NonNull TextView textView) {
            component = textView;
            paddingLeft = paddingRight = paddingTop = paddingBottom = 0;
            marginLeft = marginRight = marginTop = marginBottom = 0;
        }

        /**
         * Commit the layout configuration changes by applying them to the
         * underlying view.
         */
        private void build() {
            // Hooks to access designated properties
            LayoutParams layoutParams = (LayoutParams) component.getLayoutParams();
            // Clean rule
            cleanRules(layoutParams);
            // Apply each rule one by one
            for (int i = 0; i < rules.size(); i++) layoutParams.addRule(rules.keyAt(i), rules.valueAt(i));
            // Hide views without text
            if (component.getText() == null || component.getText().toString().isEmpty()) {
                // Views without text get no margins or padding, so they take no space between
                // their neighbours.
                layoutParams.setMargins(0, 0, 0, 0);
                component.setPadding(0, 0, 0, 0);
                component.setVisibility(GONE);
            }
            // Apply configured paddings and margins
            else {
                layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                component.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // Adjust text's gravity
            if (gravity != Gravity.NO_GRAVITY) component.setGravity(gravity);
        }

        // Setters

        private void setHorizontalPaddings(int left, int right) {
            paddingLeft = left;
            paddingRight = right;
        }

        private void setVerticalPaddings(int top, int bottom) {
            paddingTop = top;
            paddingBottom = bottom;
        }

        private void setPaddings(int left, int top, int right, int bottom) {
            setHorizontalPaddings(left, right);
            setVerticalPaddings(top, bottom);
        }

        private void setHorizontalMargins(int left, int right) {
            marginLeft = left;
            marginRight = right;
        }

        private void setVerticallMargins(int top, int bottom) {
            marginTop = top;
            marginBottom = bottom;
        }

        /**
         * -1 is RelativeLayout.TRUE for verb-less rules.
         */
        private void addRule(int rule) { addRule(rule, -1); }

        private void addRule(int rule, int verb) { rules.put(rule, verb); }

        public void setGravity(int gravity, int delta) {
            // Gravity is left unchanged when the view's current gravity equals delta exactly.
            if (component.getGravity() == delta) return;
            this.gravity = gravity;
        }

        /**
         * Rules from an earlier build are cleared so that ABOVE, BELOW and parent alignments don't
         * pile up across builds. Other rules, such as CENTER_HORIZONTAL, are kept.
         */
        private void cleanRules(@NonNull LayoutParams lp) {
            lp.addRule(RelativeLayout.ABOVE, 0);
            lp.addRule(RelativeLayout.BELOW, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        }
    }

    /**
     * {@link TooltipView} configuration.
     */
    private static final class Config {

        @StringRes private final int key, title, body, button;
        @ColorRes private final int textColor, background;
        @DimenRes private final int titleSize, bodySize;
        @IdRes private final int targetId;
        private final int tooltipGravity, buttonGravity, wireGravity;
        private final TooltipCallback callback;
        private int force = FORCE_NONE;

        /**
         * Tooltip configuration object used forprefilling a {@link TooltipView} via
         * {@link TooltipView#setup(Context, Config)}.<br>
         * For more details on the concept, see {@link ConfigQueue#add(int, int, int, int, int, int, int, int, int, int, int, int, TooltipCallback, int...)}.
         * @param key Tooltip controlling linker key.
         * @param title Title resource ID, or 0 for none.
         * @param body Body resource ID, or 0 for none.
         * @param button Button resource ID, or 0 for default ("Got it")
         * @param background Background resource ID, or 0 for default (cyan @ 85%)
         * @param textColor Text color resource ID, or 0 for default (white)
         * @param titleSize Title text size dimension resource ID, or 0 for default
         * @param bodySize Body text size dimension resource ID, or 0 for default
         * @param targetId Target ID, or 0 for invalid targeting (displays tooltip as unanchored).
         * @param tooltipGravity Tooltip overall anchoring mode to the host. Default: GRAVITY_TOP
         * @param buttonGravity "Got it" button anchoring mode inside the host. Default: BUTTON_BOTTOM
         * @param wireGravity Wire anchoring mode at the base of the host (surrounding the target).
         * @param callback Optional callback for chaining tours.
         */
        private Config(@StringRes int key,
                       @StringRes int title, @StringRes int body, @StringRes int button,
                       @ColorRes int background, @ColorRes int textColor,
                       @DimenRes int titleSize, @DimenRes int bodySize,
                       @IdRes int targetId, int tooltipGravity, int buttonGravity, int wireGravity,
                       @Nullable TooltipCallback callback) {
            this.key = key;
            this.title = title;
            this.body = body;
            this.button = button == 0 ? R.string.got_it : button;
            this.textColor = textColor == 0 ? R.color.white : textColor;
            this.background = background == 0 ? DEFAULT_BACKGROUND : background;
            this.titleSize = titleSize == 0 ? R.dimen.tooltip_title_size : titleSize;
            this.bodySize = bodySize == 0 ? R.dimen.tooltip_body_size : bodySize;
            this.targetId = targetId;
            // 0 or negative gravities fall back to the defaults. A negative wire gravity becomes
            // WIRING_LEFT, while 0 stays WIRING_NONE and disables wiring. buildContent replaces
            // any other wire value with LEFT, RIGHT or CENTER.
            this.tooltipGravity = tooltipGravity <= 0 ? GRAVITY_TOP : tooltipGravity;
            this.buttonGravity = buttonGravity <= 0 ? BUTTON_BOTTOM : buttonGravity;
            this.wireGravity = wireGravity >= 0 ? wireGravity : WIRING_LEFT;
            this.callback = callback;
        }

        @Override
        public String toString() { return "Config " + key; }
    }

    /**
     * Extend class to implement specific close mechanisms, and if interacting
     * with the target itself.<br>
     * If {@link TooltipCallback#mayClickTarget} is set to false, then no on-click events
     *  will be possible on the target, and the tooltip will close upong click
     *  @see {@link TargetClickableCallback}.
     */
    public static abstract class TooltipCallback {

        /**
         * When true, the button is hidden and a touch on the spotlight closes the tooltip.
         */
        private final boolean mayClickTarget;
        protected final int callbackDelay;

        protected TooltipCallback(boolean canClickTarget) { this(canClickTarget, 0); }
        protected TooltipCallback(boolean canClickTarget, int delay) { mayClickTarget = canClickTarget; callbackDelay = delay; }

        /**
         * Private, so only TooltipView triggers closing through onClick or the target touch.
         */
        private void closeTooltip(@NonNull TooltipView tooltip) {
            onCloseTooltip(tooltip);
        }

        /**
         * Called when the this callback has been set to the provided
         * tooltip and it received a click or touch event.<br>
         * Note that touch events on the target only occur when {@link TooltipCallback#mayClickTarget} is true,
         * as when using {@link TargetClickableCallback}.
         */
        protected abstract void onCloseTooltip(@NonNull TooltipView tooltip);
    }

    /**
     * Built-in {@link TooltipCallback} implementation that performs a click on
     * the target, then closes the tooltip after the callback delay.
     */
    public static class TargetClickableCallback extends TooltipCallback {

        private final AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0.35f),
                                     fadeInAnimation = new AlphaAnimation(0.35f, 1f);

        public TargetClickableCallback(int delay) {
            super(true, delay);
            fadeInAnimation.setDuration(200L);
            fadeInAnimation.setFillAfter(true);
            fadeOutAnimation.setDuration(200L);
            fadeOutAnimation.setFillAfter(true);
        }

        public TargetClickableCallback() {
            this(0);
        }

        @Override
        protected void onCloseTooltip(@NonNull final TooltipView tooltip) {
            // The click goes to the real target first, if it was found and the tooltip's key was
            // not dismissed before. The tooltip closes after callbackDelay ms.
            if (tooltip.target != null && !PreferenceManager.getDefaultSharedPreferences(tooltip.getContext()).getBoolean(tooltip.key, false))
                tooltip.target.performClick();
            tooltip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Stops any fade-out begun by fadeTooltip and restores full alpha before
                    // closing.
                    fadeOutAnimation.cancel();
                    tooltip.startAnimation(fadeInAnimation);
                    tooltip.close();
                }
            }, callbackDelay);
        }

        /**
         * A simple tooltip fade, extracted from onCloseTooltip to allow easy extension.
         * @param tooltip The tooltip to fade.
         */
        protected void fadeTooltip(@NonNull final TooltipView tooltip) {
            // A zero-height rect makes drawRoundRect cut nothing, and the reset wire draws
            // nothing.
            tooltip.targetRectF.top = tooltip.targetRectF.bottom = 0;
            tooltip.wire.reset();
            tooltip.startAnimation(fadeOutAnimation);
        }
    }

    /**
     * Shared queue of {@link Config} items.<br>
     * Use this to chain a multiple number of configs together, in which each config points to
     * its view. They will then be displayed one by one as the older configs are dismissed.
     */
    public static final class ConfigQueue implements TooltipDismissedHandler {

        private final ArrayList<Config> CONFIGS = new ArrayList<>();
        private static final Transition transition = new ChangeBounds().setInterpolator(new OvershootInterpolator()).setDuration(200L);

        private static ConfigQueue instance;
        private Config currentConfig;
        private TooltipView tooltip;
        private TooltipDismissedHandler handler;

        private boolean isOngoing = false;

        private static ConfigQueue getInstance() {
            if (instance == null) instance = new ConfigQueue();

            return instance;
        }

        /**
         * Indicates if a {@link TooltipView} is actively showing.
         * @return True if ongoing, false otherwise.
         */
        public static boolean isOngoing() {
            return instance != null && instance.isOngoing;
        }

        /**
         * Reset and return the shared {@link ConfigQueue} to add new {@link Config} items to be displayed.<br>
         * This should be used on a per-screen basis.
         * @return The {@link ConfigQueue} for adding {@link Config} items to.
         */
        public static ConfigQueue create() {
            // Removes any showing tooltip and drops the queued configs before returning the shared
            // queue.
            ConfigQueue queue = getInstance();

            // Clear any previous state
            queue.reset();

            return queue;
        }

        /**
         * Canccel the current {@link TooltipView} and clean up the {@link ConfigQueue}.
         */
        public static void cancel() {
            if (instance != null) {
                // The outer handler is told about the current key before the queue is cleared.
                if (instance.handler != null && instance.tooltip != null) instance.handler.onTooltipDismissed(instance.tooltip.key);
                instance.reset();
            }
        }

        /**
         * Warm up this class: mark the invalid key as dismissed and, if enabled
         * in the settings, reset the stored state of the tooltip groups.
         * @param context A valid {@link Context} to use.
         */
        public static void warmUp(@Nullable Context context) {
            if (context != null) {
                // Ensure to clear up any invalid key (as they are always dismised, and therefore would seem cached)
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(INVALID_KEY, true).apply();

                if (DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, context).getBoolean("to.dev.cleartooltips", PrefLiterals.CLEAR_TOOLTIPS_DEFAULT)) {
                    resetTooltipGroup(context, R.array.tooltip_group_pinchange);
                    resetTooltipGroup(context, R.array.tooltip_group_vpnchange);
                    resetTooltipGroup(context, R.array.tooltip_group_videodownload);
                    resetTooltipGroup(context, R.array.tooltip_group_newzone);
                }
            }
            if (instance != null) instance.reset();
        }

        public static void resetTooltipGroup(@NonNull Context context, @ArrayRes int keys) {
            // Helpers
            SharedPreferences.Editor dataStore = PreferenceManager.getDefaultSharedPreferences(context).edit();
            Resources res = context.getResources();

            // Retrieve keys as array
            String[] pairs = res.getStringArray(keys);
            // Removing the keys makes those tooltips show again.
            for (String key : pairs) dataStore.remove(key);

            dataStore.apply();
        }

        private void reset() {
            if (tooltip != null) tooltip.removeSelf();
            CONFIGS.clear();
            this.currentConfig = null;
            this.tooltip = null;
            this.isOngoing = false;
        }

        /**
         * Add a new {@link Config} to the queue.
         * @param key Key linking to this config's view.
         * @param title Displayed title.
         * @param body Body text to display.
         * @param buttonText Text displayed into the tour's button. Default if 0: "Got it".
         * @param background Background resource. Default if 0: cyan at 85%.
         * @param textColor Text color value. Default if 0: white color.
         * @param titleSize Size of the title text. Default if 0: R.dimen.tooltip_title_size.
         * @param bodySize Size of the body text. Default if 0: R.dimen.tooltip_body_size.
         * @param targetId [OPTIONNAL] Target ID to attach the tour tooltip to.
         * @param tooltipGravity [OPTIONNAL] Tooltip Y position.
         * @param buttonGravity [OPTIONNAL] Button Y position.
         * @param wireGravity [OPTIONNAL] Wire gravity. If 0, no wire are displayed.
         * @param callback Optional callback for chaining tours.
         * @param force Optional force mode. If supplied, will use the first value provided.
         * @return Reference to self for implementation.
         */
        public ConfigQueue add(@StringRes int key, @StringRes int title, @StringRes int body, @StringRes int buttonText, @ColorRes int background, @ColorRes int textColor,
                               @DimenRes int titleSize, @DimenRes int bodySize, @IdRes int targetId, int tooltipGravity, int buttonGravity, int wireGravity, @Nullable TooltipCallback callback, @Nullable int... force) {
            // Adds are ignored while a sequence is showing; create() clears that state.
            if (!isOngoing) {
                Config config = new Config(key, title, body, buttonText, background, textColor, titleSize, bodySize, targetId, tooltipGravity, buttonGravity, wireGravity, callback);
                // Only the first varargs element is read. A null or empty array means FORCE_NONE,
                // and the value kept is force[0] % 2.
                config.force = force == null || force.length == 0 ? FORCE_NONE : force[0] % 2;
                CONFIGS.add(config);
            }
            return this;
        }

        /**
         * Add a tooltip to the queue to display it just above a target in the parent
         * view.
         *
         * @param key Key linking to this config's view.
         * @param title String title resource to use in the tooltip.
         * @param body String body resource to use in the tooltip.
         * @param buttonText String button text resource to use in the tooltip.
         * @param targetId [OPTIONNAL] Target ID to attach the tour tooltip to.
         * @param tooltipGravity [OPTIONNAL] Tooltip Y position.
         * @param buttonGravity [OPTIONNAL] Button Y position.
         * @param wireGravity [OPTIONNAL] Wire gravity. If 0, no wire are displayed.
         * @param callback Optional callback for chaining tours.
         * @param force Optional force mode. If supplied, will use the first value provided.
         * @return Reference to self for implementation.
         */
        public ConfigQueue add(@StringRes int key,
                               @StringRes int title, @StringRes int body, @StringRes int buttonText,
                               @IdRes int targetId, int tooltipGravity, int buttonGravity, int wireGravity, @Nullable TooltipCallback callback, @Nullable int... force) {
            return add(key,
                    title, body, buttonText,
                    0, 0, 0, 0,
                    targetId, tooltipGravity, buttonGravity, wireGravity, callback, force);
        }

        /**
         * Add a tooltip with the default button text to the queue.
         * @param key Key linking to this config's view.
         * @param title String title resource to use in the tooltip.
         * @param body String body resource to use in the tooltip.
         * @param targetId [OPTIONNAL] Target ID to attach the tour tooltip to.
         * @param callback Optional callback for chaining tours.
         * @param force Optional force mode. If supplied, will use the first value provided.
         * @return Reference to self for implementation.
         */
        public ConfigQueue add(@StringRes int key, @StringRes int title, @StringRes int body, @IdRes int targetId, @Nullable TooltipCallback callback, @Nullable int... force) {
            // The -1 values select the Config defaults: GRAVITY_TOP, BUTTON_BOTTOM and
            // WIRING_LEFT.
            return add(key, title, body, 0, targetId, -1, -1, -1, callback, force);
        }

        // _____ QUEUE MECHANICS _____ //

        /**
         * Attach this config queue on a specific parent {@link ViewGroup}.
         * Upon calling this, a new {@link TooltipView} is created and added
         * to the parent if there is a config to show.
         * @param context The context to create the tooltip with.
         * @param root The parent to add the tooltip to.
         * @param handler Optional handler notified of dismissals.
         */
        public void attach(@NonNull Context context, @NonNull ViewGroup root, @Nullable TooltipDismissedHandler handler) {
            // The tooltip must exist before showNext, which calls setup on it. If nothing can be
            // shown, the new view is dropped and never added to root.
            if (CONFIGS.isEmpty()) this.isOngoing = false;
            if (tooltip != null) tooltip.removeSelf();
            tooltip = new TooltipView(context);
            this.handler = handler;
            if (this.currentConfig != null) {
                tooltip.setup(context, currentConfig);
                tooltip.setHandler(getInstance());
            }
            // Immediate addition to queue, if possible
            if (this.currentConfig != null || showNext()) { // If current config is null, try adding first one.
                this.isOngoing = true;
                root.addView(tooltip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            else {
                tooltip = null;
                this.handler = null;
            }
        }

        private boolean showNext() {
            // Context has been disposed
            if (tooltip == null || tooltip.getContext() == null) return false;

            // Animates bounds changes of the children that setup makes when it switches to the
            // next config.
            TransitionManager.beginDelayedTransition(tooltip, transition);

            Context context = tooltip.getContext();
            SharedPreferences dataStore = PreferenceManager.getDefaultSharedPreferences(context);
            this.currentConfig = null;

            // Reset object if we performed all configs
            if (CONFIGS.isEmpty()) reset();

            boolean hasDismissed = false;
            // Take the first config that hasn't been dismissed yet
            while (!CONFIGS.isEmpty()) {
                this.currentConfig = CONFIGS.remove(0);
                if (currentConfig != null) {
                    // The key is resolved with the same getString(id, INVALID_KEY) call used in
                    // setup(Context, Config). The key checked here then matches the one close()
                    // writes.
                    hasDismissed = dataStore.getBoolean(context.getString(currentConfig.key, INVALID_KEY), false);
                    if (!hasDismissed) break;
                }
                this.currentConfig = null;
            }

            // Update tooltip's state depending on a non-null configuration
            if (currentConfig == null) return false;
            if (!hasDismissed) {
                tooltip.setup(context, currentConfig);
                // The queue singleton becomes the dismissal handler. close() therefore asks the
                // queue whether the view should be removed or reused.
                tooltip.setHandler(getInstance());
                return true;
            }

            return showNext();
        }

        @Override
        public boolean onTooltipDismissed(@NonNull String key) {
            if (handler != null) handler.onTooltipDismissed(key);
            // The same TooltipView is reused: showNext calls setup on it for the next config. This
            // method returns true, so that close() removes the view, only when nothing is left to
            // show.
            this.isOngoing = showNext();
            return !this.isOngoing;
        }
    }

}
