/*
 * Hosts the add-note screen, where the user types a message of up to 1000 characters, can mark it
 * as important and taps create. Each user action is forwarded to the presenter. The AddNoteView
 * methods implemented here let the presenter update the character counter, enable or disable the
 * create button, show a confirmation dialog, or leave the screen. The toolbar back button and the
 * system back gesture both send the current text to the same presenter method. A boolean passed to
 * newInstance is stored in the arguments and read back in createPresenter to build
 * AddNotePresenterImpl.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonTimelineAddNoteFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.AddNotePresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.presenter.AddNotePresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.view.AddNoteView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR

class AddNoteFragment : AlarmMvpFragment<NoonlightClient, AddNoteView, AddNotePresenter>(
    R.layout.safety_button_timeline_add_note_fragment
), AddNoteView {

    private val addEventViewBinding by viewBinding(SafetyButtonTimelineAddNoteFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addEventViewBinding.apply {
            toolbar.setBackButtonAction {
                presenter.onBackButtonPressed(eventMessageInput.text.toString())
            }
            // Registered with viewLifecycleOwner, so the callback is removed when the view is
            // destroyed; it routes system back to the same presenter call as the toolbar button.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                NoonlightBackPressedHandler(
                    backPressedAction = {
                        presenter.onBackButtonPressed(eventMessageInput.text.toString())
                    }
                )
            )
            with(eventMessageInput) {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        // Do nothing
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Do nothing
                    }

                    // Reports the full text after each edit, including pasted text, rather than
                    // the changed range.
                    override fun afterTextChanged(editableText: Editable?) {
                        presenter?.onMessageChanged(editableText.toString())
                    }
                })
                // LengthFilter cuts typed or pasted input at MESSAGE_MAX_LENGTH, so the text
                // passed to the presenter is never longer than 1000 characters.
                filters = arrayOf(InputFilter.LengthFilter(MESSAGE_MAX_LENGTH))
            }
            // Shows 0 out of the maximum before any edit happens, because the watcher fires only
            // when the text changes.
            updateMessageCounter(INITIAL_LENGTH_COUNT)
            createButton.setOnClickListener {
                presenter.onCreateButtonPressed(
                    noteMessage = eventMessageInput.text.toString(),
                    isImportant = markAsImportantSwitch.isChecked
                )
            }
            TooltipCompat.setTooltipText(
                markAsImportantIcon,
                getString(R.string.safety_button_timeline_mark_as_important_tooltip)
            )
        }
    }

    /**
     * For a 12-character message, the string resource is formatted with 12 and 1000.
     */
    override fun updateMessageCounter(length: Int) {
        addEventViewBinding.eventMessageLength.text = getString(
            SafetyButtonR.string.safety_button_message_counter,
            length,
            MESSAGE_MAX_LENGTH
        )
    }

    override fun toggleActionButton(enabledState: Boolean) {
        addEventViewBinding.createButton.isEnabled = enabledState
    }

    /**
     * Finds the list screen by a tag equal to its canonical class name. If it was added under
     * another tag or is absent, the note_created flag is dropped and this screen still closes.
     */
    override fun goToNotesListFragment(isNoteCreated: Boolean) {
        val notesListFragment = parentFragmentManager.findFragmentByTag(
            NotesListFragment::class.java.canonicalName
        )
        (notesListFragment as? NotesListFragment)?.arguments = bundleOf(
            "note_created" to isNoteCreated
        )
        finishFragment()
    }

    override fun goToButtonScreen() {
        // Closes the whole hosting activity, not just this fragment.
        activity?.finish()
    }

    /**
     * The request code comes back in onDialogFinished, which lets the presenter tell which dialog
     * ended.
     */
    override fun showCloseButtonPressedDialog(requestCode: Int) {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, requestCode)
                .message(getString(R.string.safety_button_timeline_back_action_message))
                .positiveButton(getString(R.string.safety_button_timeline_back_action_positive_button))
                .negativeButton(getString(CommonUiR.string.generic_dialog_cancel))
                .build()
        )
    }

    companion object {
        private const val MESSAGE_MAX_LENGTH = 1000
        private const val INITIAL_LENGTH_COUNT = 0

        /**
         * The flag is stored under the no_notes_added key, which createPresenter reads back.
         */
        fun newInstance(hasExistingNotes: Boolean): AddNoteFragment {
            return AddNoteFragment().apply {
                arguments = bundleOf(
                    "no_notes_added" to hasExistingNotes
                )
            }
        }
    }

    /**
     * Passes both codes on so the presenter can match the result to the dialog it asked for.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onDialogFinished(requestCode, resultCode)
    }

    override fun createPresenter(): AddNotePresenter {
        // Falls back to false when the fragment was created without arguments or without the key.
        val hasExistingNotes = arguments?.getBoolean(
            "no_notes_added",
            false
        ) ?: false
        return AddNotePresenterImpl(alarmApplication, noNotesAdded = hasExistingNotes)
    }
}
