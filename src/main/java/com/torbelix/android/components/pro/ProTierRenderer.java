/*
 * Renders one paid plan row: the constructor inflates the layout and looks up five text views, and
 * setProduct fills them from a Product. The price and billing texts come from HTML string
 * resources. applyStyle then picks one span of the parsed text by index and lays extra character
 * styles over exactly that range. That way the size boost or the red strikethrough lands on
 * whichever part the resource marks up.
 */
package com.torbelix.android.components.pro;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.transition.TransitionManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.model.Product;

public class ProTierRenderer extends ProListRenderer {

    private final TextView popular;

    private final TextView price;

    private final TextView title;

    private final TextView billing;

    private final TextView trial;

    public ProTierRenderer(Context context) {
        this(context, null);
    }

    public ProTierRenderer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.proTierStyle);
    }

    public ProTierRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pro_tier, this);

        popular = findViewById(R.id.tier_btn_popular);
        title = findViewById(R.id.tier_title);
        price = findViewById(R.id.tier_price);
        billing = findViewById(R.id.tier_billing);
        trial = findViewById(R.id.tier_btn_trial);
    }

    @Override public void setProduct(@NonNull Product product, boolean mostPopular) {
        // Records the current layout so the text and visibility changes below animate.
        TransitionManager.beginDelayedTransition(this);

        popular.setText(getContext().getString(R.string.plan_most_popular, product.saving));
        // GONE removes the badge's space for plans that are not most popular.
        popular.setVisibility(mostPopular ? View.VISIBLE : View.GONE);
        title.setText(getContext().getString(R.string.plan_name, product.billFrequency));
        Spanned priceText = Html.fromHtml(getContext()
            .getString(R.string.plan_price, product.monthlyPrice));
        // Span 1 of the parsed price text is drawn at 1.8 times the size; if the text has fewer
        // than two spans, it stays unstyled.
        price.setText(applyStyle(priceText, 1, new RelativeSizeSpan(1.8f)), TextView.BufferType.SPANNABLE);

        CharSequence billingPriceText;
        // When the two prices differ, span 0 of the billing text is coloured red and struck
        // through; when they match, the plain default string with only the billing price is used.
        if(product.billingPrice != product.strikedPrice) {
            billingPriceText = applyStyle(
                Html.fromHtml(getContext().getString(R.string.plan_billing,
                    product.billingPrice, product.billFrequency, product.strikedPrice)),
                0, new ForegroundColorSpan(getResources().getColor(R.color.red)), new StrikethroughSpan());
        } else {
            billingPriceText = getContext().getString(R.string.plan_billing_default,
                product.billingPrice);
        }
        billing.setText(billingPriceText, TextView.BufferType.SPANNABLE);
    }

    /** Apply CharacterStyles to one span of a Spanned Object.
     * @param spanned      the target Spanned text
     * @param spanSelect   the index of the span to apply the styles to
     * @param styles       the styles to apply
     * @return the Builder and styled text */
    private SpannableStringBuilder applyStyle(@NonNull Spanned spanned, int spanSelect, @NonNull CharacterStyle... styles) {
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        try {
            // The index counts every span of any type, in the order getSpans returns them; an
            // out-of-range index throws and is caught below.
            Object span = builder.getSpans(0, builder.length(), Object.class)[spanSelect];
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);

            for (CharacterStyle style : styles) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each style to exactly start..end, so text later
                // inserted at either edge is not styled.
                builder.setSpan(style, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            /* No such span: leave the text unstyled */
        }

        return builder;
    }
}
