/*
 * Stand-in for duolingo's RtlViewPager (com.duolingo.open:rtl-viewpager), which the package
 * registry does not serve. The real class shows the pages in reverse order under a right-to-left
 * layout; this stand-in is a plain ViewPager, so the pages keep the adapter's order in every
 * layout direction.
 */
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
