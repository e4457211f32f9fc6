package com.torbelix.android.pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.pro.model.Product;

import java.util.List;

/**
 * Binds product buttons and separators from the list and forwards purchase clicks to the listener.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder>{
    Context context;

    // this list should have all data for showing
    List<Product> products;

    // listener notified on "Purchase" clicks
    PurchaseInitiatedListener productListListener;

    // constructor to create adapter from a list and a context
    public ProductsAdapter(Context context, List<Product> products, PurchaseInitiatedListener productListListener){
        this.products = products;
        this.context = context;
        this.productListListener = productListListener;
        // With stable ids, getItemId must return a distinct id for every row.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return products.get(position).getId();
    }

    // define required subviews for the items
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtDiscount;
        public Button btnPurchase;

        public ViewHolder(View itemView){
            super(itemView);
            txtDiscount = itemView.findViewById(R.id.txt_discount);
            btnPurchase = itemView.findViewById(R.id.btnPurchase);
        }
    }

    // Define required implementations for ProductAdapter implementation

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the layout based on the view type
        View v = null;
        // viewType is the listing type from getItemViewType; the normal and big button types share
        // one layout.
        switch (viewType) {
            case Product.TYPE_PRODUCT_BUTTON:
            case Product.TYPE_PRODUCT_BIG_BUTTON:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_item_green_button, parent, false);
                break;
            case Product.TYPE_SEPARATOR:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_item_separator, parent, false);
                break;
        }
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Switches on the same listing type as getItemViewType, so button rows always get a holder
        // inflated from the button layout.
        switch (products.get(position).getListingType()) {
            case Product.TYPE_PRODUCT_BUTTON:
            case Product.TYPE_PRODUCT_BIG_BUTTON:
                // get Product object of displayed product
                final Product product = products.get(position);

                // set purchase button text from product title and description
                holder.btnPurchase.setText(product.getTitle() + "\n" + product.getDescription());

                // call listener from activity so we have a callback to activity
                // once we click a product button
                holder.btnPurchase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        productListListener.onPurchaseClick(product);
                    }
                });
                // if discount message exists, show it
                if (product.getDiscountText() != null){
                    holder.txtDiscount.setVisibility(View.VISIBLE);
                    holder.txtDiscount.setText(product.getDiscountText());
                } else {
                    holder.txtDiscount.setVisibility(View.GONE);
                }
                break;
            case Product.TYPE_SEPARATOR:
                // separators have nothing to bind
                break;
        }
    }

    // check number of products in our dataset
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no row is bound.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        return products.get(position).getListingType();
    }
}
