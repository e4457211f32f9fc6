/*
 * Builds the two pages of a swipeable browser menu, each inflated from its own layout and filled
 * with labelled icon buttons. instantiateItem picks the page by position, labels every button
 * through initButton, and attaches the page to the pager's container. Every button shares the one
 * click listener passed to the constructor, so that listener must tell the actions apart by the
 * clicked view's id. destroyItem and isViewFromObject rely on the page view itself being the key
 * object that instantiateItem returns.
 */
package com.torbelix.android.components.browsermenu;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.components.BadgedImageButton;

public class BrowserMenuPagerAdapter extends PagerAdapter {
    private Context mContext;
    private View.OnClickListener listener;

    public BrowserMenuPagerAdapter(Context ctxt, @NonNull View.OnClickListener l) {
        mContext = ctxt;
        listener = l;
    }

    /**
     * v is a menu item container whose children hold the label and the badged icon; the listener
     * goes on the container, so the view the listener receives carries the item's own id, such as
     * bmi_history.
     */
    private void initButton(View v, String title, int icon) {
        ((TextView)v.findViewById(R.id.menu_item_label)).setText(title);
        ((BadgedImageButton)v.findViewById(R.id.menu_item_icon)).setImageResource(icon);
        v.setOnClickListener(listener);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout;
        final Resources res = mContext.getResources();
        // Position 0 gets the first page with eight buttons; any other position gets the second
        // page with six, and getCount keeps the positions to 0 and 1.
        switch (position) {
            case 0: {
                layout = (ViewGroup) inflater.inflate(R.layout.browser_menu_page1, collection, false);
                initButton(layout.findViewById(R.id.bmi_history), res.getString(R.string.bm_history), R.drawable.ic_history_browser_button_24px);
                initButton(layout.findViewById(R.id.bmi_notifications), res.getString(R.string.notifications), R.drawable.ic_notifications_browser_button_24px);
                initButton(layout.findViewById(R.id.bmi_bookmarks), res.getString(R.string.bookmarks), R.drawable.ic_bookmarks_browser_button_24px);
                initButton(layout.findViewById(R.id.bmi_media_vault), res.getString(R.string.media_vault), R.drawable.ic_mediavault_browser_button_24px);
                initButton(layout.findViewById(R.id.bmi_share), res.getString(R.string.bm_share), R.drawable.ic_share_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_add_to), res.getString(R.string.bm_add_to), R.drawable.ic_star_border_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_refresh), res.getString(R.string.bm_refresh), R.drawable.ic_refresh_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_nuke_this_site), res.getString(R.string.bm_nukethissite), R.drawable.ic_nuke_blue_cyan_24px);
            } break;

            default: {
                layout = (ViewGroup) inflater.inflate(R.layout.browser_menu_page2, collection, false);
                initButton(layout.findViewById(R.id.bmi_find_in_page), res.getString(R.string.bm_findinpage), R.drawable.ic_search_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_desktop_version), res.getString(R.string.bm_toggleuseragent_desktop), R.drawable.ic_computer_cyan_24dp);
                initButton(layout.findViewById(R.id.bmi_print), res.getString(R.string.settings_print), R.drawable.ic_print_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_new_tab), res.getString(R.string.bm_newtab), R.drawable.ic_new_tab_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_close_tab), res.getString(R.string.bm_closetab), R.drawable.ic_close_cyan_24px);
                initButton(layout.findViewById(R.id.bmi_feedback), mContext.getString(R.string.bm_feedback), R.drawable.ic_help_outline_cyan_24px);
            }
        }
        // The layout is inflated without attaching it so that the pager's container is its parent
        // only through this explicit addView, which destroyItem undoes.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        // The key object here is the page view returned by instantiateItem, so it can be cast and
        // removed directly.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because the key and the page are the same object.
        return view == object;
    }
}
