/*
 * Pager view for device presentables that builds each page as an AdtPartitionPresentablePagerPage
 * from the device page layout and the shared paging adapter.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;

public class PagingDevicePresentableView<D extends DevicePresentable, A extends PagingStateAdapter> extends BasePagingPresentableView<D, A> {

    public PagingDevicePresentableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(View view, AttributeSet attrs) {
        // Runs the base setup first, then changes the pager's accessibility announcement.
        super.init(view, attrs);
        // Remove the TalkBack action description from the pager.
        ViewAccessibilityExtensionsKt.removeTalkBackActionDescription(mViewPager);
    }

    @Override
    public int getPagerPageLayoutRes() {
        return R.layout.device_presentable_page_view;
    }

    @Override
    protected PresentablePagerPage getPresentablePage(D presentable) {
        // A new page object is built for each presentable, using the same layout that
        // getPagerPageLayoutRes reports.
        return new AdtPartitionPresentablePagerPage<>(presentable, getContext(), mPagingStateAdapter, getPagerPageLayoutRes());
    }

    @Override
    public View getView() {
        return this;
    }
}
