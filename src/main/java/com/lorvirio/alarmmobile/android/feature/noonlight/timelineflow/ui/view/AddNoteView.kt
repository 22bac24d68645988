/*
 * Declares what the add-note presenter can ask its screen to do: enable the action button, refresh
 * a length counter, confirm a close, and navigate away.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.AddNotePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AddNoteView : AlarmView<AddNotePresenter> {
    fun toggleActionButton(isEnabled: Boolean)
    fun updateMessageCounter(textLength: Int)
    fun showCloseButtonPressedDialog(maxLengthRequired: Int)
    fun goToNotesListFragment(goBackAfterPop: Boolean = false)
    fun goToButtonScreen()
}
