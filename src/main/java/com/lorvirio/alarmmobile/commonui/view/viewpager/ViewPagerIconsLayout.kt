package com.lorvirio.alarmmobile.commonui.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.commonui.R

/**
 * A class to manage view pager dots
 */
class ViewPagerIconsLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), ViewPager.OnPageChangeListener {

    companion object {
        private const val PADDING_PIXELS = 8
    }

    /**
     * In dp, not pixels: it is scaled by screen density when the dots are built.
     */
    private var paddingPixels: Int = PADDING_PIXELS
    private var pageIcons: Array<ImageView?>? = null
    private var activeDotDrawableRes: Int = R.drawable.page_circle_active
    private var inactiveDotDrawableRes: Int = R.drawable.page_circle_inactive
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentPageIndicators(position)
            }
        }

    fun setActiveDotDrawable(@DrawableRes drawableRes: Int) {
        // Zero is ignored, so an unset resource id keeps the current drawable.
        if (drawableRes != 0) {
            activeDotDrawableRes = drawableRes
        }
    }

    fun setInactiveDotDrawable(@DrawableRes drawableRes: Int) {
        if (drawableRes != 0) {
            inactiveDotDrawableRes = drawableRes
        }
    }

    // to change icon to Line icon
    private fun setLineAsIcon() {
        setActiveDotDrawable(R.drawable.page_line_active_non_white_background)
        setInactiveDotDrawable(R.drawable.page_line_inactive_non_white_background)
        // Nothing resets these values, so they stay in effect for later init calls that pass
        // lineIcon false.
        paddingPixels = 2
    }

    /**
     * Init method
     *
     * @param viewPager Pager View Pager
     * @param pagerCount Count of pages in view pager
     * @param currentPage Index of current Page
     * @param lineIcon To decide if line icons are to be drawn or default dots
     */
    @JvmOverloads
    fun init(
        viewPager: ViewPager,
        pagerCount: Int,
        currentPage: Int,
        lineIcon: Boolean = false
    ) {
        // The dots are rebuilt and the page chosen before the listener is attached, so this
        // initial selection is not reported back to it.
        viewPager.currentItem = getCurrentPage(pagerCount, currentPage, lineIcon)
        // Removing first keeps repeated init calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Init method (overloaded)
     *
     * @param viewPager Pager View Pager
     * @param pagerCount Count of pages in view pager
     * @param currentPage Index of current Page
     * @param lineIcon To decide if line icons are to be drawn or default dots
     */
    fun init(
        viewPager: ViewPager2,
        pagerCount: Int,
        currentPage: Int,
        lineIcon: Boolean
    ) {
        viewPager.currentItem = getCurrentPage(pagerCount, currentPage, lineIcon)
        // Same reason as the ViewPager overload: repeated init must not stack callbacks.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Computes which page is the current page to select
     * @param pageCount Count of pages in view pager
     * @param currentPage Index of current Page
     * @param lineIcon To decide if line icons are to be drawn or default dots
     */
    private fun getCurrentPage(pageCount: Int, currentPage: Int, lineIcon: Boolean) : Int {
        // Clears the old dots so that calling init again replaces them instead of adding more.
        this.removeAllViews()
        if(lineIcon) {
            setLineAsIcon()
        }
        // With zero or one page no indicator is shown, and a null pageIcons makes later page
        // changes do nothing. currentPage is returned as passed.
        if (pageCount < 2) {
            this.visibility = View.GONE
            pageIcons = null
            return currentPage
        }

        this.visibility = View.VISIBLE
        val images = arrayOfNulls<ImageView>(pageCount)

        val d = resources.displayMetrics.density
        // For example, 8 dp at density 2.75 gives 22 px, and 2 dp gives 6 px when line icons are
        // used.
        val padding = Math.round(paddingPixels * d)
        for (page in 0 until pageCount) {
            val imageView = ImageView(context)
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            imageView.setPaddingRelative(padding, padding, padding, padding)
            imageView.setImageResource(inactiveDotDrawableRes)
            this.addView(imageView)
            images[page] = imageView
        }

        // An index at or past the end falls back to the first page, so 5 with 3 pages selects page
        // 0.
        val currentPageActual = if (currentPage < pageCount) {
            currentPage
        } else {
            0
        }

        images[currentPageActual]?.setImageResource(activeDotDrawableRes)
        pageIcons = images
        return currentPageActual
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setCurrentPageIndicators(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    internal fun setCurrentPageIndicators(position: Int) {
        // Once pageIcons is null there are no dots to update.
        val images: Array<ImageView?> = pageIcons ?: return
        val numPages: Int = images.size
        // If the position has no dot, every dot is left inactive.
        for (page in 0 until numPages) {
            images[page]?.setImageResource(
                if (page == position) {
                    activeDotDrawableRes
                } else {
                    inactiveDotDrawableRes
                }
            )
        }
    }
}
