package com.lorvirio.alarmmobile.commonui.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Resizes this ViewPager2 to the measured height of [page] once the page has been posted.
 */
fun ViewPager2.wrapViewPagerPage(page: View) {
    // Posting waits for layout so the page's width is known before it is measured.
    page.post {
        wrapViewPagerHeight(this, getPageHeight(page))
    }
}

private fun wrapViewPagerHeight(pager: ViewPager2, height: Int) {
    // Unchanged heights are skipped, since reassigning layoutParams triggers another layout.
    if (pager.layoutParams.height != height) {
        pager.layoutParams = pager.layoutParams.apply { this.height = height }
    }
}

private fun getPageHeight(view: View): Int {
    val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
    // UNSPECIFIED lets the page report its full content height.
    val heightSpec = View.MeasureSpec.makeMeasureSpec(
        0,
        View.MeasureSpec.UNSPECIFIED
    )
    view.measure(widthSpec, heightSpec)
    return view.measuredHeight
}

/**
 * Multiplies the touch slop of the RecyclerView inside this ViewPager2 by [factor].
 */
fun ViewPager2.updateRecyclerViewTouchSlop(factor: Int) {
    (getChildAt(0) as? RecyclerView)?.let { recyclerView ->
        RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            // mTouchSlop is private; a factor of 3 turns a slop of 8 into 24.
            isAccessible = true
            (get(recyclerView) as? Int)?.let { set(recyclerView, it * factor) }
        }
    }
}
