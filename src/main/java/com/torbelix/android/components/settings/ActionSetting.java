/*
 * Compound settings row that fills a title, a summary and an optional icon from XML attributes at
 * construction, and forwards clicks on the row to a listener. The constructor reads every
 * attribute first, then inflates getLayout() into itself. Subclasses can therefore choose the
 * layout, but it must keep the title, summary and action_icon ids. Clicks reach the stored
 * listener only through onClick, which the row registers on itself when android:clickable is true
 * or absent.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;

import org.apache.commons.lang3.ArrayUtils;

/**
 * An Action / Trigger.
 */
public class ActionSetting
        extends RelativeLayout
        implements View.OnClickListener {
    private final TextView title;
    private final TextView summary;
    private final AppCompatImageView icon;

    /**
     * Set by setOnClickListener instead of the framework's listener slot; null means clicks do
     * nothing.
     */
    private OnClickListener clickListener;

    public ActionSetting (Context context) {
        this(context, null);
    }

    public ActionSetting (Context context,
                          AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    public ActionSetting (Context context,
                          AttributeSet attrs,
                          int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        int[] attrz = R.styleable.ActionSetting;
        // android:clickable is read from the same TypedArray as the styleable attributes, which
        // saves a second obtainStyledAttributes call.
        // It goes first because framework attribute ids sort below app ids.
        attrz = ArrayUtils.addAll(new int[] {android.R.attr.clickable}, attrz);

        // Attributes are resolved against defStyleAttr with no default style resource.
        final TypedArray a =
                getContext().obtainStyledAttributes(attrs, attrz, defStyleAttr, 0);

        // The numeric indices are positions in R.styleable.ActionSetting plus one, so changing
        // that attribute list changes what each read returns.
        final String     cTitle    = a.getString(4);
        final String     cSummary  = a.getString(2);
        // Falls back to the default title style when the attribute is not set; the summary style
        // below works the same way.
        final int        tAppearance = a.getResourceId(5,
                R.style.TentaTheme_Settings_ActionTitle);
        final int        sAppearance = a.getResourceId(3,
                R.style.TentaTheme_Settings_ActionSummary);
        // 0 means no icon, and setIcon then hides the icon view.
        final int        iconRes   = a.getResourceId(1, 0);
        // the prepended android:clickable attribute is index 0
        final boolean    clickable = a.getBoolean(0, true);

        // Recycled before inflation, since every needed value has already been copied into locals.
        a.recycle();

        final LayoutInflater inflater = LayoutInflater.from(context);
        // getLayout is a virtual call made from the constructor, so an override must not depend on
        // subclass fields, which are not yet assigned.
        inflater.inflate(getLayout(), this);

        title = (TextView) findViewById(R.id.title);
        title.setText(cTitle);
        if (tAppearance != 0) {
            title.setTextAppearance(context, tAppearance);
        }

        summary = (TextView) findViewById(R.id.summary);
        summary.setText(cSummary);
        if (sAppearance != 0) {
            summary.setTextAppearance(context, sAppearance);
        }

        icon = (AppCompatImageView) findViewById(R.id.action_icon);
        setIcon(iconRes);

        if (clickable) {
            // super is called because this class's setOnClickListener only stores the listener;
            // registering the row itself lets onClick forward to whatever is stored later. With
            // clickable false nothing is registered, so a stored listener is never called.
            super.setOnClickListener(this);
        }
    }

    /**
     * Set the click listener invoked when this is clicked.
     */
    @Override
    public void setOnClickListener (@Nullable OnClickListener l) {
        // Leaves the framework slot alone, so the row's own registration from the constructor
        // stays in place.
        this.clickListener = l;
    }

    @Override
    public void onClick (View v) {
        boolean isClickable = clickListener != null;
        if (isClickable) {
            // Passes the row itself as the source, not the inner view that was clicked.
            clickListener.onClick(this);
        }
    }

    public void setTitle (@Nullable CharSequence text) {
        title.setText(text);
    }

    public void setSummary (@Nullable String text) {
        summary.setText(text);
    }

    /**
     * Resource id 0 hides the icon view; any other id is loaded as a vector drawable and shown.
     */
    public void setIcon (@DrawableRes int iconRes) {
        if (iconRes == 0) {
            icon.setVisibility(GONE);
        }
        else {
            VectorDrawableCompat iconVector =
                    VectorDrawableCompat.create(getResources(), iconRes, null);
            icon.setImageDrawable(iconVector);
            icon.setVisibility(VISIBLE);
        }
    }

    /**
     * Overridden by subclasses to swap the layout; read once, during construction.
     */
    public int getLayout () {
        return R.layout.action_setting;
    }
}
