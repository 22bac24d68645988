/*
 * Extension functions that set the dashboard footer's minimum height so the footer fills or snaps
 * to the space left in a RecyclerView. Each one hides the footer image, then posts the sizing work
 * to the footer root so it runs after layout, when heights and positions are measured. The first
 * two show the image again once sizing is done.
 */
package com.lorvirio.alarmmobile.android.adapter

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DashboardFooterBinding

/**
 * Stretches the footer down to the list's bottom edge: with a list 1000 px high, a footer bottom
 * at 800 and a footer height of 150, the minimum height becomes 350. A footer that already reaches
 * the edge is left unchanged.
 */
fun DashboardFooterBinding.pushToBottom(recyclerView: RecyclerView) {
    dashboardFooterImage.isInvisible = true
    root.post {
        val requiredHeight = recyclerView.height - root.bottom
        if (requiredHeight > 0)
            root.minimumHeight = root.height + requiredHeight

        dashboardFooterImage.isInvisible = false
    }

}

fun DashboardFooterBinding.setHeightForSnapping(recyclerView: RecyclerView, camerasNo: Int) {
    val footerLayout = root
    dashboardFooterImage.isInvisible = true
    footerLayout.post {
        // Any layout manager that is not a grid counts as one column.
        val layoutManager = (recyclerView.layoutManager as? GridLayoutManager)
        val numberOfColumns = layoutManager?.spanCount ?: 1

        val singleCellMarginsWidth = recyclerView.context.resources.getDimension(R.dimen.video_dimen_4)

        val totalCellMarginsWidth = singleCellMarginsWidth * numberOfColumns
        val displayMetrics = footerLayout.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // With a 1080 px screen, 8 px margins and 2 columns, this gives (1080 - 16) / 2 = 532.
        val cellIdealWidth = (screenWidth - totalCellMarginsWidth) / numberOfColumns

        // The row height is 9/16 of the cell width plus one margin, so 532 becomes 307.25.
        val singleCellRequiredHeight =
            cellIdealWidth * 0.5625F + recyclerView.context.resources.getDimension(R.dimen.video_dimen_4)

        val bottomMargin =
            if (camerasNo > 0) recyclerView.context.resources.getDimension(R.dimen.video_dimen_68) else 0f
        // With 5 cameras and 2 columns this is (5 + 2 - 1) / 2 = 3.
        val columnsNo = (camerasNo + numberOfColumns - 1) / numberOfColumns
        val remainingSpace =
            recyclerView.height.toFloat() - (columnsNo * singleCellRequiredHeight)
        // When more than one row of space is left, the footer takes all of it. Otherwise it takes
        // the list height modulo one row. With a 1500 px list and 3 rows, 1500 - 921.75 = 578.25.
        val requiredHeight =
            if (remainingSpace > singleCellRequiredHeight)
                recyclerView.height.toFloat() - (columnsNo * singleCellRequiredHeight)
            else
                recyclerView.height % singleCellRequiredHeight

        footerLayout.minimumHeight =
            (requiredHeight - bottomMargin).toInt()
        // If the result is smaller than the footer's current height, one row height is added.
        if (footerLayout.minimumHeight < footerLayout.height) {
            footerLayout.minimumHeight += singleCellRequiredHeight.toInt()
        }
        dashboardFooterImage.isInvisible = false
    }
}

/**
 * Returns the result of post. The minimum height is set to the height of the first visible child,
 * or to 1 when the layout manager is not linear or has no children.
 */
fun DashboardFooterBinding.setHeightForSnappingEmptyBranding(recyclerView: RecyclerView) =
    root.also { footerLayout ->
        dashboardFooterImage.isInvisible = true
    }
        .post {
            val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
            val firstRowItemHeight = layoutManager?.getChildAt(0)?.height ?: 1
            root.minimumHeight = firstRowItemHeight
        }
