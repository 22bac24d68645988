/*
 * Each state edits a ConstraintSet to link the items list, the buttons list and the content view
 * in a different way, and returns the same set it was given, so a caller can chain it before
 * applying. ConstraintsStateDefault changes nothing. The other states hold only view ids, so one
 * set of states can serve any inflated layout that uses those ids.
 */
package com.lorvirio.alarmmobile.common.actionsheet.view.header

import androidx.constraintlayout.widget.ConstraintSet

sealed class ActionSheetSearchBarState {
    data object ConstraintsStateDefault : ActionSheetSearchBarState() {
        override fun applyConstraints(constraintSet: ConstraintSet) = constraintSet
    }

    class Fixed(
        private val itemsRecyclerId: Int,
        private val buttonsRecyclerId: Int
    ) : ActionSheetSearchBarState() {
        override fun applyConstraints(constraintSet: ConstraintSet) = constraintSet.apply {
            // Pins the top of the buttons list to the bottom of the items list, so the buttons
            // follow directly after the items.
            connect(buttonsRecyclerId, ConstraintSet.TOP, itemsRecyclerId, ConstraintSet.BOTTOM, 0)
            // The items list loses its bottom anchor, so its height is no longer bounded from
            // below by a sibling.
            clear(itemsRecyclerId, ConstraintSet.BOTTOM)
        }
    }

    class LandscapePhoneFixed(
        private val itemsRecyclerId: Int
    ) : ActionSheetSearchBarState() {
        override fun applyConstraints(constraintSet: ConstraintSet) = constraintSet.apply {
            clear(itemsRecyclerId, ConstraintSet.BOTTOM)
        }
    }

    class LandscapePhoneScrollable(
        private val itemsRecyclerId: Int,
        private val contentId: Int
    ) : ActionSheetSearchBarState() {
        override fun applyConstraints(constraintSet: ConstraintSet) = constraintSet.apply {
            // The items list stretches down to the bottom of the content view; the buttons list is
            // not touched here.
            connect(itemsRecyclerId, ConstraintSet.BOTTOM, contentId, ConstraintSet.BOTTOM, 0)
        }
    }

    class Scrollable(
        private val itemsRecyclerId: Int,
        private val buttonsRecyclerId: Int
    ) : ActionSheetSearchBarState() {
        override fun applyConstraints(constraintSet: ConstraintSet) = constraintSet.apply {
            // Clearing the buttons' top first removes any link to the items list, such as the one
            // Fixed adds, before the items are anchored above the buttons.
            clear(buttonsRecyclerId, ConstraintSet.TOP)
            connect(itemsRecyclerId, ConstraintSet.BOTTOM, buttonsRecyclerId, ConstraintSet.TOP, 0)
        }
    }

    abstract fun applyConstraints(constraintSet: ConstraintSet): ConstraintSet

}
