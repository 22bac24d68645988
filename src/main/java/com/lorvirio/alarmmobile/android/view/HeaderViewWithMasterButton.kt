/*
 * Inflates a header with a title and two text buttons into itself. update() sets the title and,
 * when asked, shows both buttons and wires them to a shared listener list. One button calls every
 * listener with true and the other with false, in list order. Each update also replaces this
 * view's layout params with LinearLayout params that have fixed dp margins.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.MasterButtonClickListener
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

/**
 * Custom HeaderView with master buttons
 */
class HeaderViewWithMasterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init during construction, so they are ready before any call to update.
     */
    private lateinit var headerTitle: TextView
    private lateinit var headerAll: TextView
    private lateinit var headerNone: TextView

    init {
        init(context)
    }

    private fun init(context: Context) {
        val view = View.inflate(context, R.layout.header_view_with_two_master_buttons_layout, this)
        headerTitle = view.findViewById(R.id.header_title)
        headerAll = view.findViewById(R.id.text_all)
        headerNone = view.findViewById(R.id.text_none)
    }

    fun update(name: String, hasMasterButtons: Boolean, listOfClickListeners: ArrayList<MasterButtonClickListener>) {
        headerTitle.text = name
        // When hasMasterButtons is false, the buttons' visibility and existing click listeners are
        // left as they were.
        if (hasMasterButtons) {
            headerAll.visibility = View.VISIBLE
            headerNone.visibility = View.VISIBLE
            headerAll.setOnClickListener {
                // The lambda holds the list itself, so listeners added to it after update are
                // still called.
                listOfClickListeners.forEach {
                    it.itemClickedListener(true)
                }
            }
            headerNone.setOnClickListener {
                listOfClickListeners.forEach {
                    it.itemClickedListener(false)
                }
            }
        }
        setLayoutParameters()
    }

    private fun setLayoutParameters() {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are converted from dp: 8 at the start and 6 at the top and bottom.
        layoutParams.marginStart = ScreenUtils.dpToPixels(8f)
        layoutParams.bottomMargin = ScreenUtils.dpToPixels(6f)
        layoutParams.topMargin = ScreenUtils.dpToPixels(6f)
        this.layoutParams = layoutParams
    }

    companion object
}
