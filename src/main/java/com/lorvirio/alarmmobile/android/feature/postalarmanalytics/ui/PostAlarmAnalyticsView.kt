/*
 * Contract through which the presenter drives the survey screen: paired show and hide calls for
 * the description, text answer, length warnings, loading and back button, plus calls to build the
 * button list and set progress.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.presenter.PostAlarmAnalyticsPresenter
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface PostAlarmAnalyticsView: AlarmView<PostAlarmAnalyticsPresenter> {

    fun closeAndReturnToDashboard()

    fun showQuestion(questionItem: QuestionItem)

    fun focusOnQuestion()

    fun showQuestionDescription(description: String, centered: Boolean)

    fun hideQuestionDescription()

    fun showButtonAnswers()

    /**
     * Appends one answer button, so callers clear the list with removeButtonsAnswers before adding
     * a new question's answers.
     */
    fun addButtonToAnswers(answerItem: AnswerItem)

    fun removeButtonsAnswers()

    fun showTextAnswer(textAnswer: String)

    fun showTextLengthWarning(characterLimit: Int)

    fun hideTextLengthWarning()

    fun showTextLengthLimitReached()

    fun hideTextAnswer()

    fun clearTextEntry()

    fun showLoading()

    fun hideLoading()

    fun showBackButton()

    fun hideBackButton()

    fun showFinishedQuestionIcon()

    fun updateProgress(newProgress: Int)
}
