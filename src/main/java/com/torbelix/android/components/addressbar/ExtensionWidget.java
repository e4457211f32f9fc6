/*
 * Shows the extension icon in the address bar. The default theme pairs the icon with a dedicated
 * extension style, while every other theme applies the same icon through the base widget's plain
 * styling. The three constructors only pass their arguments to the base widget.
 */
package com.torbelix.android.components.addressbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.torbelix.android.R;

/**
 * Browser Extensions Indicator
 */

@SuppressWarnings("unused")
public class ExtensionWidget extends AddressBarWidget {

    public ExtensionWidget(@NonNull Context context) {
        super(context);
    }

    public ExtensionWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensionWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyIcon() {
        switch (theme) {
            case DEFAULT:
                setThemedDrawable(R.style.AddressBarWidget_Default_Extension, R.drawable.ic_extension_24dp);
                break;
            // Any theme other than DEFAULT falls here, so a new theme value still gets the icon.
            default:
                setThemedDrawable(R.drawable.ic_extension_24dp);
                break;
        }
    }
}
