/*
 * Compound view that inflates a tier card layout into itself and fills it from a ProductTier.
 * Every constructor chains to the three-argument one with the proTierStyle theme attribute. That
 * constructor inflates the layout and caches the child views once. setProduct may then be called
 * repeatedly, and each change animates through a delayed transition.
 */
package com.torbelix.android.fragments.main.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import com.google.android.material.card.MaterialCardView;
import com.torbelix.android.R;
import com.torbelix.android.client.model.ProductTier;

public class ProTierRenderer extends ConstraintLayout {
    private final MaterialCardView card;
    private final TextView popular;
    private final TextView title;
    private final TextView price;
    private final TextView billing;

    public ProTierRenderer(Context context) {
        this(context, null);
    }

    public ProTierRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.proTierStyle);
    }

    public ProTierRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Init layout
        LayoutInflater.from(context).inflate(R.layout.list_item_tier, this);
        // Prepare localCache
        card = findViewById(R.id.tier_card);
        popular = findViewById(R.id.tier_btn_popular);
        title = findViewById(R.id.tier_title);
        price = findViewById(R.id.tier_price);
        billing = findViewById(R.id.tier_billing);
    }

    public void setProduct(ProductTier product) {
        // Must run before the changes below so the transition captures the old state and animates
        // the text, visibility and padding changes.
        TransitionManager.beginDelayedTransition(this);

        popular.setText(getContext().getString(R.string.plan_most_popular, product.saving));
        popular.setVisibility(product.mostPopular ? View.VISIBLE : View.GONE);

        // Activated state lets the style drawables mark the popular tier differently.
        setActivated(product.mostPopular);
        // Popular tiers get twice the card's bottom content padding as top padding, other tiers
        // get it once as bottom padding. For example, with 8px content padding a popular tier gets
        // 16px on top and 0 below, while a regular one gets 0 on top and 8px below.
        final int offset = card.getContentPaddingBottom() * (product.mostPopular ? 2 : 1);
        if (product.mostPopular) {
            setPadding(0, offset, 0, 0);
        } else {
            setPadding(0, 0, 0, offset);
        }

        title.setText(getContext().getString(R.string.plan_name, product.billFrequency));
        price.setText(getContext().getString(R.string.plan_price, product.monthlyPrice), TextView.BufferType.SPANNABLE);

        // When the billed price differs from the struck price, the billing line also names the
        // bill frequency. Otherwise the default string shows the price alone.
        billing.setText(product.billingPrice != product.strikedPrice
                ? getContext().getString(R.string.plan_billing, product.billingPrice, product.billFrequency)
                : getContext().getString(R.string.plan_billing_default, product.billingPrice), TextView.BufferType.SPANNABLE);
    }
}
