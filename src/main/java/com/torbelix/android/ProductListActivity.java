/*
 * Screen that shows a paged tour and a list of purchasable products, filled from price points that
 * are either restored from saved instance state or loaded asynchronously through
 * Utils.loadPricePoints with this activity as the listener. Both a successful load and a restore
 * go through setupTour, which stores the data, builds fresh pager and list adapters and may start
 * a purchase at once when the launching intent carries a product id. A failed load hides the
 * spinner and offers an indefinite retry snackbar that repeats the same load. The spinner stays up
 * until price points are in and billing setup has succeeded, whichever of the two comes last.
 */
package com.torbelix.android;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.torbelix.android.pro.TourFragment;
import com.torbelix.android.pro.adapter.ProductsAdapter;
import com.torbelix.android.pro.adapter.TourAdapter;
import com.torbelix.android.pro.model.Product;
import com.torbelix.android.pro.model.TourItem;
import com.torbelix.android.client.model.TierUtils;
import com.torbelix.android.client.model.billing.BillingResult;
import com.torbelix.android.pro.util.Utils;
import com.torbelix.android.util.SnackbarUtils;

import java.util.ArrayList;

public class ProductListActivity extends BillingAwareActivity
        implements Utils.PricePointLoaderListener {

    /////////////////////////////////////////////////////////////////////////
    // Constants
    /////////////////////////////////////////////////////////////////////////
    public final static String KEY_INSTANT_PURCHASE = "Tenta.Key.Purchase.Product";

    /////////////////////////////////////////////////////////////////////////
    // Fields
    /////////////////////////////////////////////////////////////////////////
    private ProgressBar progressBar;
    private ViewPager pager;
    private RecyclerView recyclerViewProductList;
    private TourAdapter tourAdapter;
    private ProductsAdapter productsAdapter;
    private ArrayList<TourItem> tourItems;
    private ArrayList<Product> products;
    /**
     * Snackbar from the last failed load, kept so a second failure does not stack another one and
     * a later success can dismiss it.
     */
    private Snackbar retrySnack;
    /**
     * Defaults to 2, the same fallback init uses on restore; replaced by every setupTour call and
     * saved with the tour.
     */
    private int productLimit = 2;
    /**
     * Becomes true once setupTour has run; onBillingSetupFinished reads it to decide whether the
     * spinner may go.
     */
    private boolean pricePointsLoaded = false;

    /////////////////////////////////////////////////////////////////////////
    // Implementation
    /////////////////////////////////////////////////////////////////////////
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_product_list;
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override
    public void init(final Bundle savedInstanceState) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pager = (ViewPager) findViewById(R.id.tourPager);
        recyclerViewProductList = (RecyclerView) findViewById(R.id.recyclerViewProductList);

        // Restores only when onSaveInstanceState wrote a non-empty tour, so a recreated activity
        // reuses the loaded data instead of fetching price points again; products and productLimit
        // were saved in the same step.
        if (savedInstanceState != null && savedInstanceState.containsKey("tourItems")) {
            final ArrayList<TourItem> tourPages = savedInstanceState.getParcelableArrayList("tourItems");

            final ArrayList<Product> products = savedInstanceState.getParcelableArrayList("products");
            final int productLimit = savedInstanceState.getInt("productLimit", 2);
            setupTour(tourPages, products, productLimit);
        } else {
            // The outcome arrives through onPricePointsLoaded or onPricePointLoadFailure.
            Utils.loadPricePoints(this, TierUtils.PricePointScreen.TOUR, this);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle out) {
        super.onSaveInstanceState(out);

        // Nothing is saved before setupTour has stored a non-empty tour, so the next init fetches
        // price points again.
        if (tourItems != null && !tourItems.isEmpty()) {
            out.putParcelableArrayList("tourItems", tourItems);
            out.putParcelableArrayList("products", products);
            out.putInt("productLimit", productLimit);
        }
    }

    @Override
    public void onClick(final View view) {
    }

    @Override
    public void onPricePointsLoaded(@NonNull final ArrayList<TourItem> pages,
                                    @NonNull final ArrayList<Product> products, final int productLimit) {
        // A retry that succeeds clears the error snackbar if it is still on screen.
        if (retrySnack != null && retrySnack.isShown()) {
            retrySnack.dismiss();
            retrySnack = null;
        }

        setupTour(pages, products, productLimit);
    }

    @Override
    public void onPricePointLoadFailure(Throwable ex) {
        // The spinner comes back only when the user taps retry.
        progressBar.setVisibility(View.GONE);

        // At most one retry snackbar at a time; a repeat failure while it is visible leaves it as
        // it is.
        if (retrySnack == null || !retrySnack.isShown()) {
            retrySnack = SnackbarUtils.show(recyclerViewProductList,
                    getString(R.string.snack_error_loading_products),
                    Snackbar.LENGTH_INDEFINITE, R.string.snack_action_retry,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Retry shows the spinner again and repeats the same load with this
                            // activity as listener, so the result comes back to the two callbacks
                            // above.
                            progressBar.setVisibility(View.VISIBLE);
                            Utils.loadPricePoints(ProductListActivity.this,
                                    TierUtils.PricePointScreen.TOUR,
                                    ProductListActivity.this);
                        }
                    });
        }
    }

    @Override
    public void onBillingSetupFinished(final BillingResult result) {
        super.onBillingSetupFinished(result);

        // The spinner hides only when both billing setup has succeeded and the price points are in.
        // setupTour checks the same pair, so whichever finishes last hides it.
        if (billingResult.isSuccess() && pricePointsLoaded) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setupTour(@NonNull final ArrayList<TourItem> pages,
                           @NonNull final ArrayList<Product> products, final int productLimit) {
        this.tourItems = pages;
        this.products = products;
        this.productLimit = productLimit;

        // Adapters are rebuilt on every call, so a retry or restore replaces whatever the pager
        // and list showed before.
        tourAdapter = new TourAdapter<TourFragment>(getSupportFragmentManager());
        tourAdapter.setItems(TourFragment.fromTourItems(pages));
        pager.setAdapter(tourAdapter);

        productsAdapter = new ProductsAdapter(getApplicationContext(), products, this);

        recyclerViewProductList.setAdapter(productsAdapter);
        recyclerViewProductList.setLayoutManager(new LinearLayoutManager(this));

        // Set before the billing check so that a later onBillingSetupFinished can also hide the spinner.
        pricePointsLoaded = true;
        // Billing setup may not have finished yet, in which case billingResult is still null.
        if (billingResult != null && billingResult.isSuccess()) {
            progressBar.setVisibility(View.GONE);
        }

        // If instant purchase, fetch the product id and buy right away!
        int productId = 0;
        // Example: an extra of 42 calls onPurchaseClick for the first product whose id is 42; 0, a
        // missing extra or no matching id starts nothing. This runs on each setupTour call, a
        // restore included, while the intent still carries the extra.
        if (getIntent() != null) {
            productId = getIntent().getIntExtra(KEY_INSTANT_PURCHASE, 0);
        }
        if (productId != 0) {
            for (int i = 0; i < products.size(); i++) {
                final Product product = products.get(i);
                if (product.getId() == productId) {
                    onPurchaseClick(product);
                    break;
                }
            }
        }
    }
}
