/*
 * Sets up a filtering-groups view binding with click listeners that pass the clicked view to
 * caller lambdas, a keyboard-visibility detector that resizes extraSpace, and posted height
 * changes for the groups and cameras recyclers.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.helper

import android.graphics.Rect
import android.view.View
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsViewBinding

internal fun MvtuFilteringGroupsViewBinding.initActions(
    btnNewGroupAction: (View) -> Unit,
    imgCancelAction: (View) -> Unit,
    clearSelectionAction: (View) -> Unit,
    btnApplyAction: (View) -> Unit,
) {
    btnNewGroup.setOnClickListener {
        btnNewGroupAction(it)
    }

    imgCancel.setOnClickListener {
        imgCancelAction(it)
    }

    clearSelection.setOnClickListener {
        clearSelectionAction(it)
    }

    btnApply.setOnClickListener {
        btnApplyAction(it)
    }
}

internal fun MvtuFilteringGroupsViewBinding.initKeyboardListener(fetchHeightMethod: () -> Int) {
    root.setKeyboardVisibilityListener {
        extraSpace?.resizeHeight(
            if (it) {
                fetchHeightMethod.invoke()
            } else {
                1
            },
        )
    }
}

private fun View.setKeyboardVisibilityListener(listener: (Boolean) -> Unit) {
    // Starts false, so nothing is reported if no keyboard shows at the first layout, while a
    // keyboard already showing yields one true.
    var previous = false
    viewTreeObserver.addOnGlobalLayoutListener {
        val r = Rect()
        getWindowVisibleDisplayFrame(r)
        // For example, a root height of 2000 and a visible frame of 1700 give 300 > 200, so the
        // keyboard counts as visible.
        val current = rootView.height - r.height() > 200 // threshold for treating the shrunken visible frame as a keyboard

        // Reports only changes, not every layout pass.
        if (current != previous) {
            listener(current) // true = keyboard is visible, false = keyboard is not visible
            previous = current
        }
    }
}

internal fun MvtuFilteringGroupsViewBinding.adjustRecyclerViewsHeight(groupsHeight: Int, camerasHeight: Int) {
    groupsRecycler.apply {
        post {
            this@adjustRecyclerViewsHeight.groupsRecycler.resizeHeight(
                if (visibility != View.VISIBLE) {
                    0
                } else {
                    groupsHeight
                },
            )
        }
    }

    camerasRecycler.apply {
        post {
            resizeHeight(camerasHeight)
        }
    }
}
