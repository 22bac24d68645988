/*
 * Binds a trouble-summary header whose container may be null, in which case every call does
 * nothing. The arrow is shown or hidden once, at construction. Each refreshTroubleConditions call
 * fills the summary text and replaces the click handler, which asks the IssuesInterpreter for a
 * fragment at click time and passes it to onTroubleViewClicked. The header is hidden when there
 * are no issues.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IssuesInterpreter
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CarTroubleConditionsView(
    private val activityContext: Context,
    private val headerTroubleContainer: LinearLayout?,
    showDetailArrow: Boolean,
    private val onTroubleViewClicked: (AlarmFragment) -> Unit
) {

    init {
        headerTroubleContainer?.findViewById<ImageView>(R.id.arrow_more)?.apply {
            isVisible = showDetailArrow
        }
    }

    fun refreshTroubleConditions(issuesInterpreter: IssuesInterpreter) {
        headerTroubleContainer?.apply {
            findViewById<TextView>(R.id.trouble_description).text = issuesInterpreter.getIssuesSummary(activityContext)
            setOnClickListener {
                onTroubleViewClicked(issuesInterpreter.getFragmentToLaunch(activityContext))
            }
            isVisible = issuesInterpreter.hasAnyIssues()
        }
    }
}
