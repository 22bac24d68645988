/*
 * A base for a view pager with indicator dots that shows the presentables supplied by a
 * PagingStateAdapter. The constructor inflates the pager layout into this view, connects page
 * selection to the adapter, and reads optional dot drawables from XML attributes. setAdapter must
 * be called before update and before any page is selected, because both use mPagingStateAdapter.
 * The first update creates the pager adapter and sets up the indicator from the items and the
 * selected index. Later updates only refresh the existing pages, so the indicator is not set up
 * again when the item count changes.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardPagerAdapter;
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView;
import com.lorvirio.alarmmobile.commonui.view.viewpager.ViewPagerIconsLayout;

import java.util.List;

public abstract class BasePagingPresentableView<P, A extends PagingStateAdapter> extends LinearLayout
        implements AdapterView<A> {
    protected A mPagingStateAdapter;

    protected ViewPager mViewPager;
    protected BasePagingPresentableView<P, A>.PresentablePagerAdapter mPagerAdapter;
    protected ViewPagerIconsLayout mIconsLayout;

    public BasePagingPresentableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getView(Context) runs inside the constructor, so a subclass override runs before that
        // subclass's fields are set.
        View v = getView(context);
        init(v, attrs);
    }

    protected void init(View view, AttributeSet attrs) {

        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mIconsLayout = (ViewPagerIconsLayout) view.findViewById(R.id.pager_icons_layout);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page selection, by swipe or set from code, is reported to the adapter.
                mPagingStateAdapter.onPagerItemChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (attrs != null) {
            Context context = getContext();
            TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.BasePagingPresentableView);

            // Walks only the attributes actually set in XML; each one holds a drawable resource
            // id, with 0 used when none can be read.
            int count = styleAttrs.getIndexCount();
            for (int i = 0; i < count; ++i) {
                int attr = styleAttrs.getIndex(i);

                if (attr == R.styleable.BasePagingPresentableView_activeDotColor) {
                    mIconsLayout.setActiveDotDrawable(styleAttrs.getResourceId(attr, 0));
                } else if (attr == R.styleable.BasePagingPresentableView_inactiveDotColor) {
                    mIconsLayout.setInactiveDotDrawable(styleAttrs.getResourceId(attr, 0));
                }
            }

            // The TypedArray is recycled once all attributes have been read.
            styleAttrs.recycle();
        }
    }

    protected View getView(Context context) {
        // Because this view is passed as the parent, the layout is attached to it and this view
        // itself is returned as the root.
        return inflate(context, R.layout.view_pager_with_icons_layout, this);
    }

    @Override
    public abstract View getView();

    @Override
    public void update() {

        // A pager with no adapter yet marks the first update.
        if (mViewPager.getAdapter() == null) {
            mPagerAdapter = new PresentablePagerAdapter(mPagingStateAdapter.getItems());
            mViewPager.setAdapter(mPagerAdapter);
            // The dot count comes from the item count at this first update only.
            mIconsLayout.init(mViewPager, mPagingStateAdapter.getItems().size(), mPagingStateAdapter.getSelectedIndex());
        } else {
            mPagerAdapter.refreshPages(getContext(), mPagingStateAdapter.getItems());
        }
    }

    @Override
    public void setAdapter(A adapter) {

        mPagingStateAdapter = adapter;
    }

    protected abstract PresentablePagerPage getPresentablePage(P presentable);

    protected abstract int getPagerPageLayoutRes();

    /**
     * Builds each page through the outer view's getPresentablePage, so subclasses choose the page
     * for each presentable; the context argument is not used here.
     */
    protected class PresentablePagerAdapter extends BaseCardPagerAdapter<PresentablePagerPage<P>, P> {

        public PresentablePagerAdapter(List<P> devices) {

            super(devices);
        }

        @Override
        public PresentablePagerPage getPageForItem(Context context, P presentable) {

            return getPresentablePage(presentable);
        }
    }
}
