/*
 * Shows a RecyclerView of purchasable tiers, with a free entry at the top and a footer at the
 * bottom, and turns a tap on a paid tier into a purchase request. ProActivity builds a TierAdapter
 * over itself, so one object serves both as the Context for the row renderers and as the
 * ProductClickListener. TierAdapter fills its list from cached tiers or from an asynchronous load,
 * sorts it, and picks a renderer for each row type. Each paid-tier TierViewHolder forwards clicks
 * back to onProductClicked, which hands the product to the inherited onPurchaseClick.
 */
package com.torbelix.android.pro;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.BillingAwareActivity;
import com.torbelix.android.R;
import com.torbelix.android.client.listeners.ProductsLoadedListener;
import com.torbelix.android.client.model.Product;
import com.torbelix.android.client.model.TierUtils;
import com.torbelix.android.components.pro.FooterRenderer;
import com.torbelix.android.components.pro.FreeTierRenderer;
import com.torbelix.android.components.pro.ProListRenderer;
import com.torbelix.android.components.pro.ProTierRenderer;
import com.torbelix.android.util.InteractionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Displays tiers and gives ways to upgrade.
 *
 * @see android.app.Activity
 */
public class ProActivity extends BillingAwareActivity implements ProductClickListener {
	public static final String KEY_INSTANT_PURCHASE = "Tenta.Key.Purchase.Product";

	/**
	 * The intersection bound lets a single reference act as the renderer Context and as the click
	 * target handed to paid-tier holders.
	 */
	private static class TierAdapter<P extends Context & ProductClickListener> extends RecyclerView.Adapter<TierViewHolder> implements ProductsLoadedListener {
		// The free tier (id -1) goes first, the footer (id Integer.MAX_VALUE) last, the rest by monthly price
		private final static Comparator<Product> productComparator = new Comparator<Product>() {
			@Override
			public int compare(Product t1, Product t2) {
				// The id checks run before any price comparison, so the two fixed entries reach
				// the ends whatever their monthlyPrice; for example, comparing the footer with any
				// paid tier gives 1, placing the footer after it.
				return  t1.id == Integer.MAX_VALUE || t2.id == -1      ? 1 :
						t2.id == Integer.MAX_VALUE || t1.id == -1      ? -1 :
								(t1.monthlyPrice) - (t2.monthlyPrice) < 0           ? -1 : 1;
			}
		};

		/**
		 * View type codes returned by getItemViewType and read in onCreateViewHolder to choose the
		 * renderer.
		 */
		private static final int TIER =         0;
		private static final int TIER_FREE =    1;
		private static final int FOOTER =       2;

		private final ArrayList<Product> products;
		private final P context;

		private TierAdapter(@NonNull final P context) {
			products = new ArrayList<>();
			this.context = context;
			// Stable ids come from getItemId, which returns Product.id, so the free (-1) and
			// footer (Integer.MAX_VALUE) entries keep the same ids across rebuilds.
			setHasStableIds(true);

			// Cached tiers are shown at once. Only when none are cached is an asynchronous load
			// started, with this adapter receiving the result; until then the list holds just the
			// free entry and the footer.
			final ArrayList<Product> preloaded = TierUtils.loadTentaTiers(context);
			if (preloaded.isEmpty()) TierUtils.loadTentaTiers(context, TierUtils.PricePointScreen.TOUR, this);
			buildList(preloaded);
		}

		@Override
		@NonNull
		public TierViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
			final ProListRenderer renderer = type == TIER_FREE ?    new FreeTierRenderer(context) :
											 (type == FOOTER) ?     new FooterRenderer(context) :
																	new ProTierRenderer(context);
			// Only paid-tier rows get a click target; free and footer holders get null, so tapping
			// them does nothing.
			return new TierViewHolder(renderer, type == TIER ? context : null);
		}

		@Override
		public void onBindViewHolder(@NonNull TierViewHolder holder, int position) {
			final Product product = products.get(position);
			// The second argument is true only when monthlyPrice equals 1.
			holder.bind(product, product.monthlyPrice == 1);
		}

		@Override
		public int getItemCount() {
			return products.size();
		}

		@Override
		public long getItemId(int position) {
			return products.get(position).id;
		}

		@Override
		public int getItemViewType(int position) {
			final Product item = products.get(position);
			return item.id == -1 ?                  TIER_FREE :
				   item.id == Integer.MAX_VALUE ?   FOOTER :
													TIER;
		}

		@Override
		public void onProductsLoaded(@NonNull ArrayList<Product> list) {
			buildList(list);
		}

		/**
		 * A failed load leaves the list as last built, that is, any cached tiers plus the free
		 * entry and the footer.
		 */
		@Override
		public void onProductsFailed(@Nullable Throwable e) {
		}

		/**
		 * Rebuilds from scratch on each call: clear, copy, add the two fixed entries, sort, then
		 * notify. Callers must pass only real tiers, because a list that already held FREE or
		 * FOOTER would show them twice.
		 */
		private void buildList(@NonNull final ArrayList<Product> prods) {
			products.clear();
			products.addAll(prods);

			products.add(Product.FREE);
			products.add(Product.FOOTER);

			Collections.sort(products, productComparator);
			notifyDataSetChanged();
		}
	}

	/**
	 * The click handler is set on every bind, so a recycled holder always reports the product it
	 * currently shows.
	 */
	private static class TierViewHolder extends RecyclerView.ViewHolder {
		@Nullable
		private final ProductClickListener productClickListener;

		TierViewHolder(@NonNull final ProListRenderer renderer, @Nullable final ProductClickListener clickListener) {
			super(renderer);
			productClickListener = clickListener;

			// The renderer is built without a parent, so it gets full-width, content-height layout
			// params here.
			renderer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public void bind(@NonNull final Product product, final boolean isFree) {
			((ProListRenderer) itemView).setProduct(product, isFree);

			if (productClickListener != null) itemView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							productClickListener.onProductClicked(product);
						}
					});
		}
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void init(@Nullable final Bundle savedInstanceState) {
		// The result defaults to cancelled, so the caller receives RESULT_CANCELED unless
		// something later sets another result.
		setResult(RESULT_CANCELED);
		((RecyclerView) findViewById(R.id.tier_list)).setAdapter(new TierAdapter<>(this));
		InteractionUtils.record(InteractionUtils.IT.PRO_TOUR_START, this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When this activity is the task root, the activity from getSupportParentActivityIntent is
		// started after the normal back handling.
		if (isTaskRoot()) startActivity(getSupportParentActivityIntent());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onProductClicked(@NonNull Product product) {
		// Purchases go through the inherited onPurchaseClick with no completion callback.
		onPurchaseClick(product, null);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_pro;
	}
}
