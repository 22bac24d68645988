package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsClient
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsClientImpl
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui.PostAlarmAnalyticsView
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerTypeEnum
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.BaseQuestionResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class PostAlarmAnalyticsPresenterImpl(
    private val alarmId: Int,
    private val alarmTimeStamp: String,
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<PostAlarmAnalyticsView, PostAlarmAnalyticsClient>(application, msaManager, requestProcessor),
    PostAlarmAnalyticsPresenter {

    /**
     * Percent shown in the progress bar, from the response fraction times 100, truncated (0.456 ->
     * 45); 100 or more counts as finished.
     */
    private var progress = 0 //progress value
    private var surveyId = 0
    private var currQuestion = QuestionItem() //current question
    private var currAnswers: List<AnswerItem> = ArrayList() //list of answers for current question
    /**
     * Insertion-ordered history: first() is the opening question and last() becomes the previous
     * one once the current question is removed.
     */
    private val questions = linkedSetOf<QuestionItem>() //all questions up to now
    /**
     * Typed text keyed by question id, so going back restores what was entered.
     */
    private val fillInResponses = linkedMapOf<Int, String>() //store all typed responses

    override fun onStart() {
        super.onStart()
        // -1 and an empty timestamp mean the alarm details were not supplied; no request is made
        // then.
        if( (alarmId == -1) || (alarmTimeStamp=="") ) {
            BaseLogger.e("Invalid arguments for Post Alarm Analytics feature")
            view?.closeAndReturnToDashboard() //if alarm id or time stamp information not provided, go back to dashboard
        }else if (questions.isEmpty()) {
            //fetch question from service
            client?.doGetNextQuestionRequest(NewQuestionRequestParams(alarmId = alarmId,
                                                                      alarmTimeStamp = alarmTimeStamp))
        } else {
            //load from local storage if we have already fetched the question from service
            displayQuestionAndAnswers()
        }
    }

    /**
     * Creates an instance of the presenter's corresponding client.
     *
     * @return an object implementing [AlarmClient] interface
     */
    override fun createClient(): PostAlarmAnalyticsClient {
        // The request builder is bound to the customer selected when the client is created.
        return PostAlarmAnalyticsClientImpl(mAlarmApplication,
            mRequestProcessor,
            this,
            PostAlarmAnalyticsRequestBuilderImpl(mAlarmApplication.selectedCustomerId)
        )
    }

    /**
     * Action to take when back button is clicked
     * Get previous question
     */
    override fun backButtonClicked(text: String) {
        // On the first question there is nothing to go back to, so the click is ignored.
        if(questions.size != 1){
            // Must run before last() below, which then yields the previous question. currQuestion
            // stays unchanged until the response arrives, so the text is still saved under the
            // question being left.
            questions.remove(currQuestion)
            view?.showLoading()
            saveTextAnswer(text) //save question answer
            //request the previous question
            client?.doGetPreviousQuestionRequest(NewQuestionRequestParams(questionId=questions.last().questionId, surveyId=surveyId))
        }
    }

    /**
     * Action to take when text field in question is updated
     * @param text the updated string the user has typed
     */
    override fun textAnswerUpdated(text: String) {
        // Limit is 500 characters; from 450 the remaining count is shown, e.g. 460 typed shows 40.
        when (val length = text.length) {
            500 -> {
                //if user reaches limit of chars
                view?.showTextLengthLimitReached()
            }
            in 450..499 -> {
                //if reaches warning zone, show remaining number of chars
                view?.showTextLengthWarning(500 - length)
            }
            else -> {
                view?.hideTextLengthWarning()
            }
        }
    }

    /**
     * Action to take when view is destroyed
     * @param text the user's response to current question
     */
    override fun onViewDestroyed(text: String) {
        // Only questions that showed a text field have an entry, so button-only questions never
        // get one.
        if(fillInResponses.containsKey(currQuestion.questionId)){
            saveTextAnswer(text)
        }
    }

    /**
     * Saves the user's response to the current question
     * @param answerInput the text that the user types
     */
    private fun saveTextAnswer(answerInput: String) {
        //save string into map
        fillInResponses[currQuestion.questionId] = answerInput
    }

    /**
     * Method to determine what happens when an answer button is clicked
     */
    override fun answerButtonClicked(answerItem: AnswerItem, answerInput: String) {
        // Loading is shown before every branch, including exit.
        view?.showLoading() //show the loading view
        when(answerItem.answerId){
            // Answer id 0 ends the survey: analytics is logged and the screen closes without
            // another request.
            0 -> {
                ADCAnalyticsUtils.feature("Post Alarm Analytics", "Feature Screen", "Finished Survey")
                exitButtonClicked()
            }
            // Answer id 1 is the typed answer; empty text is not stored but is still sent.
            1 -> {
                //if the user typed a response
                if(answerInput != ""){
                    saveTextAnswer(answerInput) //save the input
                }
                sendGetNextQuestionRequestFromAnswer(answerItem.answerId, answerInput)
            }
            else -> sendGetNextQuestionRequestFromAnswer(answerItem.answerId, answerItem.answerText)
        }
    }

    /**
     * Displays a question and its possible answers
     */
    private fun displayQuestionAndAnswers(){
        // Old answers and text are cleared first, since the same view shows every question.
        view?.removeButtonsAnswers() //remove button answers
        view?.clearTextEntry() //remove text answer
        view?.hideTextAnswer() //ensure text answer is hidden
        //if not on first question
        if(currQuestion != questions.first()){
            view?.showBackButton() //displays a back button
        }else{
            view?.hideBackButton()
        }
        //if survey is finished
        if(progress >= 100){
            view?.showFinishedQuestionIcon()
        }else { //display progress
            view?.updateProgress(progress)
        }
        view?.showQuestion(currQuestion) //display question
        if(currQuestion.questionDescription.isNotEmpty()){ //display description if there is one
            view?.showQuestionDescription(currQuestion.questionDescription, currQuestion.isCenterAligned)
        }else{
            view?.hideQuestionDescription()
        }
        currAnswers.forEach{ displayAnswerItem(it) } //loop through each answer
        view?.hideLoading()
        view?.focusOnQuestion()
    }

    /**
     * Displays an individual answer item
     * @param answerItem the answer object to be displayed
     */
    private fun displayAnswerItem(answerItem: AnswerItem){
        when(answerItem.answerTypeEnum){
            AnswerTypeEnum.FILL_IN_RESPONSE -> {
                // A blank entry marks this question as having a text field, so onViewDestroyed
                // will save its text.
                if(!fillInResponses.containsKey(currQuestion.questionId)){ //if there is no previous fill in response
                    fillInResponses[currQuestion.questionId] = "" //initialize to blank
                }
                view?.showTextAnswer(fillInResponses.getOrDefault(currQuestion.questionId, ""))
            } else -> {
            view?.showButtonAnswers() //if answers are in the form of buttons, show button layout
            view?.addButtonToAnswers(answerItem) //display answer button from list
            }
        }
    }

    /**
     * Sends a request to the alarm service to get next questions based on an answer
     * @param answerId ID of the question's answer
     * @param answer text of the question's answer
     */
    private fun sendGetNextQuestionRequestFromAnswer(answerId: Int, answer: String){
        //send question request to service including the current question id
        client?.doGetNextQuestionRequest(NewQuestionRequestParams(questionId=currQuestion.questionId,
            answerId=answerId, userResponse=answer, surveyId=surveyId))
    }

    /**
     * Updates the local data
     */
    override fun <T : BaseResponse> onUpdate(response: T, extras: Bundle?) {
        // Other response types are ignored.
        when (response) {
            is BaseQuestionResponse -> {
                refreshValues(response) //update progress, question, answers, and question id values
                displayQuestionAndAnswers() //display question UI
            }
        }
    }

    /**
     * Saves variable values from base question response
     * @param response response object from client
     */
    private fun refreshValues(response: BaseQuestionResponse){
        with(response){
            // The qualifier is needed because the response's own progress and surveyId shadow the
            // presenter's fields.
            this@PostAlarmAnalyticsPresenterImpl.progress  = (this.progress*100).toInt()
            this@PostAlarmAnalyticsPresenterImpl.surveyId = this.surveyId
            currQuestion = this.questionItem
            currAnswers = this.answerItems
            // Added after currQuestion is set so first() and last() include the question about to
            // be shown.
            questions.add(currQuestion)
        }
    }

    /**
     * Exiting the feature
     */
    override fun exitButtonClicked() {
        view?.closeAndReturnToDashboard()
    }
}
