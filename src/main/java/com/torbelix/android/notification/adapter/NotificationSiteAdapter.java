/*
 * Binds NotificationSite entries to one card layout that shows the site name, host and icon. Icons
 * load asynchronously, and each render stores a fresh token in the holder. A result is applied
 * only if the token is unchanged, so results from a site previously bound to a recycled holder are
 * dropped.
 */
package com.torbelix.android.notification.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.NotificationSite;
import com.torbelix.android.util.BitmapLoader;

import java.util.List;

/**
 * A {@link RecyclerView.Adapter} for {@link NotificationSite}s.
 */

public class NotificationSiteAdapter extends RecyclerView.Adapter<NotificationSiteAdapter.SiteViewHolder> {

  public final class SiteViewHolder extends RecyclerView.ViewHolder {
    private final TextView siteUrl;
    private final TextView title;
    private final ImageView icon;
    /**
     * Identity of the latest render; compared by reference in the load callbacks.
     */
    private Object loadToken;


    public SiteViewHolder(View view) {
      super(view);
      icon = (ImageView) view.findViewById(R.id.icon);
      title = (TextView) view.findViewById(R.id.txt_title);
      siteUrl = (TextView) view.findViewById(R.id.txt_site);
    }

    /**
     * Renders the static description of a {@link NotificationSite} item into the underlying card.
     */
    public void render(NotificationSite subscription) {
      final Object token = new Object();
      loadToken = token;
      title.setText(subscription.getName());
      siteUrl.setText(subscription.getHost());
      // With no icon, the launcher icon is shown; otherwise the old icon is cleared so nothing
      // stale shows while loading.
      if (subscription.getIcon() == null) {
        icon.setImageResource(R.drawable.ic_launcher);
      } else {
        icon.setImageDrawable(null);
        // The load takes its context from the item view.
        BitmapLoader.load(itemView.getContext(), subscription.getIcon(), ITentaData.Type.ADDRESS,
            new BitmapLoader.BitmapLoadedListener() {
              @Override
              public void onBitmapLoaded(@NonNull String imagePath, @NonNull Bitmap bitmap) {
                // False when the holder was rebound before this load finished.
                if (loadToken == token) {
                  icon.setImageBitmap(bitmap);
                }
              }

              @Override
              public void onBitmapFailed(@Nullable String fromPath) {
                if (loadToken == token) {
                  icon.setImageResource(R.drawable.ic_launcher);
                }
              }
            });
      }
    }
  }

  /**
   * Held by reference; a null list counts as empty.
   */
  private List<NotificationSite> sites;

  public NotificationSiteAdapter(List<NotificationSite> items, Context context) {
    this.sites = items;
  }

  @Override
  public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.site_card, parent, false);
    return new SiteViewHolder(view);
  }

  @Override
  public void onBindViewHolder(SiteViewHolder holder, int position) {
    holder.render(sites.get(position));
  }

  @Override
  public int getItemCount() {
    return sites == null ? 0 : sites.size();
  }

}
