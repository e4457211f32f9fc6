package com.torbelix.android.tour;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the onramp tour, one per {@link OnrampTourPage.PAGE} in order. Each page is inflated
 * from its layout, starts clear once its type was accepted, and is handed to the host's
 * {@link OnrampTourPageCallback#setupPage} once it is laid out.
 */
public class OnrampTourAdapter<T extends Context & OnrampTourAdapter.OnrampTourPageCallback> extends PagerAdapter {

    /** The host configures each page once it is laid out. */
    public interface OnrampTourPageCallback {
        void setupPage(OnrampTourPage.PAGE pageType, @Nullable OnrampTourPage page);
    }

    private final T host;
    private final List<OnrampTourPage.PAGE> items = new ArrayList<>();
    private final SparseArray<OnrampTourPage> pages = new SparseArray<>();

    public OnrampTourAdapter(@NonNull T host) {
        this.host = host;
    }

    /** Fills the tour with every page type, in pager order. */
    public void setItems() {
        items.clear();
        for (OnrampTourPage.PAGE page : OnrampTourPage.PAGE.values()) {
            items.add(page);
        }
    }

    /** The page at position, built on first request. */
    @Nullable
    public OnrampTourPage getPage(int position) {
        if (position < 0 || position >= items.size()) return null;
        OnrampTourPage page = pages.get(position);
        if (page == null) {
            OnrampTourPage.PAGE type = items.get(position);
            page = (OnrampTourPage) LayoutInflater.from(host).inflate(layoutOf(type), null, false);
            page.setPageType(type);
            page.setPageState(type.isAccepted(host) ? OnrampTourPage.STATE.CLEAR : OnrampTourPage.STATE.PENDING);
            pages.put(position, page);
        }
        return page;
    }

    /** Fades the page at position out and the next one in as the swipe goes on. */
    public void updateOpacity(int position, float positionOffset) {
        OnrampTourPage page = pages.get(position);
        if (page != null) page.setAlpha(1f - positionOffset);
        OnrampTourPage next = pages.get(position + 1);
        if (next != null) next.setAlpha(positionOffset);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final OnrampTourPage page = getPage(position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        final OnrampTourPage.PAGE type = items.get(position);
        page.post(new Runnable() {
            @Override
            public void run() {
                host.setupPage(type, page);
            }
        });
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @LayoutRes
    private static int layoutOf(@NonNull OnrampTourPage.PAGE type) {
        switch (type) {
            case GET_CONNECTED:
                return R.layout.onramp_tour_page_connected;
            case GET_PROTECTED:
                return R.layout.onramp_tour_page_protected;
            case GET_STARTED:
            default:
                return R.layout.onramp_tour_page_started;
        }
    }
}
