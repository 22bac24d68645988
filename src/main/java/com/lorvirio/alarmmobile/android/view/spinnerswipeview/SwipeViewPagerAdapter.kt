/*
 * Supplies the pages of a ViewPager from a SwipeAdapterDelegate, which gives the page count, each
 * page's title and the click handler. Each page is an inflated layout whose text view shows the
 * title and whose tag is its position. That tag lets measuredWidth find the current page through
 * the ViewPager and read its text width. While MultiSystemAccessManager allows system groups,
 * every page is reported as changed, so a data set change rebuilds all pages.
 */
package com.lorvirio.alarmmobile.android.view.spinnerswipeview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class SwipeViewPagerAdapter(
    private val viewPager: ViewPager,
    private val delegate: SwipeAdapterDelegate,
    var selectedItem: Int = 0
) : PagerAdapter() {

    /**
     * Last positive measured width of the current page's text; it stays 0 until a page has been
     * laid out.
     */
    private var width: Int = 0
    private val msaManager = MultiSystemAccessManager()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return delegate.getItemsCount()
    }

    override fun getItemPosition(any: Any): Int {
        // Unless the branch below overrides it, the base adapter's default keeps existing pages in
        // place on a data set change.
        var retVal = super.getItemPosition(any)
        if (msaManager.canShowSystemGroups()) {
            // Pages are recreated on every data set change while system groups can be shown
            retVal = PagerAdapter.POSITION_NONE
        }
        return retVal
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context).inflate(R.layout.view_pager_swipe_item, container, false)

        val constraintLayout = itemView as ConstraintLayout

        constraintLayout.findViewById<AlarmTextView>(R.id.page_text_view).text = delegate.getItemTitle(position)
        constraintLayout.setOnClickListener {
            delegate.onItemClick()
        }

        // The tag lets measuredWidth match this page to viewPager.currentItem through
        // findViewWithTag.
        constraintLayout.tag = position

        // The page is inflated with attachToRoot false, so it is attached here, and destroyItem
        // removes it again.
        container.addView(constraintLayout)

        // The page view itself is the key object, which isViewFromObject compares by equality.
        return constraintLayout
    }

    fun setSelectedItemPosition(selectedItem: Int) {
        this.selectedItem = selectedItem
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    val measuredWidth: Int
        get() {
            val currentView: ConstraintLayout? = viewPager.findViewWithTag(viewPager.currentItem)

            currentView?.let {
                val textView: AlarmTextView = it.findViewById(R.id.page_text_view)

                // Before layout the width reads 0, so the cached value is kept; if no page with
                // the current tag is found, the previous width is returned as well.
                if (textView.measuredWidth > 0) {
                    width = textView.measuredWidth
                }
            }

            return width
        }

}
