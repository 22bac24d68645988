/*
 * Shows or hides the date header's expand/collapse-all button and keeps its label in step with the
 * presenter. When the button is shown, setupExpandButton writes the initial label and adds a click
 * listener that toggles every item through the presenter and then reads the expanded state again
 * to relabel the button.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.view.DefaultButton

class TimelineDateHeaderItemHelper {

    fun setupExpandButton(
        expandButton: DefaultButton,
        context: Context,
        showExpand: Boolean,
        timelinePresenter: BaseActivityHistoryTimelinePresenter<*, *>,
    ) {
        if (showExpand) {
            expandButton.visibility = View.VISIBLE
            updateButtonText(expandButton, context, timelinePresenter)
            expandButton.setOnClickListener {
                timelinePresenter.expandCollapseAll()
                // The label is refreshed after the toggle, so it reflects the new state and not
                // the old one.
                updateButtonText(expandButton, context, timelinePresenter)
            }
        } else {
            expandButton.visibility = View.GONE
        }
    }


    private fun updateButtonText(
        button: DefaultButton,
        context: Context,
        presenter: BaseActivityHistoryTimelinePresenter<*, *>?,
    ) {
        // A null presenter gives null, which is not true, so the label falls back to expand-all.
        button.text = if (presenter?.areItemsExpanded() == true)
            context.getString(R.string.activity_history_collapse_all)
        else
            context.getString(R.string.activity_history_expand_all)
    }
}
