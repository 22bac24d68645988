/*
 * Backs a ViewPager with one CardPagerPage per data item, kept in mmPages in item order and built
 * by the subclass through getPageForItem. The page object itself is the key the pager holds:
 * instantiateItem attaches its view and calls refresh(), and destroyItem detaches that view.
 * refreshPages brings the list in line with new data by trimming, refreshing and appending pages,
 * in that order.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCardPagerAdapter<S extends CardPagerPage<T>, T> extends PagerAdapter {
    protected final List<S> mmPages;

    public BaseCardPagerAdapter() {
        mmPages = new ArrayList<>();
    }

    public BaseCardPagerAdapter(List<T> items) {
        this();

        // With this constructor getPageForItem receives a null Context.
        init(null, items);
    }

    protected void init(Context context, List<T> items) {
        for (T item: items) {
            mmPages.add(getPageForItem(context, item));
        }
    }

    public abstract S getPageForItem(Context context, T pageData);

    @Override
    public int getCount() {
        return mmPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page as the key, so a view matches when it is that page's
        // own view.
        return view == ((S)o).getPage();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        S pager = mmPages.get(position);
        View pagerView = pager.getPage();

        ViewAccessibilityExtensionsKt.setAccessibilityViewPagerTag(pagerView, position);
        parent.addView(pagerView, 0);

        // Runs after the view is attached, each time the pager instantiates the position.
        pager.refresh();

        return pager;
    }

    @Override
    public void destroyItem(ViewGroup parent, int position, Object o) {
        parent.removeView(((S)o).getPage());
    }

    public void refreshPages(Context context, List<T> pages) {
        int oldPageCount = mmPages.size();
        int newPagesCount = pages.size();
        // Captured before the loops below change oldPageCount.
        boolean dataSetChanged = newPagesCount != oldPageCount;

        // Example: 5 pages and 3 items remove the pages at indices 4 and 3, leaving 0 to 2.
        while (oldPageCount > pages.size()) {
            mmPages.remove(oldPageCount - 1);

            oldPageCount--;
        }

        // Must be before addition of new pages below
        for (int i = 0; i < mmPages.size(); i++) {
            // After trimming, mmPages.size() is at most pages.size(), so pages.get(i) is in range;
            // each kept page gets the item at its own index.
            mmPages.get(i).refresh(pages.get(i));
        }

        // Example: 2 pages and 4 items refresh pages 0 and 1, then build new pages for items 2 and
        // 3, which skip refresh(data).
        while (oldPageCount < pages.size()) {
            mmPages.add(getPageForItem(context, pages.get(oldPageCount)));

            oldPageCount++;
        }

        // A same-size update skips notifyDataSetChanged and relies on refresh(data) alone.
        if (dataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged, POSITION_NONE makes the pager treat each current key as
        // removed, so it destroys and re-instantiates the pages.
        return POSITION_NONE;
    }
}
