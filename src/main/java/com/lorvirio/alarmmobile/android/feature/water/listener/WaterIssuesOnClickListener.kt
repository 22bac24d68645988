/*
 * On each click, opens a dialog that lists the given water issues through the supplied
 * DialogDisplayer.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import android.view.View

import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterIssuesDialogFragment
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer

class WaterIssuesOnClickListener(
    private val dialogDisplayer: DialogDisplayer,
    private val issues: List<WaterIssuePresentable>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Uses the displayer's canonical class name as the first argument. A class without one,
        // such as an anonymous class, gives an empty string.
        dialogDisplayer.showFragmentDialog(
            WaterIssuesDialogFragment.newInstance(
                dialogDisplayer.javaClass.canonicalName.orEmpty(),
                7,
                "Water",
                issues
            )
        )
    }
}
