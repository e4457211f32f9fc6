/*
 * Binds a list of Notification objects to RecyclerView cards of three kinds, chosen by
 * getItemViewType and created in onCreateViewHolder. Separator rows show a zone name and a
 * settings button that opens the site settings screen for that zone. Small cards show the title, a
 * collapsible description, the date and an icon loaded asynchronously, and large cards add a big
 * image. Clicking a small or large card marks the notification as read, restyles the card and
 * opens the target URL in a browser tab. The single Context given to the constructor is used for
 * image loading, database access and starting activities, and when it is an Activity that activity
 * is finished after a tab starts.
 */
package com.torbelix.android.notification.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.BrowserProxy;
import com.torbelix.android.NotificationSitesActivity;
import com.torbelix.android.R;
import com.torbelix.android.TentaActivity;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.data.Notification;
import com.torbelix.android.data.Tab;
import com.torbelix.android.util.BitmapLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} for {@link Notification}s, wrapped by either
 * {@link SmallNotificationViewHolder} or {@link LargeNotificationViewHolder} based on whether
 * they contain big image.
 */

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ANotificationViewHolder> {

  /**
   * Held by reference; getItemCount treats null as empty.
   */
  private List<Notification> notifications;
  /**
   * Shared by every holder; being an Activity decides between startActivityForResult and a
   * new-task start, and whether a card click finishes it.
   */
  private Context context;
  /**
   * Temporary line cap applied before measuring, so the full text, up to 30 lines, is laid out and
   * counted.
   */
  private static final int MAX_LINES = 30;
  /**
   * Number of description lines shown while collapsed; the expand button appears only when the
   * text is longer.
   */
  private static final int COLLAPSED_LINECOUNT = 2;
  /**
   * Values returned by getItemViewType and matched in onCreateViewHolder.
   */
  private static final int VIEW_TYPE_SMALL = 0;
  private static final int VIEW_TYPE_LARGE = 1;
  private static final int VIEW_TYPE_SEPARATOR = 2;


  public abstract class ANotificationViewHolder extends RecyclerView.ViewHolder {
    protected final TextView title;

    public ANotificationViewHolder(View view) {
      super(view);
      // Every card layout, the separator included, must contain R.id.txt_title.
      title = (TextView) view.findViewById(R.id.txt_title);
    }

    /**
     * Each ViewHolder subclass should be able to render itself with an item
     * matching the underlying implementation. The {@link NotificationAdapter}
     * that wraps this instance calls this method to display the item.
     */
    abstract public void render(Notification item);

  }

  public class SeparatorViewHolder extends ANotificationViewHolder {
    private final TextView btnSettings;

    public SeparatorViewHolder(View view) {
      super(view);
      btnSettings = (TextView) view.findViewById(R.id.btn_settings);
    }

    @Override
    public void render(final Notification notification) {
      title.setText(notification.getZoneName());
      // A negative zone id hides the button; INVISIBLE keeps its space so separator rows keep the
      // same height.
      if (notification.getZoneId() < 0) {
        btnSettings.setVisibility(View.INVISIBLE);
      } else {
        btnSettings.setVisibility(View.VISIBLE);

        btnSettings.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            Snackbar.make(btnSettings,
                "Loading settings for zone " + notification.getZoneName() + " (id: " + notification.getZoneId() + ")",
                Snackbar.LENGTH_SHORT).show();
            Intent i = new Intent(context, NotificationSitesActivity.class);
            // The settings screen reads the zone to list from the "tenta.zone" extra.
            i.putExtra("tenta.zone", notification.getZoneId());

            // Proceed with the intent, we intend to receive back a list item to be deleted.
            if (context instanceof Activity) {
              Bundle bundle = new Bundle();
              bundle.putIntegerArrayList("com.torbelix.android.notification.site.REMOVED", new ArrayList<Integer>());
              // Launch the settings activity with the zone id so it can load the listing of configured sites.
              ((Activity) context).startActivityForResult(i, 200, bundle);
            } else {
              // Starting an activity from a non-Activity context requires the new-task flag.
              i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(i);
            }
          }
        });
      }
    }
  }

  /**
   * The {@link RecyclerView.ViewHolder} implementation that renders {@link
   * Notification} instances that do NOT have a bigImage. Displays the
   * notification and opens its target URL when the card is clicked.
   */
  public class SmallNotificationViewHolder extends ANotificationViewHolder {
    private final ImageView icon;
    private final TextView site;
    private final ImageView btnExpand;
    private final TextView description;
    private final TextView date;
    /**
     * Full description line count, measured after layout; it is 0 until then, so an early expand
     * click does nothing.
     */
    private int lineCount;

    public SmallNotificationViewHolder(View view) {
      super(view);
      icon = (ImageView) view.findViewById(R.id.icon);
      btnExpand = (ImageView) view.findViewById(R.id.btn_expand_collapse);
      description = (TextView) view.findViewById(R.id.txt_desc);
      date = (TextView) view.findViewById(R.id.txt_date);
      site = (TextView) view.findViewById(R.id.txt_site);


      btnExpand.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // With a measured count of 5, a collapsed card animates from 2 to 5 lines, and the next
          // click animates back to 2.
          if (lineCount <= COLLAPSED_LINECOUNT) {
            return;
          }
          int maxLines = COLLAPSED_LINECOUNT;
          if (description.getMaxLines() == COLLAPSED_LINECOUNT) {
            btnExpand.setImageResource(R.drawable.ic_expand_less_cyan_24dp);
            maxLines = lineCount;
          } else {
            btnExpand.setImageResource(R.drawable.ic_expand_more_cyan_24dp);
          }
          ObjectAnimator animation = ObjectAnimator.ofInt(description, "maxLines", maxLines);
          animation.setDuration(100).start();
        }
      });

      // One listener per holder; render swaps the notification it acts on, since holders are
      // recycled.
      listener = new ItemClickListener();
      view.setOnClickListener(listener);
    }

    /**
     * Renders the static description of a {@link Notification} item into the
     * underlying card.
     */
    @Override
    public void render(final Notification notification) {
      listener.notification = notification;
      updateReadState(notification);

      title.setText(notification.getTitle());
      description.setText(notification.getContent());
      // Clears any collapse left by an earlier binding so the posted runnable counts the lines of
      // the full new text.
      description.setMaxLines(MAX_LINES);

      // Posted so getLineCount runs after the new text has been laid out.
      description.post(new Runnable() {
        @Override
        public void run() {
          lineCount = description.getLineCount();
          if (lineCount > COLLAPSED_LINECOUNT) {
            btnExpand.setVisibility(View.VISIBLE);
            btnExpand.setImageResource(R.drawable.ic_expand_more_cyan_24dp);
            description.setMaxLines(COLLAPSED_LINECOUNT);
          } else {
            btnExpand.setVisibility(View.GONE);
          }
        }
      });

      date.setText(notification.getDate());

      // The big icon is preferred; with neither icon, or an empty one, the launcher icon is shown.
      final String smallIcon = notification.getBigIcon() == null ? notification.getSmallIcon() : notification.getBigIcon();
      if (smallIcon != null && !smallIcon.isEmpty()) {
        BitmapLoader.load(context, smallIcon, ITentaData.Type.ADDRESS, new BitmapLoader.BitmapLoadedListener() {
          @Override
          public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bitmap) {
            icon.setImageBitmap(bitmap);
          }

          @Override
          public void onBitmapFailed(@Nullable String url) {
            icon.setImageResource(R.drawable.ic_launcher);
          }
        });
      } else {
        icon.setImageResource(R.drawable.ic_launcher);
      }

    }

    /**
     * To the item card present a distinctive styling based on whether the
     * notification has been opened by the user, or is still in Active state.
     *
     * @param notification The notification holding the state info.
     */
    private void updateReadState(@NonNull Notification notification) {
      // ACTIVE means unread: bold text with the site host only; read cards are normal weight with
      // the zone name appended.
      if (notification.getState().equals(ITentaData.State.ACTIVE)) {
        title.setTypeface(null, Typeface.BOLD);
        site.setTypeface(null, Typeface.BOLD);
        site.setText(notification.siteHost());
      } else {
        title.setTypeface(null, Typeface.NORMAL);
        site.setTypeface(null, Typeface.NORMAL);
        SpannableString s = new SpannableString(notification.getZoneName());
        s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vpn_status_ok)), 0, s.length(), 0);
        // Three spaces separate the host from the coloured zone name, as in "host   Zone".
        site.setText(new SpannableStringBuilder(notification.siteHost() + "   ").append(s));
      }
    }

    /**
     * Click listener of the whole card, bound to the currently rendered notification.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private final ItemClickListener listener;

    /**
     * Marks the notification as read and opens its target URL when the card is clicked.
     */
    private final class ItemClickListener implements View.OnClickListener {
      private Notification notification;

      @Override
      public void onClick(View view) {
        // Null until the first render, so a click before binding does nothing.
        if (this.notification != null) {
          notification.markAsRead(new DBContext(context, null), true);
          // Restyles the card at once so it looks read without a rebind.
          updateReadState(notification);
          openBrowser();
        }
      }

      /**
       * Open a new tab for this notification in an already running or a new browser instance.
       */
      private void openBrowser() {
        try {
          final DBContext dbCtx = new DBContext(context, null);
          final Tab tab = TentaActivity.createTab(context, notification.getZoneId(), notification.getTargetUrl(), dbCtx);
          // The activity is finished only when the browser actually started, so the list stays
          // open otherwise; any exception is ignored the same way.
          final boolean started = BrowserProxy.start(context, tab);
          if (started && context instanceof Activity) {
            ((Activity) context).finish();
          }
        } catch (Exception exc) {
          // pass
        }
      }
    }

  }

  /**
   * Reuses all small-card behaviour, so the large layout must contain every small-card view id
   * plus R.id.big_image.
   */
  public class LargeNotificationViewHolder extends SmallNotificationViewHolder {
    private ImageView bigImage;

    public LargeNotificationViewHolder(View view) {
      super(view);
      bigImage = (ImageView) view.findViewById(R.id.big_image);
    }

    @Override
    public void render(Notification notification) {
      super.render(notification);
      // Shown again because a failed load on this recycled holder may have hidden it.
      bigImage.setVisibility(View.VISIBLE);
      BitmapLoader.load(context, notification.getBigImage(), new BitmapLoader.BitmapLoadedListener() {
        @Override
        public void onBitmapLoaded(@NonNull String url, @NonNull Bitmap bitmap) {
          bigImage.setImageBitmap(bitmap);
        }

        @Override
        public void onBitmapFailed(@Nullable String url) {
          bigImage.setVisibility(View.GONE);
        }
      });
    }
  }


  public NotificationAdapter(List<Notification> notifications, Context context) {
    this.notifications = notifications;
    this.context = context;
  }

  @Override
  public ANotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case VIEW_TYPE_LARGE:
        View viewL = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.notification_card_large, parent, false);
        return new LargeNotificationViewHolder(viewL);
      // Unknown view types fall through to the small card.
      case VIEW_TYPE_SEPARATOR:
        View viewSep = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.notification_card_separator, parent, false);
        return new SeparatorViewHolder(viewSep);
      case VIEW_TYPE_SMALL:
      default:
        View viewS = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.notification_card_small, parent, false);
        return new SmallNotificationViewHolder(viewS);
    }
  }


  @Override
  public void onBindViewHolder(ANotificationViewHolder holder, int position) {
    holder.render(notifications.get(position));
  }


  @Override
  public int getItemViewType(int position) {

    Notification notification = notifications.get(position);
    // Rows with id 0 and creation time 0 are zone separators rather than real notifications.
    if (notification.getId() == 0 && notification.getCreationTime() == 0) {
      return VIEW_TYPE_SEPARATOR;
    } else if (notification.getBigImage() != null && !notification.getBigImage().isEmpty()) {
      return VIEW_TYPE_LARGE;
    } else {
      return VIEW_TYPE_SMALL;
    }
  }

  @Override
  public int getItemCount() {
    return notifications == null ? 0 : notifications.size();
  }

}
