/*
 * Renders a survey shown after an alarm, one question at a time, as a passive view that the
 * presenter drives. Toolbar taps, answer-button taps and typed text are sent to the presenter. The
 * presenter answers by calling the show and hide methods here to switch between button answers and
 * a free-text field, flag the text length, show loading and move the progress bar. The alarm id
 * and timestamp come from the argument bundle that newInstance fills, and they are read when the
 * presenter is created. While the view exists the window's soft input mode is set to pan, and on
 * destroy it is restored and the last typed text is handed to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PostAlarmAnalyticsButtonAnswerBinding
import com.lorvirio.alarmmobile.android.databinding.PostAlarmAnalyticsSurveyFragmentBinding
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsClient
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.presenter.PostAlarmAnalyticsPresenter
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.presenter.PostAlarmAnalyticsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

internal class PostAlarmAnalyticsFragment : AlarmMvpFragment<PostAlarmAnalyticsClient, PostAlarmAnalyticsView, PostAlarmAnalyticsPresenter>(R.layout.post_alarm_analytics_survey_fragment), PostAlarmAnalyticsView {


    private val postAlarmAnalyticsSurveyFragmentBinding by viewBinding(PostAlarmAnalyticsSurveyFragmentBinding::bind)

    // Soft input mode of the host window, restored when the view is destroyed
    private var originalWindowSoftInputMode: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners only forward events to the presenter, and the fragment keeps no answer state
        // of its own beyond the text field's contents.
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            toolbarExitGlyph.apply {
                isClickable = true
                setOnClickListener {
                    presenter.exitButtonClicked()
                }
            }
            postAlarmAnalyticsTextAnswer.textInputAnswer.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                // Fires on every edit, including setText in showTextAnswer and clear in
                // clearTextEntry, so a restored or cleared answer is also reported to the
                // presenter. A null text is skipped.
                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    text?.also {
                        presenter.textAnswerUpdated(text.toString())
                    }
                }

                override fun afterTextChanged(p0: Editable?) {}

            })

            // Shown from the start; showLoading hides it and hideLoading shows it again.
            postAlarmAnalyticsScrollContainer.visibility = View.VISIBLE
        }

        super.onViewCreated(view, savedInstanceState)

        // Captured before the mode is changed so onDestroyView can put it back. With no activity
        // it stays null and nothing is restored.
        originalWindowSoftInputMode = activity?.window?.attributes?.softInputMode
        // Pan moves the window so the focused field stays visible instead of resizing the layout
        // when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun createPresenter(): PostAlarmAnalyticsPresenter {
        // These keys must match the ones written in newInstance. Without arguments the presenter
        // gets -1 and an empty timestamp.
        val alarmId = arguments?.getInt("EXTRA_ALARM_ID") ?: -1
        val alarmTimestamp = arguments?.getString("EXTRA_ALARM_TIMESTAMP")?: ""
        return PostAlarmAnalyticsPresenterImpl(alarmId, alarmTimestamp,
            alarmApplication, MultiSystemAccessManager(), RequestProcessor())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Restores the host window to the mode it had before this screen, so other screens in the
        // same activity keep their keyboard behaviour.
        originalWindowSoftInputMode?.also {
            activity?.window?.setSoftInputMode(it)
        }
        // Passes the current text so the presenter can keep an answer typed but not yet submitted.
        presenter.onViewDestroyed(postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsTextAnswer.textInputAnswer.text.toString())
    }

    override fun closeAndReturnToDashboard() {
        finishFragment()
    }

    override fun showQuestion(questionItem: QuestionItem) {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsQuestion.apply {
                visibility = View.VISIBLE
                text = questionItem.questionTitle
            }
        }
    }

    override fun focusOnQuestion() {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsQuestion.apply {
                // Moves accessibility focus to the question title so a screen reader announces
                // each new question.
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
            }
        }
    }

    override fun showQuestionDescription(description: String, centered: Boolean) {
        postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsDescription.apply {
            visibility = View.VISIBLE
            text = description
            // The presenter chooses centered or start-aligned text for each description.
            textAlignment = if (centered) View.TEXT_ALIGNMENT_CENTER else View.TEXT_ALIGNMENT_TEXT_START
        }
    }

    override fun hideQuestionDescription() {
        postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsDescription.visibility = View.GONE
    }

    override fun showButtonAnswers() {
        postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsButtonsFrame.visibility = View.VISIBLE
    }

    /**
     * Each call inflates and appends one more row, so the presenter must call removeButtonsAnswers
     * before building a new question's set or old buttons remain.
     */
    override fun addButtonToAnswers(answerItem: AnswerItem) {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsButtonsFrame.apply {
                val newAnswerItemButton = PostAlarmAnalyticsButtonAnswerBinding
                    .bind(View.inflate(context, R.layout.post_alarm_analytics_button_answer, null))
                newAnswerItemButton.answerButtonText.apply {
                    text = answerItem.answerText
                    setOnClickListener {
                        // The free-text field's current contents go with the chosen answer, so a
                        // question can combine a button and typed text.
                        presenter.answerButtonClicked(answerItem, postAlarmAnalyticsTextAnswer.textInputAnswer.text.toString())
                    }
                }

                addView(newAnswerItemButton.root)
            }
        }
    }

    override fun removeButtonsAnswers() {
        postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsButtonsFrame.apply { removeAllViews() }
    }

    /**
     * Text and button answers are shown alternately: showing the text frame hides the button
     * frame.
     */
    override fun showTextAnswer(textAnswer: String) {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsTextFrame.visibility = View.VISIBLE
            postAlarmAnalyticsButtonsFrame.visibility = View.GONE
            // An empty value leaves whatever the field already holds; a non-empty one replaces it
            // and, through the watcher, is reported back to the presenter.
            if(textAnswer != "") {
                postAlarmAnalyticsTextAnswer.textInputAnswer.setText(textAnswer)
            }
        }
    }

    override fun showTextLengthWarning(characterLimit: Int) {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsTextLimit.visibility = View.VISIBLE
            // The same orange is used for the field tint and the message, marking that the text is
            // near the limit.
            val warningColor = ContextCompat.getColor(viewContext, R.color.adc_accent_orange)
            with(postAlarmAnalyticsTextAnswer) {
                textInputAnswer.backgroundTintList = ColorStateList.valueOf(warningColor)
            }

            postAlarmAnalyticsTextLimit.apply {
                setTextColor(warningColor)
                // characterLimit serves as both plural quantity and format argument, so a limit of
                // 1 and a limit of 10 pick different plural forms.
                text = this@PostAlarmAnalyticsFragment.resources.getQuantityString(R.plurals.post_alarm_analytics_text_limit_warning, characterLimit, characterLimit)
            }
        }
    }

    override fun hideTextLengthWarning() {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsTextLimit.visibility = View.GONE
            with(postAlarmAnalyticsTextAnswer) {
                // Returns the field to its normal accent tint after either the warning or the
                // limit-reached colour.
                textInputAnswer.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(viewContext, R.color.branding_accent))
            }
        }
    }

    /**
     * Changes only colour and text, not visibility, so the message is seen only if the label is
     * already visible from showTextLengthWarning.
     */
    override fun showTextLengthLimitReached() {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            val errorColor = ContextCompat.getColor(viewContext, R.color.required_field_warning_color)
            with(postAlarmAnalyticsTextAnswer) {
                textInputAnswer.backgroundTintList = ColorStateList.valueOf(errorColor)
            }

            postAlarmAnalyticsTextLimit.apply {
                setTextColor(errorColor)
                text = getString(R.string.post_alarm_analytics_text_limit_reached)
            }
        }
    }

    /**
     * The limit label is hidden along with the field so no warning remains under a button
     * question.
     */
    override fun hideTextAnswer() {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsTextFrame.visibility = View.GONE
            postAlarmAnalyticsTextLimit.visibility = View.GONE
        }
        hideKeyboard()
    }

    /**
     * The text may be null, in which case nothing is cleared.
     */
    override fun clearTextEntry() {
        postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsTextAnswer.textInputAnswer.text?.clear()
    }

    /**
     * Also hides the back button, and hideLoading does not bring it back, so the presenter must
     * call showBackButton again where going back is allowed.
     */
    override fun showLoading() {
        hideKeyboard()
        hideBackButton()
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsScrollContainer.visibility = View.GONE
            fragmentLoadingSpinner.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsScrollContainer.visibility = View.VISIBLE
            fragmentLoadingSpinner.visibility = View.GONE
        }
    }

    /**
     * The listener is set again on each call and reads the field when tapped, passing whatever
     * text is current at that moment.
     */
    override fun showBackButton() {
        postAlarmAnalyticsSurveyFragmentBinding.toolbarBackGlyph.apply {
            visibility = View.VISIBLE
            isEnabled = true
            setOnClickListener {
                presenter.backButtonClicked(postAlarmAnalyticsSurveyFragmentBinding.postAlarmAnalyticsTextAnswer.textInputAnswer.text.toString())
            }
        }
    }

    override fun hideBackButton() {
        postAlarmAnalyticsSurveyFragmentBinding.toolbarBackGlyph.apply {
            visibility = View.GONE
            isEnabled = false
        }
    }

    /**
     * The progress bar and the finished icon are shown one at a time; updateProgress swaps them
     * back.
     */
    override fun showFinishedQuestionIcon() {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsProgressBar.visibility = View.GONE
            postAlarmAnalyticsIcon.visibility = View.VISIBLE
        }
    }

    override fun updateProgress(newProgress: Int) {
        with(postAlarmAnalyticsSurveyFragmentBinding) {
            postAlarmAnalyticsIcon.visibility = View.GONE
            postAlarmAnalyticsProgressBar.visibility = View.VISIBLE
            postAlarmAnalyticsProgressBar.setProgress(newProgress)
        }
    }

    /**
     * The survey takes the full screen, with no bottom navigation.
     */
    override fun isFullscreen(): Boolean {
        return true
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    companion object {
        /**
         * The keys written here must match the ones createPresenter reads.
         */
        fun newInstance(alarmId: Int, alarmTimestamp: String) : PostAlarmAnalyticsFragment {
            return PostAlarmAnalyticsFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_ALARM_ID", alarmId)
                    putString("EXTRA_ALARM_TIMESTAMP", alarmTimestamp)
                }
            }
        }
    }
}
